/*
 * Checks single rules of the parsers, the text and table helpers, the sync, focus, drawing and
 * timers, one at a time against the running MIDlet. Tests that rewrite served files or shared
 * static state reset what later tests rely on. JUnit's method order is not fixed here, so each
 * test sets up its own input.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Harness.*;

import java.io.File;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, with the MIDlet started (and left at its disclaimer) so that the
 * emulator's images, fonts and record stores work.
 */
public class RulesTest {
	@BeforeClass
	public static void startApp() throws Exception {
		start();
		waitFor(() -> Display.getDisplay(midlet).getCurrent() instanceof DisclaimerCanvas);
		// The MIDlet waits at the disclaimer and never reaches startMain, so the sync's base
		// address is set here.
		UpdateTask.baseUrl = "http://client.example/onnet/free/ondemand/";
	}

	/**
	 * Fixed metrics for wrapping tests: 6 pixels per character and 10 per line, so a 30-pixel
	 * width holds 5 characters.
	 */
	static final TextRenderer MONO = new TextRenderer() {
		public int measureWidth(String s) {
			return 6 * s.length();
		}

		public void drawText(Graphics g, String s, int x, int y, int anchor) {
		}

		public int getHeight() {
			return 10;
		}
	};

	/**
	 * Reads a record as UTF-8 text; a missing record reads as empty.
	 */
	static String store(String name) throws Exception {
		return new String(RecordStorage.readBytes(name), "UTF-8");
	}

	@Test
	public void catalogueTagsFillTheirFieldsAndUnknownSectionsAreSkipped() throws Exception {
		// The unknown extra section must be skipped whole, nested tags included, and the escaped
		// ampersand comes back as a plain one.
		write("onnet/free/ondemand/index.xml", "<?xml version='1.0'?>\n<data>\n <extra><a>1</a><b/></extra>\n"
				+ " <release><version>1.1</version><url>U</url><required>1</required></release>\n"
				+ " <user><bundle>1</bundle><community>0</community><authorized>1</authorized>"
				+ "<url_bundle>B</url_bundle><url_community>C</url_community></user>\n"
				+ " <videos><video><id>v</id><title>T</title><description>D</description><url>X</url>"
				+ "<image>I</image><related><download>d1</download><download>d2</download></related></video></videos>\n"
				+ " <infocosti>Costa &amp; poco</infocosti>\n</data>\n");
		new ConfigLoader().run();
		assertTrue(ConfigLoader.loaded);
		assertFalse(ConfigLoader.failed);
		assertEquals(Arrays.asList("1.1", "U", true), Arrays.asList(ConfigLoader.release.version, ConfigLoader.release.url,
				ConfigLoader.release.required));
		assertTrue(ConfigLoader.isUpdateRequired());
		ItemFlags user = ConfigLoader.user;
		assertEquals(Arrays.asList(true, false, true, "B", "C"),
				Arrays.asList(user.bundle, user.community, user.authorized, user.bundleUrl, user.communityUrl));
		ContentInfo video = ConfigLoader.findVideo("v");
		assertEquals(Arrays.asList("T", "D", "X", "I"), Arrays.asList(video.title, video.description, video.url, video.image));
		assertEquals(Arrays.asList("d1", "d2"), video.items);
		assertEquals("Costa & poco", ConfigLoader.costInfo);
	}

	@Test
	public void brokenCatalogueFailsAndKeepsWhatWasParsed() throws Exception {
		// The user section breaks on an unclosed tag: the load counts as failed, yet the release
		// parsed before it stays set.
		write("onnet/free/ondemand/index.xml", "<data><release><version>9</version></release><user><bundle>1</user></data>");
		ConfigLoader.loaded = false;
		new ConfigLoader().run();
		assertTrue(ConfigLoader.failed);
		assertFalse(ConfigLoader.loaded);
		assertEquals("9", ConfigLoader.release.version);
		// Cleared so later tests do not see a failed load.
		ConfigLoader.failed = false;
	}

	@Test
	public void textWrapsOnSpacesAndKeepsMarkersApart() {
		// "aa bb" is 5 characters, 30 pixels, so it fits, and the double space collapses.
		// "abcdefghij" is 60 pixels but stays whole on its own line. Three 4-character words each
		// take a line, since two need 9 characters.
		assertArrayEquals(new String[] { "aa bb", "cc" }, TextUtils.wrapLines("aa  bb cc", MONO, 30));
		assertArrayEquals(new String[] { "abcdefghij", "x" }, TextUtils.wrapLines("abcdefghij x", MONO, 30));
		assertArrayEquals(new String[] { "aaaa", "bbbb", "cccc" }, TextUtils.wrapLines("aaaa bbbb cccc", MONO, 30));
		// Each -NL- gives a break, two in a row give an empty line, and a word starting with IMAGE
		// gets a line of its own; only a word that starts with the marker counts.
		assertArrayEquals(new String[] { "a", "", "b", "IMAGEstar", "c" },
				TextUtils.wrapLines("a -NL- -NL- b IMAGEstar c", MONO, 100));
		assertFalse(TextUtils.isMarker("xIMAGE"));
	}

	@Test
	public void tablesSplitIntoRowsAndCells() throws Exception {
		// Empty cells are kept, the trailing one included.
		assertArrayEquals(new String[] { "a", "", "b", "" }, new StringSplitter("a,,b,", ",").splitAll());
		RecordStorage.writeTable("t", new String[][] { { "a", "1" }, { "b", "2" } });
		// Rows are joined by ^_^ and cells by :-:; a missing table loads as no rows.
		assertEquals("a:-:1^_^b:-:2", store("t"));
		assertArrayEquals(new String[][] { { "a", "1" }, { "b", "2" } }, RecordStorage.loadTable("t"));
		assertEquals(0, RecordStorage.loadTable("missing").length);
	}

	@Test
	public void syncFetchesChangedAndNewDeletesRemovedAndHonoursFlagsAndMidletVersion() throws Exception {
		new UpdateTask().run();
		// A changed section is fetched again, a new one is added, and a section gone from the
		// server is emptied and loses its version row.
		assertEquals("Notizie di musica", store("sezione_musica"));
		write("sync/sezione_sport", "Sport nuovo");
		write("sync/sezione_cinema", "Cinema");
		new File(data, "sync/sezione_musica").delete();
		new UpdateTask().run();
		assertEquals("Sport nuovo", store("sezione_sport"));
		assertEquals("Cinema", store("sezione_cinema"));
		assertEquals("", store("sezione_musica"));
		String[][] versions = RecordStorage.readVersions();
		assertEquals(Arrays.asList("midlet_version", "sezione_cinema", "sezione_sport", "tree"),
				Arrays.asList(versions[0][0], versions[1][0], versions[2][0], versions[3][0]));
		// an outdated MIDlet skips the whole update
		write("sync/midlet_version", "2.0");
		write("sync/tree", "Altro");
		new UpdateTask().run();
		assertEquals("Sport|Musica|Cinema", store("tree"));
		assertArrayEquals(versions, RecordStorage.readVersions());
		// flag 0 keeps the stored copy although its version changed
		write("onnet/free/ondemand/flags", "midlet_version:-:1.0:-:1^_^tree:-:new:-:0^_^sezione_sport:-:"
				+ versions[2][1] + ":-:1^_^sezione_cinema:-:" + versions[1][1] + ":-:1");
		UpdateTask.versionsPath = "flags";
		new UpdateTask().run();
		UpdateTask.versionsPath = "mobi_versions_4.php";
		assertEquals("Sport|Musica|Cinema", store("tree"));
		assertEquals(versions[3][1], RecordStorage.readVersions()[3][1]);
	}

	@Test
	public void focusSkipsItemsOutsideTheViewAndPagesTowardThem() {
		// 428 is the 400 of the spacer plus 28 for the two links; the second link starts outside
		// the view.
		TextPage page = new TextPage();
		TextItem first = PageFactory.createLink("uno"), second = PageFactory.createLink("due");
		page.add(first);
		page.add(new Spacer(10, 400));
		page.add(second);
		page.onPause();
		assertSame(first, page.controller.focused);
		assertSame(((Styles) Component.styles).focusedLinkStyle, first.layout);
		assertEquals(428, page.contentHeight);
		// Key 6 is the down game action: each press scrolls, and the scroll steps run until the
		// second link comes into view and takes focus, leaving the page scrolled to its end.
		for (int i = 0; i < 5 && page.controller.focused == first; i++) {
			page.handleKey(6);
			for (int step = 0; step < 5; step++)
				page.animateScroll();
		}
		assertSame(second, page.controller.focused);
		assertFalse(first.focused);
		assertEquals(page.contentHeight - page.height, page.targetScroll);
		// Key 1, up, scrolls back without moving focus, because the first link is still outside
		// the view.
		page.handleKey(1);
		assertSame(second, page.controller.focused);
		assertTrue(page.targetScroll < page.contentHeight - page.height);
	}

	/**
	 * The colour of one pixel without its alpha byte.
	 */
	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	static Image filled(int width, int height, int color) {
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		return image;
	}

	@Test
	public void glyphsTilesAndTitlesFillTheirOwnArea() {
		// a strip of 96 glyphs of 6 x 8 from ' ', drawn with the upper half shifted (flag 2)
		BitmapFont font = new BitmapFont(filled(576, 8, 0xff0000), 2, 32);
		// Glyphs sit 6 pixels apart from ' ', so 'A' starts at 6 × 33 = 198.
		assertEquals(6 * ('A' - 32), font.glyphOffset('A'));
		Image image = Image.createImage(10, 40);
		font.drawText(image.getGraphics(), "A", 0, 0, Graphics.TOP | Graphics.LEFT);
		assertEquals(0xff0000, pixel(image, 2, 6));
		TiledImageBox tiles = new TiledImageBox(0xffffff);
		tiles.image = filled(10, 10, 0xff0000);
		// Mode 2 repeats the 10 x 10 tile down the whole 40-pixel height, so a pixel in the fourth
		// tile is red too.
		tiles.tileMode = 2;
		tiles.drawArea(image.getGraphics(), 0, 0, 10, 40);
		assertEquals(0xff0000, pixel(image, 5, 35));
		// Every wrapped title line must fit within 180 pixels, the screen width less 60.
		for (String line : new TitleItem(null, "Tutti i gol e le azioni migliori della settimana").lines)
			assertTrue(line, Styles.whiteImage.measureWidth(line) <= 240 - 60);
	}

	@Test
	public void pagesLayoutsAndPlayersIgnoreKeysUntilReady() throws Exception {
		TextPage empty = new TextPage();
		// An empty page takes no key and still paints; a menu with no stored pages has no next
		// page.
		assertFalse(empty.handleKey(6));
		empty.paint(Image.createImage(240, 320).getGraphics());
		assertNull(new OptionsMenu().nextPage());
		// the stand-in player buffers for a second, with no volume control yet
		ContentInfo content = new ContentInfo();
		content.title = "v";
		VideoScreen video = new VideoScreen(content);
		assertTrue(video.handleKey(1));
		video.onResume();
	}

	@Test
	public void loadingBarAdvancesEverySecondTickAndWraps() {
		LoadingBar bar = new LoadingBar();
		for (int i = 0; i < 2 * 25 + 1; i++) {
			// After n calls the step is n / 2 mod 25: one call gives 0, two give 1, and fifty give
			// 0 again.
			bar.activate();
			assertEquals((i + 1) / 2 % 25, bar.step);
		}
		bar.stop();
	}
}
