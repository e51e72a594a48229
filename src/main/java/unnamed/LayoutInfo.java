/*
 * Holds text and border settings for a TiledImageBox, plus anchor coordinates that all start at
 * the origin. mergeFrom copies each unset attribute from another LayoutInfo and leaves the set
 * ones as they are.
 */
package unnamed;

/**
 * Layout attributes where -1 for textColor, align or lineSpacing and a null renderer mean unset,
 * to be inherited through mergeFrom.
 */
public final class LayoutInfo {
	public BorderPainter border;
	public int textColor, align, lineSpacing;
	public int originX, originY;
	public int leftX, topLeftX, anchorX, baseX, topY, midY, anchorY, bottomY;
	public TiledImageBox host;
	public TextRenderer renderer;

	public LayoutInfo(TiledImageBox host, int textColor, TextRenderer renderer,
			int originX, int originY, int borderWidth, int borderColor, int align,
			int lineSpacing) {
		this.host = host;
		this.textColor = textColor;
		this.originX = originX;
		this.originY = originY;
		this.border = new BorderPainter(borderWidth, borderColor, 0);
		this.renderer = renderer;
		this.lineSpacing = lineSpacing;
		this.align = align;
		// reset() needs originX and originY assigned first, since it copies them into every anchor
		// coordinate.
		reset();
	}

	private void reset() {
		topLeftX = leftX = anchorX = baseX = originX;
		topY = midY = anchorY = bottomY = originY;
	}

	/**
	 * Border, host, origin and anchors are never merged.
	 */
	public final void mergeFrom(LayoutInfo other) {
		if (textColor == -1)
			textColor = other.textColor;
		if (renderer == null)
			renderer = other.renderer;
		if (align == -1)
			align = other.align;
		if (lineSpacing == -1)
			lineSpacing = other.lineSpacing;
	}
}
