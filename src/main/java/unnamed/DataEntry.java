package unnamed;


/**
 * The catalogue's release: version, download url and whether updating is required.
 */
public final class DataEntry
{

	
	public String version = null;
	public String url = null;
	public boolean required = false;


	public DataEntry()
	{
	}

	
}
