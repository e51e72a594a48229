/*
 * Options screen whose pages open with a spacer and the home logo.
 */
package unnamed;

public class ContentPage extends OptionsScreen {
	public ContentPage() {
		add(new Spacer(10, 16));
		add(PageFactory.createHomeLogo());
	}
}
