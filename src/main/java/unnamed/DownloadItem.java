package unnamed;

/**
 * One download of the catalogue.
 */
public final class DownloadItem {
	public String id = null;
	public String url = null;
	public String title = null;
	public String type = null;
	public String image = null;
}
