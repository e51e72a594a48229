/*
 * Screen listing the items resolved from a ContentInfo, one widget each, plus a back button;
 * onShow calls ScrollPage.resetPages for the button or opens the focused item's url.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;


public final class DownloadScreen extends TitledScreen
{

	
	public DownloadScreen( final ContentInfo video )
	{
		super( "Download" );

		active = true;
		
		final DownloadItem[] tracks = video.toItems();
		
		// set the height
		screen.setSize( 240, tracks.length * 85 + 22 + 58 );
		
		for ( int i = 0; i < tracks.length; ++i )
			add( new DownloadItemWidget( tracks[i] ) );
		
		add( new IconLabelButton( "arrow_left", "Torna ai video" , Graphics.LEFT ) );
	}	
	
	
	public final void onShow()
	{
		final Component focused = controller.focused;
		if ( focused instanceof IconLabelButton )
		{
			// back to the videos
			ScrollPage.resetPages();
		}
		else
			openUrl( ((DownloadItemWidget) focused).item.url );
	}
	
	
}
