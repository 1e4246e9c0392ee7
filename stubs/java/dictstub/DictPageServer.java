// Stands in for the online dictionary's mini page (URLReader.getWordExampleByDict): examples of a word from stubs/data/dict-examples.txt.
package dictstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * A page server on 127.0.0.1: GET /mini.php?q=word answers a page whose div "s" holds the example sentences of
 * the data file that contain the word, each occurrence marked with em.
 */
public class DictPageServer {

	private final HttpServer server;

	public DictPageServer(int port, final String dataFile) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mini.php", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String query = ex.getRequestURI().getRawQuery();
				String word = query != null && query.startsWith("q=")
						? URLDecoder.decode(query.substring(2), "UTF-8") : "";
				StringBuilder div = new StringBuilder();
				List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
				for (String line : lines) {
					if (word.length() > 0 && line.toLowerCase().contains(word.toLowerCase())) {
						div.append(line.replace(word, "<em>" + word + "</em>")).append(' ');
					}
				}
				byte[] body = ("<html><head><title>" + word + "</title></head><body><div id=\"s\">" + div.toString().trim()
						+ "</div></body></html>").getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	public DictPageServer start() {
		server.start();
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
