/*
 * Drives one running MIDlet through a whole user session. The tests run in name order and share
 * the app's state, so each one starts on the screen the previous one left. The name order puts
 * j03b after j03_ and j10b after j10_. reload swaps the served catalogue and shows the splash
 * again, so one test can check several routes. Keys go through the canvas one at a time. Results
 * are read from public fields, from private fields reached by reflection, and from the exits and
 * URL requests that the harness records.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Harness.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One session of a user with the real MIDlet, job by job, in the order of ../shared/JOBS.md.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
	/**
	 * The catalogue as first served; tests serve edited copies of it and later restore it.
	 */
	static String catalogue;

	@BeforeClass
	public static void startApp() throws Exception {
		start();
		catalogue = read("onnet/free/ondemand/index.xml");
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Renders into a fresh 240 x 320 image, the emulated screen size, and returns its pixels row
	 * by row.
	 */
	static int[] pixels(DisclaimerCanvas canvas) {
		Image image = Image.createImage(240, 320);
		for (int i = 0; i < 6; i++)
			canvas.paint(image.getGraphics());
		int[] rgb = new int[240 * 320];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		return rgb;
	}

	/** How many pixels of that colour the last frame of the main canvas holds. */
	static int framePixels(int color) throws Exception {
		// The private off-screen image that the main canvas last drew, read by reflection; the
		// alpha byte is masked off before comparing.
		Field frame = MainCanvas.class.getDeclaredField("frameBuffer");
		frame.setAccessible(true);
		int[] rgb = new int[240 * 320];
		((Image) frame.get(MainCanvas.instance)).getRGB(rgb, 0, 240, 0, 0, 240, 320);
		int count = 0;
		for (int pixel : rgb)
			if ((pixel & 0xffffff) == color)
				count++;
		return count;
	}

	@Test
	public void j01_startShowsSplashThenDisclaimerOnFirstRun() throws Exception {
		waitFor(() -> current() instanceof SplashCanvas);
		// An id with no stored image gives null.
		assertNull(ResourceStore.getImage("none"));
		waitFor(() -> current() instanceof DisclaimerCanvas);
		assertTrue(RecordStorage.isFirstRun());
	}

	@Test
	public void j02_disclaimerScrollsRejectsAndAccepts() throws Exception {
		DisclaimerCanvas disclaimer = (DisclaimerCanvas) current();
		int[] top = pixels(disclaimer);
		Field page = DisclaimerCanvas.class.getDeclaredField("page");
		page.setAccessible(true);
		// The first wrapped line ends at the first -NL- marker of the disclaimer text.
		assertEquals("Condizioni d'uso del servizio.", ((TextScreen) page.get(disclaimer)).textView.lines[0]);
		disclaimer.keyPressed('8');
		int[] scrolled = pixels(disclaimer);
		assertFalse(java.util.Arrays.equals(top, scrolled));
		// the page fill also covers the band that the scroll uncovers at the bottom
		assertTrue(java.util.stream.IntStream.of(scrolled).skip(240 * 319).anyMatch(p -> (p & 0xffffff) == 0));
		disclaimer.keyPressed('2');
		// Scrolling back up restores exactly the first frame.
		assertArrayEquals(top, pixels(disclaimer));
		disclaimer.keyPressed('*');
		// '*' rejects the disclaimer and exits, and '#' accepts it; exited re-registers the
		// context, so the MIDlet still takes keys afterwards.
		assertTrue(exited());
		disclaimer.keyPressed('#');
		waitFor(() -> current() instanceof MainCanvas);
		assertFalse(RecordStorage.isFirstRun());
	}

	@Test
	public void j03_catalogueLoadsThenSplashImage() throws Exception {
		SplashScreen splash = (SplashScreen) MainCanvas.instance.currentScreen;
		// A positive startTime means the loading phase has ended, so the progress timer and
		// loading text must be cleared by now.
		waitFor(() -> splash.startTime > 0);
		assertTrue(ConfigLoader.loaded);
		assertEquals(4, ConfigLoader.categories.length);
		assertFalse(splash.progressBar.timer.running);
		assertEquals(0, splash.loadingText.lines.length);
		ImageItem image = (ImageItem) splash.mainPage.getChild(splash.mainPage.children.size() - 1);
		assertEquals(200, image.image.getWidth());
	}

	@Test
	public void j03b_failedLoadOpensErrorPage() throws Exception {
		// Truncated XML makes the load fail, which routes to a link page whose fourth child
		// carries the error text.
		reload("<data><release>");
		assertTrue(((TextItem) page(LinkPage.class).mainPage.getChild(3)).lines[0].startsWith("Errore"));
	}

	@Test
	public void j04_routingAfterLoad() throws Exception {
		// Each reload changes one catalogue field and checks the page it routes to: the default
		// leads to the bundle page, authorized 0 to the no-SIM screen with no stored pages, a
		// required newer version to an update screen without a later button, and bundle 1 to the
		// categories.
		reload(catalogue);
		page(BundlePage.class);
		reload(catalogue.replace("<authorized>1", "<authorized>0"));
		page(NoSimScreen.class);
		assertFalse(MainCanvas.layout.hasPages());
		reload(catalogue.replace("<version>1.0", "<version>2.0").replace("<required>0", "<required>1"));
		assertNull(page(UpdateScreen.class).laterButton);
		reload(catalogue.replace("<bundle>0", "<bundle>1"));
		page(CategoryScreen.class);
	}

	@Test
	public void j05_updateScreenUpdatesOrGoesOn() throws Exception {
		// A newer version that is not required: '5' on the focused update button opens the
		// download address and exits, while '8' then '5' goes on to the categories with an empty
		// back stack.
		reload(catalogue.replace("<version>1.0", "<version>2.0"));
		UpdateScreen update = page(UpdateScreen.class);
		assertSame(update.updateButton, update.controller.focused);
		keys('5');
		assertEquals("http://client.example/download/app.jad", urls.lastElement());
		assertTrue(exited());
		keys('8', '5');
		page(CategoryScreen.class);
		assertFalse(MainCanvas.layout.hasPages());
	}

	@Test
	public void j06_bundleScreenActivatesOrGoesOn() throws Exception {
		reload(catalogue);
		page(BundlePage.class);
		keys('5');
		assertEquals("http://client.example/bundle/attiva", urls.lastElement());
		keys('8', '5');
		page(CategoryScreen.class);
	}

	@Test
	public void j07_carouselRotatesCategories() throws Exception {
		CategoryScreen categories = page(CategoryScreen.class);
		assertTrue(categories.slider.current instanceof DetailsPage);
		keys('6');
		waitFor(() -> categories.slider.pending == null);
		assertTrue(categories.slider.current instanceof VideoListPage);
		assertEquals("Sport", ((TitleItem) categories.content).lines[0]);
		keys('4');
		waitFor(() -> categories.slider.pending == null);
		assertTrue(categories.slider.current instanceof DetailsPage);
		assertEquals("Home", ((TitleItem) categories.content).lines[0]);
	}

	@Test
	public void j08_videoListFocusPlayAndMore() throws Exception {
		CategoryScreen categories = page(CategoryScreen.class);
		keys('6');
		waitFor(() -> categories.slider.pending == null);
		VideoListPage videos = (VideoListPage) categories.slider.current;
		waitFor(() -> FocusManager.instance.focused == videos.currentButton);
		// Focus walks current, next, more; choosing more slides in a second list page with index
		// 2, and playing its first video must queue v3.
		keys('8');
		assertSame(videos.nextButton, FocusManager.instance.focused);
		keys('8');
		assertSame(videos.moreButton, FocusManager.instance.focused);
		keys('5');
		waitFor(() -> categories.slider.pending == null && categories.slider.current != videos);
		VideoListPage more = (VideoListPage) categories.slider.current;
		assertEquals(2, more.index);
		waitFor(() -> FocusManager.instance.focused == more.currentButton);
		keys('5');
		assertSame(ConfigLoader.findVideo("v3"), page(BufferedVideoScreen.class).next);
	}

	@Test
	public void j09_homeDetailsPlaysHomeVideo() throws Exception {
		BufferedVideoScreen video = page(BufferedVideoScreen.class);
		waitFor(() -> video.playing);
		// -7 leaves the player and returns to the categories.
		keys(-7);
		CategoryScreen categories = page(CategoryScreen.class);
		keys('4');
		waitFor(() -> categories.slider.pending == null && categories.slider.current instanceof DetailsPage);
		keys('5');
		assertSame(ConfigLoader.home.getVideo(), page(BufferedVideoScreen.class).next);
	}

	@Test
	public void j10_playbackVolumePauseAndEnd() throws Exception {
		BufferedVideoScreen video = page(BufferedVideoScreen.class);
		// Playback does not start at once; the title shows the action the left soft key (-6) would
		// take, so it reads Pause while playing.
		assertFalse(video.playing);
		waitFor(() -> video.playing);
		assertEquals("Pause", video.title);
		// Two steps down and one up leave the volume at 90; two more steps up end at 100.
		keys('8', '8', '2');
		assertEquals(90, video.volume);
		keys('2', '2');
		assertEquals(100, video.volume);
		keys(-6);
		assertEquals("Play", video.title);
		keys(-6);
		assertEquals("Pause", video.title);
		// When playback ends the download screen follows; two of its children are not download
		// entries.
		assertEquals(4, page(DownloadScreen.class).mainPage.children.size() - 2);
	}

	@Test
	public void j10b_playerFailureShowsPopup() throws Exception {
		// The video's url is encoded data that fails to connect; '5' dismisses the popup and -7
		// goes back to the download screen.
		ContentInfo broken = new ContentInfo();
		broken.title = "broken";
		broken.url = "dXJsPWZ0cDovL25vd2hlcmU=";
		MainCanvas.instance.currentScreen.gotoPage(new BufferedVideoScreen(broken));
		waitFor(() -> "Errore nella connessione al video".equals(popup()));
		keys('5', -7);
		page(DownloadScreen.class);
	}

	@Test
	public void j11_downloadsOpenAndGoBack() throws Exception {
		DownloadScreen downloads = page(DownloadScreen.class);
		keys('5');
		// '5' on the first download asks the platform to open its address; moving down to the icon
		// button and choosing it returns to the categories.
		assertEquals("http://client.example/download/d1", urls.lastElement());
		while (!(downloads.controller.focused instanceof IconLabelButton))
			keys('8');
		keys('5');
		page(CategoryScreen.class);
	}

	@Test
	public void j12_optionsMenu() throws Exception {
		OptionsMenu menu = (OptionsMenu) MainCanvas.layout;
		MainCanvas.instance.currentScreen.gotoPage(new DownloadScreen(ConfigLoader.findVideo("v1")));
		DownloadScreen downloads = page(DownloadScreen.class);
		// Three steps down scroll the long page before -6 opens the menu over it.
		keys('8', '8', '8', -6);
		assertTrue(downloads.targetScroll > 0);
		// the focused entry's fill (65 x 14 less its text), drawn over the scrolled page
		waitFor(() -> framePixels(0x666666) > 400);
		keys(-7);
		page(CategoryScreen.class);
		keys(-6);
		assertTrue(menu.menuOpen);
		// The cost info entry shows the cost text as a popup and closes the menu.
		keys('8', '2', '5');
		assertEquals(ConfigLoader.costInfo, popup());
		assertFalse(menu.menuOpen);
		waitFor(() -> popup() == null);
		// The menu keeps its focused entry between openings, so the same '8', '5' reaches credits
		// this time and the close entry next.
		keys(-6, '8', '5');
		assertTrue(menu.showCredits);
		keys('2');
		assertFalse(menu.showCredits);
		keys(-6, '8', '5');
		assertTrue(exited());
		keys(-6);
		assertFalse(menu.menuOpen);
	}

	@Test
	public void j13_backReturnsToStoredPagesThenExits() throws Exception {
		CategoryScreen categories = page(CategoryScreen.class);
		// Playing a video stores one more page; going back must give the same category screen
		// object.
		int stored = MainCanvas.layout.pages.size();
		keys('5');
		BufferedVideoScreen video = page(BufferedVideoScreen.class);
		waitFor(() -> video.playing);
		assertEquals(stored + 1, MainCanvas.layout.pages.size());
		keys(-7);
		assertSame(categories, page(CategoryScreen.class));
		// -7 empties the stored pages first and exits only when none are left.
		while (MainCanvas.layout.hasPages())
			keys(-7);
		assertFalse(exited());
		keys(-7);
		assertTrue(exited());
	}

	@Test
	public void j14_imageUpdatesAndPruning() throws Exception {
		// The reload raises thumb_v1 to version 2 and drops cat_cinema from the catalogue. While
		// the new thumbnail downloads, loadImage hands back the up_foto placeholder and swaps it
		// out later. Once downloading is done, the dropped image's version and bytes are gone from
		// the store.
		String thumb = "<id>thumb_v1</id><url>http://client.example/img/thumb_v1.png</url><version>";
		String cinema = "<image><id>cat_cinema</id><url>http://client.example/img/cat_cinema.png</url><version>1</version></image>";
		assertEquals("1", ResourceStore.getImage("cat_cinema"));
		SplashScreen splash = reload(catalogue.replace(thumb + "1", thumb + "2").replace(cinema, ""));
		waitFor(() -> ConfigLoader.loaded);
		Image placeholder = ImageCache2.getInstance().getImage("up_foto");
		ImageItem item = ImageCache.getInstance().loadImage("thumb_v1");
		assertSame(placeholder, item.image);
		waitFor(() -> item.image != placeholder);
		assertEquals("2", ResourceStore.getImage("thumb_v1"));
		assertTrue(RecordStorage.readBytes("thumb_v1").length > 0);
		waitFor(() -> splash.downloadDone);
		assertNull(ResourceStore.getImage("cat_cinema"));
		assertEquals(0, RecordStorage.readBytes("cat_cinema").length);
	}

	@Test
	public void j15_recordStoreSyncAtStart() throws Exception {
		// The start-up sync left four version rows and copies of the served sections; the
		// last-update value read at start matches the store.
		String[][] versions = RecordStorage.readVersions();
		assertEquals(4, versions.length);
		assertEquals("Sport|Musica|Cinema", new String(RecordStorage.readBytes("tree")));
		assertEquals("Notizie di sport", new String(RecordStorage.readBytes("sezione_sport")));
		assertEquals(RecordStorage.readLastUpdate(), BaseTask.lastBanner);
		assertTrue(BaseTask.lastBanner.length() > 0);
	}

	@Test
	public void j16_openUrlFailureShowsAddress() throws Exception {
		page(BundlePage.class);
		// The harness makes the platform request throw, so the app shows the address as text
		// instead.
		platformFails = true;
		keys('5');
		waitFor(() -> popup() != null);
		platformFails = false;
		assertEquals("Vai all'indirizzo http://client.example/bundle/attiva", popup());
	}

	@Test
	public void j17_startupFailureShowsErrorForm() throws Exception {
		// Calling startApp a second time on the running MIDlet ends in the error form named after
		// startApp; its exit command exits the app.
		Method startApp = MIDlet.class.getDeclaredMethod("startApp");
		startApp.setAccessible(true);
		startApp.invoke(midlet);
		waitFor(() -> current() instanceof ErrorForm);
		ErrorForm form = (ErrorForm) current();
		assertEquals("From: startApp", ((StringItem) form.get(0)).getText());
		assertTrue(((StringItem) form.get(1)).getText().startsWith(" - Error message: java lang "));
		form.commandAction(form.exitCommand, form);
		assertTrue(exited());
	}

	@Test
	public void j18_longPagesScroll() throws Exception {
		waitFor(() -> popup() == null);
		MainCanvas.instance.currentScreen.gotoPage(new DownloadScreen(ConfigLoader.findVideo("v1")));
		DownloadScreen downloads = page(DownloadScreen.class);
		// Three steps down scroll the page, and three steps up bring the target back to the top.
		keys('8', '8', '8');
		assertTrue(downloads.targetScroll > 0);
		keys('2', '2', '2');
		assertEquals(0, downloads.targetScroll);
	}
}
