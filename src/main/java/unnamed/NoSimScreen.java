/*
 * Content page with no title showing a spacer and one large fixed message.
 */
package unnamed;


public final class NoSimScreen extends ContentPage
{

	
	public NoSimScreen()
	{
		super();
		
		title = null;
		
		// warning message
		add( new Spacer( 10, 32 ) );
		add( PageFactory.createBigMessage( "Ci dispiace! -NL- -NL- Puoi usare questo applicativo solo con una SIM e un telefono ACME!" ) );
	}
	

}
