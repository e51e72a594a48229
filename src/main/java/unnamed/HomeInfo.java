/*
 * Holds the home section's texts. getVideo looks the video id up through ConfigLoader.findVideo,
 * so the videos must already be loaded.
 */
package unnamed;

public final class HomeInfo
{
	public String title;
	public String description;
	public String image;
	public String video;
	
	public HomeInfo() {
		this.title = null;
		this.description = null;
		this.image = null;
		this.video = null;
	}
	
	public final ContentInfo getVideo() {
		return ConfigLoader.findVideo(this.video);
	}
}
