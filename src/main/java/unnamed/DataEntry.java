package unnamed;


/**
 * Key/value pair with a changed flag. Fields start null and unchanged.
 */
public final class DataEntry
{

	
	public String key = null;
	public String value = null;
	public boolean changed = false;


	public DataEntry()
	{
	}

	
}
