package unnamed;


/**
 * Plain state holder. Flags start false and texts start null.
 */
public final class ItemFlags
{

	public boolean selected = false;
	public boolean visible = false;
	public boolean enabled = false;
	public String title = null;
	public String subtitle = null;
	
	
	public ItemFlags()
	{
		
	}
	
	
}
