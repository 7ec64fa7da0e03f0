// Stand-in for the app's servers: one request as the handlers see it. Parameters come from the
// query string and from a form (urlencoded or multipart: a file part gives its file name, and its
// bytes in files) or a JSON-object body.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
	public final HttpExchange exchange;
	public final Store store;
	public final String method, host, path;
	public final byte[] body;
	public final Map<String, String> params = new LinkedHashMap<>();
	public final Map<String, String> cookies = new LinkedHashMap<>();
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	/** The route this request matched (options for a "java" handler). */
	public JsonObject spec;
	/** For a handler that answers bytes (byte[]) rather than JSON; the status for any answer. */
	public String contentType = "application/octet-stream";
	public int status = 200;

	Req(HttpExchange ex, Store store) throws IOException {
		this.exchange = ex;
		this.store = store;
		method = ex.getRequestMethod();
		String h = ex.getRequestHeaders().getFirst("Host");
		host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
		path = ex.getRequestURI().getRawPath();
		body = ex.getRequestBody().readAllBytes();
		form(ex.getRequestURI().getRawQuery());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String text = new String(body, StandardCharsets.UTF_8);
		if (type.contains("json") && text.trim().startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
				params.put(e.getKey(), Store.text(e.getValue()));
		} else if (type.startsWith("multipart/") && type.contains("boundary=")) {
			multipart(type.substring(type.indexOf("boundary=") + 9).replaceFirst(";.*", "").replace("\"", ""));
		} else {
			form(text);
		}
		String c = ex.getRequestHeaders().getFirst("Cookie");
		if (c != null)
			for (String pair : c.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) params.put(decode(k), decode(v));
		}
	}

	private void multipart(String boundary) {
		String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
					.matcher(end < 0 ? "" : part.substring(0, end));
			if (!m.find()) continue;
			byte[] data = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			if (m.group(3) != null) files.put(m.group(1), data);
			params.put(m.group(1), m.group(3) != null ? m.group(3) : new String(data, StandardCharsets.UTF_8));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	public String param(String name) {
		return params.get(name);
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	public void setCookie(String nameValue) {
		exchange.getResponseHeaders().add("Set-Cookie", nameValue + "; Path=/");
	}

	/** The signed-in account whose session one of the request's cookies holds; null when none. */
	public JsonObject user() {
		return Passport.user(this);
	}
}
