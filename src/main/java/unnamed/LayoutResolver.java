package unnamed;

public abstract class LayoutResolver {
	public abstract LayoutInfo layoutFor(Component component);

	public abstract LayoutInfo defaultLayout();

	/**
	 * Complete means textColor, align and lineSpacing are not -1 and a renderer is set.
	 */
	public static boolean isComplete(LayoutInfo i) {
		return i != null && i.textColor != -1 && i.align != -1 && i.lineSpacing != -1
				&& i.renderer != null;
	}

	// walks up the parent chain filling in whatever the component's own layout left unset
	private LayoutInfo fillLayout(Component component, LayoutInfo i) {
		if (i == null)
			i = new LayoutInfo(null, -1, null, 0, 0, 0, 0, 4, -1);
		// Merging fills only unset fields, so the nearest ancestor wins. The walk stops at the
		// root or once complete.
		for (; !isComplete(i) && component.parent != null; component = component.parent) {
			LayoutInfo pi = layoutFor(component.parent);
			if (pi != null)
				i.mergeFrom(pi);
		}

		// The default layout supplies anything still unset.
		if (!isComplete(i))
			i.mergeFrom(defaultLayout());
		return i;
	}

	public final LayoutInfo getLayout(Component c) {
		LayoutInfo i = layoutFor(c);
		if (isComplete(i)) {
			return i;
		} else {
			return fillLayout(c, i);
		}
	}
}
