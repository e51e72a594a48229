package unnamed;

import java.util.Vector;


public final class ContentInfo
{

	public String id = null;
	public String title = null;
	public String description = null;
	public String url = null;
	
	public String image = null;
	
	public Vector items = null;

	
	public ContentInfo()
	{	
	}
	
	
	/**
	 * items holds id strings, and each is resolved through findDownload. The result always has
	 * items.size() entries; null items give an empty array.
	 */
	public final DownloadItem[] toItems()
	{
		// resolve the ids to the corresponding items
		
		if ( items != null )
		{	
			// resolve the ids into real items
			DownloadItem[] result = new DownloadItem[ items.size() ];
			for ( int i = 0; i < items.size(); ++i )
				result[i] = ConfigLoader.findDownload( (String) items.elementAt(i) );
			return result;
		}
		
		return new DownloadItem[0];
	}
	
	
}
