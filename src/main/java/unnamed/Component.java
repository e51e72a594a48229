package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every widget: a node of the layout tree with its position, size, style and focus.
 * x and y are relative to the parent; screenX and screenY are relative to the root of the tree.
 */
public class Component {
	/** The one style resolver that every component uses. */
	public static LayoutResolver styles = new Styles();

	public LayoutContainer parent = null;
	public int x, y, screenX, screenY;
	public int width, height;
	/** 0 sizes to the content or the space offered; any other value is a size fixed by setSize. */
	public int sizeMode = 0;
	public boolean layoutValid = false;
	/** True once the component has been laid out. */
	public boolean dirty = false;
	public String styleName = null;
	public LayoutInfo layout = null;
	public boolean focusable = false;
	public boolean selectable = true;
	public boolean focused = false;
	public boolean centered = false;
	public boolean clip = false;
	public boolean fixedWidth = false;

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
		arrangeChildren();
	}

	public final void setSize(int w, int h) {
		setWidth(w);
		setHeight(h);
		sizeMode = 1;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setWidth(int w) {
		width = w;
	}

	public final void setHeight(int h) {
		height = h;
	}

	/**
	 * The space offered by the parent; a fixed-size component keeps its own size.
	 */
	public final void setDefaultSize(int w, int h) {
		if (sizeMode == 0) {
			width = w;
			height = h;
		}
	}

	public final void setMaxWidth(int w) {
		if (sizeMode == 0)
			width = w;
	}

	/** The space this component offers to its children: its own size. */
	public final int getMaxWidth() {
		return width;
	}

	public final int getMaxHeight() {
		return height;
	}

	public final void setMaxSize(int w, int h) {
		layout(w, h);
	}

	public final void layout(int w, int h) {
		updateAll();
		onSizeChanged(w, h);
		arrangeChildren();
		layoutValid = true;
		dirty = true;
	}

	public void updateAll() {
		layout = styles.getLayout(this);
	}

	public void onSizeChanged(int w, int h) {
	}

	public void arrangeChildren() {
		screenX = parent == null ? 0 : parent.screenX + x;
		screenY = parent == null ? 0 : parent.screenY + y;
	}

	public final int getPadding() {
		return 2 * layout.originX;
	}

	public final int getLineHeight() {
		return layout.renderer.getHeight();
	}

	public final void draw(Graphics g) {
		int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
		g.translate(x, y);
		if (clip)
			g.clipRect(0, 0, width, height);
		paint(g);
		g.translate(-x, -y);
		g.setClip(clipX, clipY, clipW, clipH);
	}

	public void paint(Graphics g) {
		if (layout != null) {
			if (layout.host != null)
				layout.host.drawArea(g, 0, 0, width, height);
			if (layout.border.thickness > 0)
				layout.border.paintBorder(g, width, height);
		}
		paintContent(g);
		paintChildren(g);
	}

	public void paintContent(Graphics g) {
	}

	public void paintChildren(Graphics g) {
	}

	/** Layout must be redone: clears layoutValid up to the root. */
	public final void markDirty() {
		layoutValid = false;
		if (parent != null)
			parent.markDirty();
		else
			onLayoutChanged();
	}

	/** Only a redraw is needed. */
	public final void repaint() {
		if (parent != null)
			parent.repaint();
		else
			onContentChanged();
	}

	public void onLayoutChanged() {
	}

	public void onContentChanged() {
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
		updateAll();
		repaint();
	}

	public Component findFocus(int movement) {
		return null;
	}

	public void activate() {
	}

	public void stop() {
	}
}
