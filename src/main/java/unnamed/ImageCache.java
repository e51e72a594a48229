/*
 * Serves ImageItem objects for image names and refreshes stale ones in the background. loadImage
 * looks the name up with ConfigLoader.findImage; when the stored version differs it returns a
 * placeholder item and queues it under its MenuEntry in pending, starting a worker thread if none
 * is set. The worker fetches each pending entry, records its version, saves its bytes, puts the
 * image into every waiting item and marks the screen dirty. It then saves the version table and
 * clears worker so a later queue starts a new thread.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;


public final class ImageCache implements Runnable
{
	
	public static ImageCache instance = null;

	private Hashtable pending = null;
	
	private Thread worker = null;
	
	
	public ImageCache()
	{
		pending = new Hashtable();
	}
	
	
	public final boolean hasPending()
	{
		return ( ( pending.size() > 0 ) && ( worker != null ) );
	}
	
	
	public static ImageCache getInstance()
	{
		if ( instance == null )
			instance = new ImageCache();
		return instance;
	}
	
	
	public final void run()
	{
		while ( pending.size() > 0 )
		{
			// Takes any remaining key; the entry is removed after processing whether it worked or
			// threw, so the loop ends once every key has been tried.
			MenuEntry entry = (MenuEntry) pending.keys().nextElement();
			
			String name = entry.id;
			

			byte[] image = null;
		
			try
			{				
				// fetch the image data and push it into the cache
				image = Codec.fetch( entry.url );
				
				// update the image infos
				ResourceStore.putImage( entry.id, entry.version );
				RecordStorage.saveRecord( name, image );
				
				// finally get the actual image and show it...
				Image actual = Image.createImage( image, 0, image.length );

				// update all instances that needs this version...
				Vector targets = (Vector) pending.get( entry );
				ImageItem target = null;
				for ( int i = 0; i < targets.size(); ++i )
				{
					target = (ImageItem) targets.elementAt(i);
					target.setImage( actual );
				}
				
				MainCanvas.instance.currentScreen.markDirty();
			}
			catch ( Exception e )
			{
				e.printStackTrace();
			}
			pending.remove( entry );
		}
		
		try
		{
			ResourceStore.saveImages();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		
		worker = null;
	}
	
	
	private void startWorker()
	{
		if ( worker == null )
		{
			// no thread
			worker = new Thread(this);
			worker.start();
		}
	}
	
	
	public final ImageItem loadImage( String url )
	{
		final MenuEntry entry = ConfigLoader.findImage( url );
		
		if ( ( entry != null ) && isStale( entry ) )
		{
			ImageItem image = new ImageItem( ImageCache2.getInstance().getImage( "up_foto" ) );
			queueUpdate( entry, image );
			return image;
		}
		else
		{
			// Entry not in the catalogue or up to date: try the cached image, then fetchImage,
			// then fall back to the placeholder.
			Image result = ImageCache2.getInstance().getImage( url );
			if ( result == null )
			{
				result = ImageCache2.getInstance().fetchImage( url );
			}
			if ( result != null )
			{
				return new ImageItem( result );
			}
			// give a dummy image, not null
			return new ImageItem( ImageCache2.getInstance().getImage( "up_foto" ) );
		}
	}


	private static boolean isStale( MenuEntry entry )
	{
		// is not same version the file is stale
		String version = ResourceStore.getImage( entry.id );
		// If the stored version is null, equals returns false and the entry counts as stale.
		return !entry.version.equals( version );
	}


	private void queueUpdate( MenuEntry entry, ImageItem target )
	{		
		if ( pending.containsKey( entry ) )
			( (Vector) pending.get( entry ) ).addElement( target );
		else
		{
			final Vector vec = new Vector();
			vec.addElement( target );
			pending.put( entry, vec );
		}
		
		startWorker();
	}

}
