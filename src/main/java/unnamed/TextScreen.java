/*
 * Text page showing a header and a single TextItem; setText creates the item on first use and
 * updates it afterwards.
 */
package unnamed;


public class TextScreen extends TextPage
{
		
	public TextItem textView = null;

	
	public TextScreen(String title, String text)
	{
		super();
		setHeader(title);
		
		setText(text);
	}

	
	public final void setText(String text)
	{
		// build the display text view
		if ( textView == null )
			add( textView = new TextItem(text) );
		else
			textView.setText(text);
	}
	
	
}
