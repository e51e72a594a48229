/*
 * Page saying no bundle is active, with two arrow buttons. onShow acts on the focused one, opening
 * CategoryScreen or the user's bundle URL.
 */
package unnamed;

public final class BundlePage extends ContentPage {
	public Component nextButton, activateButton;

	public BundlePage() {
		add(new Spacer(10, 16));
		TextItem textView = PageFactory.createBigMessage("Non hai bundle attivo");
		textView.setSize(192, 41);
		add(textView);
		add(new Spacer(10, 16));
		add(activateButton = new ArrowButton(null, "Attiva bundle"));
		add(new Spacer(10, 16));
		add(nextButton = new ArrowButton(null, "Vai avanti"));
	}

	public final void onShow() {
		if (controller.focused == nextButton)
			gotoPage(new CategoryScreen());
		else if (controller.focused == activateButton)
			openUrl(ConfigLoader.user.bundleUrl);
	}
}
