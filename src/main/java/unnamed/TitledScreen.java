/*
 * Options screen whose header is a button labelled with the name; its laid-out height sets
 * headerHeight.
 */
package unnamed;


public class TitledScreen extends OptionsScreen
{
	

	public TitledScreen( final String name )
	{
		super();
		
		content = PageFactory.createButton( null, name );
		content.layout( 240, 320 );
		
		headerHeight = content.getHeight();
	}
	
	
}
