/*
 * Base for a task that runs on its own thread and walks a chain of ScrollPage objects, keeping the
 * pages it leaves on a stack. nextPage moves current along the nextPage links and pushes the page
 * it leaves onto pages when shouldStore accepts it; popPage takes the most recent one back as
 * current. run pauses and selects current, then calls MainCanvas back, printing any exception
 * instead of passing it on. Subclasses supply background and foreground painting and may override
 * shouldStore and paintPage.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;


public abstract class BaseTask implements Runnable
{

	
	public int topBarHeight = 0;
	public int bottomBarHeight = 0;
	

	public ScrollPage current = null;
	
	public Vector pages = new Vector();

	
	public void onStart()
	{	
	}
	
	
	public static boolean isBannerEnabled()
	{
		return false;
	}


	public static String bannerFor( String page )
	{
		return "banner_pre_" + page;
	}


	public static boolean needsBanner()
	{
		return false;
	}
	
	
	public static String bannerKeyName()
	{
		// no banner by default
		return null;
	}


	public final void loadBanner( String name )
	{
		bannerName = bannerKeyName();
		ImageCache2.getInstance().loadImage( bannerName, false );
	}
	
	
	public static boolean isTimed()
	{
		return false;
	}


	public void run()
	{
		try
		{
			if ( needsBanner() )
			{
				loadBanner( current.label );
				// Shrinks the page by the banner image's height so the content fits below the
				// banner.
				current.height -= ImageCache2.getInstance().imageHeight( bannerName );
			}
		
			// suspend the current loop
			current.onPause();
			current.selected = true;
			
			MainCanvas.instance.back();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}


	public void onEnd()
	{	
	}


	public static String lastBanner = null;
	public String bannerName = null;


	public abstract void paintBackground( Graphics g );
	public abstract void paintForeground( Graphics g );


	/**
	 * Clears the image cache's temporary entries before moving on; with a null current nothing is
	 * stored and null is returned.
	 */
	public final ScrollPage nextPage()
	{
		ImageCache2.getInstance().clearTemp();
		
		// returns the next page to scroll
		
		if ( current != null )
		{
			if ( shouldStore( current ) )
				pages.addElement( current );
			else
				current.onResume();
			
			current = current.nextPage;
		}
		
		return current;
	}


	public boolean shouldStore( ScrollPage page )
	{
		// default implementation
		return true;
	}


	public final void startThread()
	{
		// start the task in a new thread
		new Thread( this ).start();
	}

	
	public final boolean hasPages()
	{
		return ( pages.size() > 0 );
	}
	

	public final void removePage( ScrollPage page )
	{
		pages.removeElement( page );
	}
	
	
	public boolean popPage()
	{
		if ( pages.size() > 0 )
		{
			// anti-garbage on image load
			ImageCache2.getInstance().clearTemp();
			
			// The last element is the most recently stored page, so pages behaves as a stack;
			// needsRepaint makes the returned page draw again.
			current = (ScrollPage) pages.lastElement();
			current.needsRepaint = true;
			pages.removeElement(current);
			return true;
		}
		else
			return false;
	}

	
	public static boolean isSkippable()
	{
		return false;
	}


	public void paintPage(Graphics g, ScrollPage page)
	{
		// default implementation
		page.paint(g);
	}
	
	
}
