package unnamed;

/**
 * One entry of the catalogue's images: id, download url and version.
 */
public final class MenuEntry {
	public String id = null;
	public String url = null;
	public String version = null;
}
