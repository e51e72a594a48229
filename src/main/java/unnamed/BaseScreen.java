/*
 * Menu-styled 240x190 container whose default key handler ignores every key.
 */
package unnamed;

public class BaseScreen extends LayoutContainer {
	public BaseScreen() {
		setSize(240, 190);
		styleName = "menu";
	}

	public void handleKey(int keyCode, ScrollPage cm) {
	}
}
