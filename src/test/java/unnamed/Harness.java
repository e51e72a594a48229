package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import server.StubServer;

/**
 * Starts the MIDlet in the headless emulator, with the stand-in server serving a copy of
 * stubs/data through the proxy setting, and drives it like a user.
 */
public final class Harness {
	public static StubServer server;
	public static File data;
	public static MIDlet midlet;
	private static MIDletContext context;
	public static final Vector<String> urls = new Vector<String>();
	public static volatile int exits;
	public static volatile boolean platformFails;

	public static void start() throws Exception {
		final Path from = Paths.get("stubs/data");
		data = Files.createTempDirectory("stubdata").toFile();
		for (Path p : (Iterable<Path>) Files.walk(from)::iterator)
			Files.copy(p, data.toPath().resolve(from.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		server = new StubServer(data, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320",
				"it.mobilesoft.mobinews.app.MobileApp" });
		midlet = MIDletBridge.getCurrentMIDlet();
		context = MIDletBridge.getMIDletContext(midlet);
		final MicroEmulator host = MIDletBridge.getMicroEmulator();
		// The host records exits and URL requests instead of carrying them out.
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Harness.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> {
					if (method.getName().equals("notifyDestroyed"))
						exits++;
					else if (method.getName().equals("platformRequest")) {
						urls.add((String) args[0]);
						if (platformFails)
							throw new RuntimeException("no browser");
						return false;
					} else if (!method.getName().equals("destroyMIDletContext"))
						return method.invoke(host, args);
					return null;
				}));
	}

	/** Checks that the app exited since the last call, and keeps the MIDlet usable. */
	public static boolean exited() {
		boolean result = exits > 0;
		exits = 0;
		MIDletBridge.registerMIDletContext(context);
		return result;
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; !condition.call();) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Waits until the main canvas shows a page of that class, ready for keys. */
	@SuppressWarnings("unchecked")
	public static <T extends ScrollPage> T page(final Class<T> type) throws Exception {
		waitFor(() -> type.isInstance(MainCanvas.instance.currentScreen) && MainCanvas.instance.currentScreen.selected);
		return (T) MainCanvas.instance.currentScreen;
	}

	/** Presses keys one after another, each taken by the canvas loop before the next. */
	public static void keys(int... codes) throws Exception {
		Field pending = MainCanvas.class.getDeclaredField("pendingKey");
		pending.setAccessible(true);
		for (int code : codes) {
			MainCanvas.instance.keyPressed(code);
			waitFor(() -> pending.getInt(MainCanvas.instance) == 0);
			Thread.sleep(100);
		}
	}

	/** The text of the popup that the main canvas shows, or null. */
	public static String popup() throws Exception {
		Field lines = MainCanvas.class.getDeclaredField("popupLines");
		lines.setAccessible(true);
		String[] text = (String[]) lines.get(MainCanvas.instance);
		return text == null ? null : String.join(" ", text);
	}

	/** Serves another catalogue and shows the splash screen again, with an empty back stack. */
	public static SplashScreen reload(String catalogue) throws Exception {
		waitFor(() -> !(MainCanvas.instance.currentScreen instanceof SplashScreen) && MainCanvas.instance.currentScreen.selected);
		write("onnet/free/ondemand/index.xml", catalogue);
		ConfigLoader.loaded = false;
		ConfigLoader.failed = false;
		SplashScreen splash = new SplashScreen();
		MainCanvas.instance.currentScreen.gotoPage(splash);
		MainCanvas.layout.pages.removeAllElements();
		return splash;
	}

	public static void write(String path, String text) throws Exception {
		Files.write(new File(data, path).toPath(), text.getBytes("UTF-8"));
	}

	public static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(data, path).toPath()), "UTF-8");
	}
}
