package unnamed;


/**
 * The catalogue's user: bundle, community and authorized flags, and the bundle and community urls.
 */
public final class ItemFlags
{

	public boolean bundle = false;
	public boolean community = false;
	public boolean authorized = false;
	public String communityUrl = null;
	public String bundleUrl = null;
	
	
	public ItemFlags()
	{
		
	}
	
	
}
