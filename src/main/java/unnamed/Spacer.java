package unnamed;

/**
 * Empty component of a fixed size.
 */
public final class Spacer extends Component {
	public Spacer(int w, int h) {
		setSize(w, h);
	}
}
