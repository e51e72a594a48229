package unnamed;

/**
 * One entry of the options menu, drawn in the "option" style or its focused variant.
 */
public final class OptionItem extends TextItem {
	public OptionItem(String label) {
		super(label);
		styleName = "option";
	}
}
