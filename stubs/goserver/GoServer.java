// Stand-in for the platform's server "GoServer" (the addresses in msghander/RequestUrl.java):
// an HTTP server on 127.0.0.1 over in-memory state seeded from goserver/seed.json.
package goserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Wire format (MsgSender): GET sends the URL-encoded JSON of the request right after the endpoint
 * path; sendDoPost* send a form body, one field per request field; uploadImg sends the JSON in the
 * path and the JPEG as the body. Answers are JSON. Other GETs serve uploaded files and the
 * resources under goserver/img/ and goserver/html/.
 */
public class GoServer {

	/** An endpoint: gets the request (JSON from the path, or the form fields) and the raw body. */
	public interface Handler {
		Object handle(JsonObject request, byte[] body) throws Exception;
	}

	private static GoServer instance;

	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final JsonObject state;

	/** Starts the server once (later calls return it) and sets goserver.url / goserver.http. */
	public static synchronized GoServer start() {
		if (instance == null) {
			try {
				instance = new GoServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	private GoServer() throws IOException {
		InputStream in = GoServer.class.getResourceAsStream("/goserver/seed.json");
		state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		AccountApi.register(this);
		CommerceApi.register(this);
		OpinionApi.register(this);
		AccountTabApi.register(this);
		ConsultApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/GoServer/", this::serve);
		// started from a daemon thread, so the dispatcher thread is a daemon and never holds the JVM
		Thread t = new Thread(http::start);
		t.setDaemon(true);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/GoServer";
		System.setProperty("goserver.http", base);
		System.setProperty("goserver.url", base + "/");
	}

	/**
	 * Adds (or replaces) an endpoint and returns the one it replaces; path is relative to
	 * goserver.url, as in RequestUrl (e.g. "account/lawyerlogin/").
	 */
	public synchronized Handler route(String path, Handler h) {
		return routes.put(path, h);
	}

	/** The top-level array of one kind of seeded data (e.g. "lawyers"); made empty if absent. */
	public synchronized JsonArray data(String kind) {
		if (!state.has(kind))
			state.add(kind, new JsonArray());
		return state.getAsJsonArray(kind);
	}

	/** First element of data(kind) whose field key equals value, or null. */
	public synchronized JsonObject find(String kind, String key, String value) {
		for (JsonElement e : data(kind)) {
			if (value != null && value.equals(str(e.getAsJsonObject(), key)))
				return e.getAsJsonObject();
		}
		return null;
	}

	/** Keeps bytes in memory and returns the path they are served under (IMAGE_URL + path). */
	public synchronized String storeFile(byte[] bytes, String ext) {
		String path = "/upload/" + newId() + "." + ext;
		files.put(path, bytes);
		return path;
	}

	/** Keeps bytes in memory under the given path (served as IMAGE_URL + path) and returns it. */
	public synchronized String storeFile(String path, byte[] bytes) {
		files.put(path, bytes);
		return path;
	}

	public static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** A field as text (numbers too), or null when missing or JSON null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	/** The request's window of rows: count rows from start (count 0 or absent: the rest). */
	public static <T> List<T> page(List<T> rows, JsonObject req) {
		int start = Math.min(Math.max(req.has("start") ? req.get("start").getAsInt() : 0, 0), rows.size());
		long count = req.has("count") ? req.get("count").getAsLong() : 0;
		return rows.subList(start, count <= 0 ? rows.size() : (int) Math.min(rows.size(), start + count));
	}

	/** A JSON answer from key/value pairs: reply("returnCode", "0", "msg", "...", "list", array). */
	public static JsonObject reply(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof JsonElement)
				o.add((String) kv[i], (JsonElement) v);
			else if (v instanceof Number)
				o.addProperty((String) kv[i], (Number) v);
			else if (v instanceof Boolean)
				o.addProperty((String) kv[i], (Boolean) v);
			else
				o.addProperty((String) kv[i], v == null ? null : v.toString());
		}
		return o;
	}

	private void serve(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String raw = ex.getRequestURI().getRawPath().substring("/GoServer/".length());
		int status = 200;
		byte[] out;
		String type = "application/json;charset=UTF-8";
		try {
			Handler h = null;
			String key = "";
			synchronized (this) {
				for (String r : routes.keySet()) {
					if (raw.startsWith(r) && r.length() > key.length()) {
						key = r;
						h = routes.get(r);
					}
				}
			}
			if (h != null) {
				String rest = URLDecoder.decode(raw.substring(key.length()), "UTF-8");
				JsonObject req = rest.length() > 0 ? JsonParser.parseString(rest).getAsJsonObject()
						: "POST".equals(ex.getRequestMethod()) ? form(new String(body, StandardCharsets.UTF_8)) : new JsonObject();
				Object answer;
				synchronized (this) {
					answer = h.handle(req, body);
				}
				out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
				System.out.println("[GoServer] " + key + " " + req + " -> " + new String(out, StandardCharsets.UTF_8));
			} else {
				String path = "/" + URLDecoder.decode(raw, "UTF-8");
				synchronized (this) {
					out = files.get(path);
				}
				if (out == null && (path.startsWith("/img/") || path.startsWith("/html/")) && !path.contains("..")) {
					InputStream in = GoServer.class.getResourceAsStream("/goserver" + path);
					if (in != null) {
						out = in.readAllBytes();
						in.close();
					}
				}
				type = path.endsWith(".html") ? "text/html;charset=UTF-8" : path.endsWith(".png") ? "image/png" : "image/jpeg";
				if (out == null) {
					status = 404;
					out = "not found".getBytes(StandardCharsets.UTF_8);
					type = "text/plain";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 400;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static JsonObject form(String body) throws IOException {
		JsonObject o = new JsonObject();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				o.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return o;
	}
}
