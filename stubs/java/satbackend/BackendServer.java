// Stands in for the app's backend server (SATONLINE_URI in src/main/res/raw/url): an HTTP server on 127.0.0.1 that answers the app's addresses with {returnCode, returnMess}.
package satbackend;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * One address per key of raw/url (its path, e.g. /app/USERLOGIN). Each area registers its
 * addresses in a class of its own (AccountApi, ...), all sharing one {@link Store}. Replies:
 * HTTP 200 with {"returnCode":100,"returnMess":<native JSON>} on success, or the code and a
 * readable message of a {@link Fail}; 101 when a checked address gets a wrong token.
 */
public class BackendServer {

	/** Answers one address: returns returnMess (any object Gson writes, or a {@link Raw}), or throws {@link Fail}. */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** An error reply: its code and message go into the envelope. */
	public static class Fail extends RuntimeException {
		public final int code;

		public Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** A reply sent as it is (a web page, an image) instead of the envelope. */
	public static class Raw {
		final String type;
		final byte[] body;

		public Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	/** A request: its form fields (query, url-encoded or multipart) and uploaded files; student is the token's account. */
	public static class Req {
		public final Map<String, String> params = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();
		public Student student;

		public String get(String name) {
			return params.get(name);
		}

		public String need(String name) {
			String v = params.get(name);
			if (v == null || v.trim().length() == 0)
				throw new Fail(104, "参数错误：缺少" + name);
			return v.trim();
		}

		public int needInt(String name) {
			try {
				return Integer.parseInt(need(name));
			} catch (NumberFormatException e) {
				throw new Fail(104, "参数错误：" + name + "不是数字");
			}
		}
	}

	private static final String LIVE = "satbackend.http";
	private static BackendServer running;

	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final Store store;
	/** The project's root: src/main/res/raw/url and stubs/data are read from it. */
	final File dir;
	private final Properties url = new Properties();
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, Boolean> checked = new HashMap<String, Boolean>();
	private HttpServer http;

	private BackendServer(File dir) throws IOException {
		this.dir = dir;
		InputStream in = new FileInputStream(new File(dir, "src/main/res/raw/url"));
		try {
			url.load(in);
		} finally {
			in.close();
		}
		store = new Store(Bank.load(dir));
		AccountApi.register(this);
		CommunityApi.register(this);
		HomeApi.register(this);
		SettingsApi.register(this);
		TrainApi.register(this);
		PaperApi.register(this);
	}

	/**
	 * Starts the stand-in unless it already runs in this JVM; returns it. Safe to call before every
	 * test. Robolectric gives each sandbox a class loader of its own: the JVM's one server (kept in
	 * the system properties) then passes to the loader that asks, keeping that loader's store.
	 */
	public static synchronized BackendServer startOnce() throws IOException {
		Object live = System.getProperties().get(LIVE);
		if (running != null && live == running.http)
			return running;
		if (live != null)
			((HttpServer) live).stop(0);
		if (running == null)
			running = new BackendServer(new File(System.getProperty("satbackend.dir", ".")));
		final BackendServer s = running;
		URI base = URI.create(s.url.getProperty("SATONLINE_URI"));
		s.http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		s.http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				s.answer(ex);
			}
		});
		s.http.setExecutor(Executors.newCachedThreadPool());
		s.http.start();
		System.getProperties().put(LIVE, s.http);
		return s;
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = startOnce();
		System.out.println("satbackend: listening on " + s.url.getProperty("SATONLINE_URI"));
	}

	public Store store() {
		return store;
	}

	/** The full address of a key, as the app builds it: SATONLINE_URI and the key's path. */
	public String uri(String key) {
		return base() + url.getProperty(key, "/app/" + key);
	}

	/** The address the app reaches this server at (SATONLINE_URI), to make relative paths absolute. */
	public String base() {
		return url.getProperty("SATONLINE_URI");
	}

	/** A file of stubs/data (an area's seed data) read with GSON. */
	<T> T data(String name, Class<T> type) throws IOException {
		return GSON.fromJson(new String(Files.readAllBytes(new File(dir, "stubs/data/" + name).toPath()), StandardCharsets.UTF_8), type);
	}

	/** Registers an address that needs a valid token (101 otherwise). */
	public void add(String key, Handler h) {
		put(key, h, true);
	}

	/** Registers an address that takes no token (login, registration, public pages). */
	public void open(String key, Handler h) {
		put(key, h, false);
	}

	/** A key of raw/url, else a name under /app/, else (starting with '/') the path itself. */
	private void put(String key, Handler h, boolean needsToken) {
		String path = key.startsWith("/") ? key : url.getProperty(key, "/app/" + key);
		handlers.put(path, h);
		checked.put(path, needsToken);
	}

	private void answer(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Handler h = handlers.get(path);
		String type = "application/json;charset=UTF-8";
		byte[] out;
		int status = 200;
		if (h == null) {
			status = 404;
			out = envelope(104, "没有这个地址：" + path);
		} else {
			try {
				Req req = read(ex);
				Object mess;
				synchronized (store) {
					if (checked.get(path)) {
						req.student = store.studentForToken(req.get("token"));
						if (req.student == null)
							throw new Fail(101, "登录已失效，请重新登录");
					}
					mess = h.handle(req);
				}
				if (mess instanceof Raw) {
					type = ((Raw) mess).type;
					out = ((Raw) mess).body;
				} else {
					out = envelope(100, mess);
				}
			} catch (Fail f) {
				out = envelope(f.code, f.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				out = envelope(911, "服务器异常：" + e);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] envelope(int code, Object mess) {
		return ("{\"returnCode\":" + code + ",\"returnMess\":" + GSON.toJson(mess) + "}").getBytes(StandardCharsets.UTF_8);
	}

	private static Req read(HttpExchange ex) throws IOException {
		Req req = new Req();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			urlEncoded(query, req);
		// ISO-8859-1 keeps one char per byte, so multipart files come back byte for byte
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data"))
			multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), req);
		else if (body.length() > 0)
			urlEncoded(body, req);
		return req;
	}

	private static void urlEncoded(String s, Req req) {
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				req.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** A file part goes into files under its field name, and its file name into params. */
	private static void multipart(String body, String boundary, Req req) {
		for (String part : body.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attribute(headers, "name");
			String file = attribute(headers, "filename");
			if (name == null)
				continue;
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (file != null) {
				req.files.put(name, bytes);
				req.params.put(name, file);
			} else {
				req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		if (i < 0)
			i = headers.indexOf(";" + name + "=\"");
		if (i < 0)
			return null;
		int start = i + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}
}
