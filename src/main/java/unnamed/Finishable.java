package unnamed;

/**
 * Callback for an object set as an animation's listener; OptionsMenu clears its animation state in
 * finish, and PageSlider swaps in its pending page.
 */
public interface Finishable {

    void finish();
    
}
