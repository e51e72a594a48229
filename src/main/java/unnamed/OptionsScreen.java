/*
 * Text page whose stacked root holds a main content container and a footer, with handling for the
 * options menu held in MainCanvas.layout. add puts items into the main container. handleKey lets
 * the credits view and the open menu claim keys before the TextPage handling, and paging is passed
 * on only while active is set. openUrl asks the platform to open a url and, if that throws, shows
 * it in a popup for four seconds.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;


public class OptionsScreen extends TextPage
{

	public LayoutContainer mainPage = null;
	public LayoutContainer footerPage = null;

	public boolean active = false;
	
		
	public OptionsScreen()
	{
		super();

		height = 320;
		width = 240;

		title = "Opzioni";
		
		ensureScreen();

		screen.orientation = 2;

		screen.addChild( mainPage = new LayoutContainer() );

		screen.addChild( footerPage = new LayoutContainer() );
		footerPage.orientation = 2;

		mainPage.styleName = "textPage";

		// A zero-height spacer 240 wide, so the vertical main container sized to its contents is
		// at least that wide.
		mainPage.addChild( new Spacer( 240, 0 ) );
	}
	
	
	public final void onPause()
	{
		super.onPause();
	}
	

	public final void add( Component item )
	{
		mainPage.addChild( item );
	}
	
	
	public static void showMessage( String message, int delay )
	{
		MainCanvas.instance.showPopup( message, delay );
	}
	
	
	public void onHide()
	{
		closeMenu();
	}


	public final void pageDown()
	{
		if ( active )
			super.pageDown();
	}
	

	public final void pageUp()
	{
		if ( active )
			super.pageUp();
	}


	public boolean handleKey( int cmd )
	{
		// credits visible: swallow the key
		if ( optionsMenu().showCredits )
		{
			optionsMenu().showCredits = false;
			return true;
		}
		
		else if ( isMenuOpen() )
		{
			// While the menu is open, UP and DOWN move through it and FIRE activates it. Other keys
			// return false without reaching super.
			if ( ( cmd == Canvas.UP ) || ( cmd == Canvas.DOWN ) )
			{
				// cursor controlled
				optionsMenu().onKey( cmd );
				return true;
			}
			else if ( cmd == Canvas.FIRE )
			{
				// FIRE controlled
				optionsMenu().activate();
				return true;
			}
			
			return false;
			
		}

		
		return super.handleKey(cmd);
	}
	

	public static OptionsMenu optionsMenu()
	{
		// The cast requires MainCanvas.layout to hold an OptionsMenu; anything else throws
		// ClassCastException.
		return ((OptionsMenu) MainCanvas.layout );
	}
	
	
	public final boolean isMenuOpen()
	{
		return optionsMenu().menuOpen;
	}
	

	public final void closeMenu()
	{
		optionsMenu().toggleMenu();
		markDirty();
	}


	public final void openUrl( String url )
	{
		// open WAP browser with the given url
		try
		{
			MainCanvas.instance.app.platformRequest( url );
		}
		catch ( Exception e )
		{
			// not supported?
			showMessage( "Vai all'indirizzo " + url, 4000 );
			e.printStackTrace();
		}
	}
	
	
}
