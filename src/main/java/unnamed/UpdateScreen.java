/*
 * Notice that a new release exists, with an update button and, when the update is not required, a
 * second button to continue. onShow acts on the focused button: update opens the release url from
 * ConfigLoader and exits, the other opens a CategoryScreen.
 */
package unnamed;


public final class UpdateScreen extends ContentPage
{

	
	public Component updateButton = null;
	public Component laterButton = null;


	public UpdateScreen( boolean required )
	{
		super();
		
		title = null;
		
		Component textArea = null;
		
		// A required update builds no laterButton, so the screen offers no way to continue.
		if ( required )
		{
			// warning message
			add( new Spacer( 10, 16 ) );
			add( textArea = PageFactory.createBigMessage( "E' disponibile una nuova versione di OnDemand. Per aggiornare clicca sul bottone \"Aggiorna\"." ) );
			add( new Spacer( 10, 16 ) );
			add( updateButton = new ArrowButton( null, "Aggiorna" ) );
		}
		else
		{	
			add( new Spacer( 10, 16 ) );
			add( textArea = PageFactory.createBigMessage( "E' disponibile una nuova versione di OnDemand. Per aggiornare clicca sul bottone \"Aggiorna\". -NL- Se non vuoi aggiornare ora, clicca sul pulsante \"Prosegui\"." ) );
			add( new Spacer( 10, 16 ) );
			add( updateButton = new ArrowButton( null, "Aggiorna" ) );
			add( new Spacer( 10, 16 ) );
			add( laterButton = new ArrowButton( null,  "Prosegui" ) );
		}
		
		textArea.setSize( 180, 100 );
	}


	/**
	 * Update opens the release url and then exits the app; "later" continues
	 * to a CategoryScreen.
	 */
	public final void onShow()
	{
		if ( controller.focused == updateButton )
		{
			openUrl( ConfigLoader.release.url );
			MainCanvas.instance.app.exit();
		}
		else if ( controller.focused == laterButton )
			gotoPage( new CategoryScreen() );
	}


}
