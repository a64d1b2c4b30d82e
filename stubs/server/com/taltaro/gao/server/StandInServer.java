/*
 * Serves JSON endpoints over the JDK HttpServer bound to 127.0.0.1. The constructor loads the
 * Store, finds every non-interface Calls class of this package on the classpath (folder or jar)
 * and instantiates them in name order, so each can register its paths with on, which throws when a
 * path is registered twice. handle strips the root prefix and serves files/ straight from the
 * Store. Any other request is logged and then, under the Store's lock, sent to upload or to the
 * registered Call; ngoaccess/ paths answer not_login_yet when the JSESSIONID cookie maps to no
 * in-memory session. The reply's type picks the content type: bytes are sent as octet-stream, a
 * JsonObject as JSON, other text as XML when it starts with "<?xml" and otherwise as HTML, and an
 * exception gives a 500 with its text.
 */
package com.taltaro.gao.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's server (the hosts 203.0.113.1:8084 and 203.0.113.10:8084, path
 * /ngoappserver/), and for the weather service, on the JDK's HTTP server at 127.0.0.1.
 * Conventions of the real server it follows: every call is a GET with a query; the two login calls set
 * a session cookie that every ngoaccess/* call needs, else {"result":"NO","failMessage":"not_login_yet"};
 * replies are one JSON object with "result" OK/NO and "failMessage"; image names are relative to the
 * reply's "filePath", served here under files/; upload targets ("url#name") point at upload here, which
 * stores the multipart file and serves it back under files/.
 * Replies are computed from the request and the {@link Store} (data file stubs/server/data.json plus what
 * the app sent). Endpoints live in the *Calls classes of this package, each registering its own paths;
 * a new *Calls class here is found and registered without editing this file.
 * Runs by itself: main class, port as first argument or -Dgao.server.port (default 8084).
 */
public class StandInServer {

	/** One endpoint: the reply (a JsonObject, a String of HTML/XML, or bytes) computed from the request. */
	public interface Call {
		Object answer(Request r) throws Exception;
	}

	/** An area of endpoints; implementations need a public no-arg constructor and a name ending in Calls. */
	public interface Calls {
		void register(StandInServer server);
	}

	public static final String ROOT = "/ngoappserver/";

	private final Store store;
	private final Map<String, Call> calls = new ConcurrentHashMap<String, Call>();
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private HttpServer http;
	private ExecutorService pool;

	public StandInServer(File dataFile) {
		store = new Store(dataFile);
		for (Calls area : findAreas()) {
			area.register(this);
		}
	}

	public static File defaultDataFile() {
		return new File(System.getProperty("gao.server.data", "stubs/server/data.json"));
	}

	public StandInServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(runnable -> {
			Thread t = new Thread(runnable, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT/ngoappserver/" */
	public String base() {
		return "http://127.0.0.1:" + port() + ROOT;
	}

	/** The "filePath" replies carry: images and uploads are served under it. */
	public String filePath() {
		return base() + "files/";
	}

	/** An upload target as the app expects it: "uploadUrl#remoteBaseName" (the app appends ".ext"). */
	public String uploadTarget(String prefix) {
		return base() + "upload#" + store.nextId(prefix);
	}

	public Store store() {
		return store;
	}

	/** Registers an endpoint by its path under /ngoappserver/, e.g. "ngoapp/userLogin.do"; "/xml.php" for a root path. */
	public void on(String path, Call call) {
		if (calls.put(path, call) != null) {
			throw new IllegalStateException("registered twice: " + path);
		}
	}

	// ---- replies

	public static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("result", "OK");
		return o;
	}

	/** An OK reply carrying one member, e.g. the list a call answers with. */
	public static JsonObject ok(String key, JsonElement value) {
		JsonObject o = ok();
		o.add(key, value);
		return o;
	}

	public static JsonObject no(String failMessage) {
		JsonObject o = new JsonObject();
		o.addProperty("result", "NO");
		o.addProperty("failMessage", failMessage);
		return o;
	}

	// ---- dispatch

	private void handle(HttpExchange ex) throws IOException {
		try {
			String raw = ex.getRequestURI().getPath();
			String path = raw.startsWith(ROOT) ? raw.substring(ROOT.length()) : raw;
			Request r = new Request(this, ex, path);
			if (path.startsWith("files/")) {
				byte[] file = store.file(path.substring("files/".length()));
				send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
				return;
			}
			Object reply;
			synchronized (store) {
				store.received(r);
				if (path.equals("upload") && r.filename() != null) {
					reply = upload(r);
				} else {
					Call call = calls.get(path);
					if (call == null) {
						send(ex, 404, "text/plain", new byte[0]);
						return;
					}
					if (path.startsWith("ngoaccess/") && r.user() == null) {
						reply = no("not_login_yet");
					} else {
						reply = call.answer(r);
					}
				}
			}
			for (Map.Entry<String, String> h : r.replyHeaders.entrySet()) {
				ex.getResponseHeaders().add(h.getKey(), h.getValue());
			}
			if (reply instanceof byte[]) {
				send(ex, 200, "application/octet-stream", (byte[]) reply);
			} else if (reply instanceof JsonObject) {
				send(ex, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				String text = String.valueOf(reply);
				String type = text.startsWith("<?xml") ? "text/xml; charset=UTF-8" : "text/html; charset=UTF-8";
				send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Stores the first multipart part (or the raw body) under the query's filename. */
	private JsonObject upload(Request r) {
		byte[] body = r.body();
		byte[] content = body;
		String type = r.header("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b >= 0) {
			byte[] boundary = ("\r\n--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
			if (start >= 0) {
				start += 4;
				int end = indexOf(body, boundary, start);
				content = java.util.Arrays.copyOfRange(body, start, end < 0 ? body.length : end);
			}
		}
		store.putFile(r.filename(), content);
		JsonObject o = ok();
		o.addProperty("key", r.filename());
		return o;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
		ex.close();
	}

	// ---- sessions

	String login(Request r, String account) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, account);
		r.replyHeaders.put("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
		return token;
	}

	void logout(Request r) {
		String token = r.cookie("JSESSIONID");
		if (token != null) {
			sessions.remove(token);
		}
	}

	String account(String token) {
		return token == null ? null : sessions.get(token);
	}

	// ---- areas: every public *Calls class of this package

	private List<Calls> findAreas() {
		List<Calls> areas = new ArrayList<Calls>();
		String pkg = getClass().getPackage().getName().replace('.', '/');
		List<String> names = new ArrayList<String>();
		try {
			for (URL where : java.util.Collections.list(getClass().getClassLoader().getResources(pkg))) {
				if (where.getProtocol().equals("file")) {
					String[] files = new File(where.toURI()).list();
					for (String f : files == null ? new String[0] : files) {
						names.add(f);
					}
				} else if (where.getProtocol().equals("jar")) {
					JarFile jar = ((java.net.JarURLConnection) where.openConnection()).getJarFile();
					for (JarEntry e : java.util.Collections.list(jar.entries())) {
						if (e.getName().startsWith(pkg + "/") && e.getName().indexOf('/', pkg.length() + 1) < 0) {
							names.add(e.getName().substring(pkg.length() + 1));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot list the endpoint classes", e);
		}
		for (String f : new java.util.TreeSet<String>(names)) {
			if (f.endsWith("Calls.class") && !f.contains("$")) {
				try {
					Class<?> c = Class.forName(getClass().getPackage().getName() + "." + f.substring(0, f.length() - 6),
							true, getClass().getClassLoader());
					if (Calls.class.isAssignableFrom(c) && !c.isInterface()) {
						areas.add((Calls) c.getDeclaredConstructor().newInstance());
					}
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(f, e);
				}
			}
		}
		return areas;
	}

	// ---- request

	/** What the app sent: path, query parameters (repeated keys kept), cookie, body, session user. */
	public static class Request {
		public final String path;
		private final StandInServer server;
		private final HttpExchange ex;
		private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		private final Map<String, String> replyHeaders = new LinkedHashMap<String, String>();
		private byte[] body;

		Request(StandInServer server, HttpExchange ex, String path) throws IOException {
			this.server = server;
			this.ex = ex;
			this.path = path;
			String q = ex.getRequestURI().getRawQuery();
			if (q != null) {
				for (String pair : q.split("&")) {
					if (pair.isEmpty()) continue;
					int eq = pair.indexOf('=');
					String k = decode(eq < 0 ? pair : pair.substring(0, eq));
					String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
					params.computeIfAbsent(k, x -> new ArrayList<String>()).add(v);
				}
			}
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				body();
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** First value of a query parameter, or null. */
		public String param(String name) {
			List<String> v = params.get(name);
			return v == null ? null : v.get(0);
		}

		/** First value, or def when absent. */
		public String param(String name, String def) {
			String v = param(name);
			return v == null ? def : v;
		}

		public List<String> params(String name) {
			List<String> v = params.get(name);
			return v == null ? new ArrayList<String>() : v;
		}

		public Map<String, List<String>> allParams() {
			return params;
		}

		public String method() {
			return ex.getRequestMethod();
		}

		public String header(String name) {
			return ex.getRequestHeaders().getFirst(name);
		}

		public String cookie(String name) {
			List<String> all = ex.getRequestHeaders().get("Cookie");
			if (all == null) return null;
			for (String line : all) {
				for (String part : line.split(";")) {
					String[] kv = part.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(name)) return kv[1];
				}
			}
			return null;
		}

		/** The logged-in account of this request's session cookie, or null. */
		public String user() {
			return server.account(cookie("JSESSIONID"));
		}

		/** Starts a session for the account: the reply sets the cookie. */
		public void login(String account) {
			server.login(this, account);
		}

		public void logout() {
			server.logout(this);
		}

		public String filename() {
			return param("filename");
		}

		public byte[] body() {
			if (body == null) {
				try (InputStream in = ex.getRequestBody()) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
					body = out.toByteArray();
				} catch (IOException e) {
					body = new byte[0];
				}
			}
			return body;
		}

		public StandInServer server() {
			return server;
		}

		public Store store() {
			return server.store;
		}

		@Override
		public String toString() {
			return path + " " + params;
		}
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("gao.server.port", "8084"));
		StandInServer server = new StandInServer(defaultDataFile()).start(port);
		System.out.println("Stand-in server at " + server.base() + " (set -Dgao.server=127.0.0.1:" + server.port() + ")");
		Thread.currentThread().join();
	}
}
