package unnamed;

/**
 * Layout attributes where -1 for id, align or anchor and a null renderer mean unset, to be
 * inherited through mergeFrom.
 */
public final class LayoutInfo {
	public BorderPainter padding;
	public int id, align, anchor;
	public int originX, originY;
	public int leftX, topLeftX, anchorX, baseX, topY, midY, anchorY, bottomY;
	public TiledImageBox host;
	public TextRenderer renderer;

	public LayoutInfo(TiledImageBox tiledImageBox, int id, TextRenderer r,
			int page_x, int page_y, int padding, int color, int align,
			int anchor) {
		this.host = tiledImageBox;
		this.id = id;
		this.originX = page_x;
		this.originY = page_y;
		this.padding = new BorderPainter(padding, color, 0);
		this.renderer = r;
		this.anchor = anchor;
		this.align = align;
		reset();
	}

	/**
	 * All x and y positions start at the origin.
	 */
	private void reset() {
		topLeftX = leftX = anchorX = baseX = originX;
		topY = midY = anchorY = bottomY = originY;
	}

	/**
	 * Copies only fields still unset here, so values already set, or merged earlier, win.
	 */
	public final void mergeFrom(LayoutInfo other) {
		if (id == -1)
			id = other.id;
		if (renderer == null)
			renderer = other.renderer;
		if (align == -1)
			align = other.align;
		if (anchor == -1)
			anchor = other.anchor;
	}
}
