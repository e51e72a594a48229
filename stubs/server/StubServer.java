// Stand-in for the catalogue server (client.example), which cannot be reached from here. The app
// reaches it through the JVM's HTTP proxy setting; it serves the files of a data folder:
//   a path ending in '/'            -> index.xml of that folder (the catalogue)
//   .../mobi_versions_4.php         -> version table of the files in sync/ (id:-:version:-:1 rows
//                                      joined by ^_^); a file's version is a hash of its content,
//                                      but sync/midlet_version holds the MIDlet version itself
//   .../mobi_tree.php               -> sync/tree
//   .../mobi_section.php?id=ID      -> sync/ID
//   any other path                  -> that file (images)
// Missing files answer 404.
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class StubServer implements HttpHandler {
	public final File root;
	private final HttpServer http;

	public StubServer(File root, int port) throws IOException {
		this.root = root;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		File sync = new File(root, "sync");
		byte[] body;
		if (path.endsWith("/mobi_versions_4.php"))
			body = versions(sync);
		else if (path.endsWith("/mobi_tree.php"))
			body = read(new File(sync, "tree"));
		else if (path.endsWith("/mobi_section.php"))
			body = read(new File(sync, param(query, "id")));
		else
			body = read(new File(root, path.endsWith("/") ? path + "index.xml" : path));
		System.out.println("stub server: " + (body == null ? 404 : 200) + " " + exchange.getRequestURI());
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	private byte[] versions(File sync) throws IOException {
		String[] names = sync.list();
		Arrays.sort(names);
		StringBuilder table = new StringBuilder();
		for (String name : names) {
			byte[] data = read(new File(sync, name));
			String version = name.equals("midlet_version") ? new String(data, "UTF-8").trim()
					: Integer.toHexString(Arrays.hashCode(data));
			table.append(table.length() > 0 ? "^_^" : "").append(name).append(":-:").append(version).append(":-:1");
		}
		return table.toString().getBytes("UTF-8");
	}

	private static String param(String query, String name) {
		for (String pair : (query == null ? "" : query).split("&"))
			if (pair.startsWith(name + "="))
				return pair.substring(name.length() + 1);
		return "";
	}

	/** The file's bytes, or null when it is missing. */
	private static byte[] read(File file) throws IOException {
		if (!file.isFile())
			return null;
		return Files.readAllBytes(file.toPath());
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(new File(args.length > 1 ? args[1] : "stubs/data"),
				args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("stub server: listening on 127.0.0.1:" + server.port());
	}
}
