// Stand-in for the app's servers (the *.example hosts and the few others its code names): one
// process that answers them all, on port 80 and, with a certificate made at start, on 443.
// What it answers comes from a Store loaded from the data folder plus what clients post; which
// path does what comes from the routes files data/routes/*.json (see README, "Stand-in server").
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final char[] PASS = "stand-in".toCharArray();

	public final Store store;
	/** The trust store holding the certificate the https side shows. */
	public final Path trustStore;
	private final Map<String, JsonObject> routes = new HashMap<>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "stand-in server");
		t.setDaemon(true);
		return t;
	});
	private final HttpServer http;
	private final HttpsServer https;

	/** Starts on the ports of the system properties stubserver.http.port / stubserver.https.port (80 / 443). */
	public static StubServer start(Path dataDir) throws Exception {
		return new StubServer(dataDir, Integer.getInteger("stubserver.http.port", 80),
				Integer.getInteger("stubserver.https.port", 443));
	}

	/** Runs it alone: java stubserver.StubServer [data folder]; the hosts file is the folder's sibling. */
	public static void main(String[] args) throws Exception {
		StubServer s = start(Paths.get(args.length > 0 ? args[0] : "stubs/server/data"));
		System.out.println("stand-in server on " + s.http.getAddress() + " and " + s.https.getAddress()
				+ "; trust store " + s.trustStore + " (password stand-in)");
	}

	private StubServer(Path dataDir, int httpPort, int httpsPort) throws Exception {
		store = new Store(dataDir);
		Path routeDir = dataDir.resolve("routes");
		if (Files.isDirectory(routeDir))
			try (Stream<Path> s = Files.list(routeDir)) {
				for (Path p : s.filter(f -> f.toString().endsWith(".json")).sorted().collect(Collectors.toList()))
					for (Map.Entry<String, JsonElement> e : JsonParser.parseString(
							new String(Files.readAllBytes(p), StandardCharsets.UTF_8)).getAsJsonObject().entrySet())
						if (routes.put(e.getKey(), e.getValue().getAsJsonObject()) != null)
							throw new IllegalStateException("route " + e.getKey() + " given twice (" + p + ")");
			}
		SSLContext tls = certificate(dataDir.toAbsolutePath().getParent().resolve("hosts"));
		trustStore = Paths.get(System.getProperty("javax.net.ssl.trustStore"));
		http = bind(null, httpPort);
		https = (HttpsServer) bind(tls, httpsPort);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer s : new HttpServer[] {http, https}) {
			s.createContext("/", this::serve);
			s.setExecutor(executor);
			s.start();
		}
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		executor.shutdownNow();
	}

	/** Binds a port, waiting up to a minute while another stand-in server holds it. */
	private static HttpServer bind(SSLContext tls, int port) throws Exception {
		InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		for (int i = 0;; i++)
			try {
				return tls == null ? HttpServer.create(at, 0) : HttpsServer.create(at, 0);
			} catch (BindException e) {
				if (i == 120) throw e;
				Thread.sleep(500);
			}
	}

	/**
	 * Makes a key and certificate naming every host of the hosts file (keytool), and makes this
	 * JVM trust that certificate alone (javax.net.ssl.trustStore and the default SSLContext).
	 * Returns the server's context.
	 */
	private static SSLContext certificate(Path hostsFile) throws Exception {
		List<String> names = new ArrayList<>();
		for (String line : Files.readAllLines(hostsFile)) {
			String[] f = line.replaceFirst("#.*", "").trim().split("\\s+");
			for (int i = 1; i < f.length; i++) names.add("dns:" + f[i]);
		}
		Path dir = Files.createTempDirectory("stubserver");
		Path keys = dir.resolve("server.p12"), trust = dir.resolve("trust.p12");
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "EC", "-validity", "3650",
				"-dname", "CN=stand-in server", "-ext", "SAN=" + String.join(",", names) + ",ip:127.0.0.1",
				"-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", new String(PASS))
				.redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) throw new IllegalStateException("keytool: " + out);
		KeyStore ks = KeyStore.getInstance("PKCS12"), ts = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keys)) {
			ks.load(in, PASS);
		}
		ts.load(null, PASS);
		ts.setCertificateEntry("server", ks.getCertificate("server"));
		try (OutputStream o = new FileOutputStream(trust.toFile())) {
			ts.store(o, PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASS);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(ts);
		SSLContext server = SSLContext.getInstance("TLS"), client = SSLContext.getInstance("TLS");
		server.init(kmf.getKeyManagers(), null, null);
		client.init(null, tmf.getTrustManagers(), null);
		System.setProperty("javax.net.ssl.trustStore", trust.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		SSLContext.setDefault(client);
		HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
		for (File f : new File[] {dir.toFile(), keys.toFile(), trust.toFile()}) f.deleteOnExit(); // deleted last to first
		return server;
	}

	/** The route of a request: "host/path" before "/path", exact before the longest "…*" prefix. */
	JsonObject route(String host, String path) {
		for (String key : new String[] {host + path, path})
			if (routes.containsKey(key)) return routes.get(key);
		String best = null;
		for (String k : routes.keySet())
			if (k.endsWith("*") && (path.startsWith(k.substring(0, k.length() - 1))
					|| (host + path).startsWith(k.substring(0, k.length() - 1)))
					&& (best == null || k.length() > best.length()))
				best = k;
		return best == null ? null : routes.get(best);
	}

	private void serve(HttpExchange ex) {
		try {
			Req r = new Req(ex, store);
			JsonObject spec = r.spec = route(r.host, r.path);
			Object out;
			if (spec == null) {
				r.status = 404;
				out = obj("code", -1, "message", "no route for " + r.host + r.path);
			} else {
				out = run(spec, r);
			}
			byte[] bytes = out instanceof byte[] ? (byte[]) out
					: (out instanceof JsonElement ? GSON.toJson((JsonElement) out) : GSON.toJson(out))
							.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type",
					out instanceof byte[] ? r.contentType : "application/json; charset=utf-8");
			ex.sendResponseHeaders(r.status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(bytes);
			}
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				byte[] b = String.valueOf(t).getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(500, b.length);
				ex.getResponseBody().write(b);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	// ---- the generic handlers: one kind of work per route, named by the route's key word ----

	private Object run(JsonObject spec, Req r) throws Exception {
		if (spec.has("java")) {
			String ref = spec.get("java").getAsString();
			int dot = ref.lastIndexOf('.');
			String cls = ref.substring(0, dot);
			Method m = Class.forName(cls.contains(".") ? cls : "stubserver." + cls).getMethod(ref.substring(dot + 1), Req.class);
			try {
				return m.invoke(null, r);
			} catch (InvocationTargetException e) {
				throw (Exception) e.getCause();
			}
		}
		Map<String, JsonElement> vars = new HashMap<>();
		vars.put("now", new JsonPrimitive(System.currentTimeMillis()));
		if (spec.has("auth") && spec.get("auth").getAsBoolean()) {
			JsonObject user = r.user();
			if (user == null) return render(spec.has("denied") ? spec.get("denied") : obj("code", -1, "message", "未登录"), r, vars);
			vars.put("user", user);
		}
		String kind = Stream.of("doc", "list", "one", "add", "update", "delete").filter(spec::has).findFirst()
				.orElseThrow(() -> new IllegalStateException("route without a kind: " + spec));
		String name = spec.get(kind).getAsString();
		if (name.contains("{last}")) name = name.replace("{last}", r.path.substring(r.path.lastIndexOf('/') + 1).replaceFirst("\\.json$", ""));
		JsonElement reply = spec.get("reply");
		synchronized (store) {
			JsonArray all = kind.equals("doc") ? null : store.list(name);
			List<JsonObject> hits = all == null ? null : select(all, spec, r, vars, !kind.equals("list") && !kind.equals("one"));
			switch (kind) {
			case "doc":
				if (!store.has(name)) {
					r.status = 404;
					return missing(spec, r, vars);
				}
				vars.put("doc", store.doc(name));
				return render(reply != null ? reply : new JsonPrimitive("$doc"), r, vars);
			case "list": {
				int size = number(r.param(str(spec, "sizeParam", "pageSize")), spec.has("pageSize") ? spec.get("pageSize").getAsInt() : 20);
				int page = Math.max(1, number(r.param(str(spec, "pageParam", "pageNo")), 1));
				JsonArray items = new JsonArray();
				hits.stream().skip((long) (page - 1) * size).limit(size).forEach(items::add);
				vars.put("items", items);
				vars.put("total", new JsonPrimitive(hits.size()));
				vars.put("pageNo", new JsonPrimitive(page));
				vars.put("pageSize", new JsonPrimitive(size));
				vars.put("pageCount", new JsonPrimitive((hits.size() + size - 1) / size));
				return render(reply != null ? reply : JsonParser.parseString(
						"{\"total\":\"$total\",\"pageNo\":\"$pageNo\",\"pageSize\":\"$pageSize\",\"data\":\"$items\"}"), r, vars);
			}
			case "one":
				if (hits.isEmpty()) return missing(spec, r, vars);
				vars.put("item", hits.get(0));
				return render(reply != null ? reply : new JsonPrimitive("$item"), r, vars);
			case "add": {
				JsonObject rec = fields(spec, r, vars);
				String key = str(spec, "key", null);
				JsonObject old = key == null ? null : store.find(name, key, Store.text(rec.get(key)));
				if (old != null) {
					rec.entrySet().forEach(e -> old.add(e.getKey(), e.getValue()));
					rec = old;
				} else {
					String id = str(spec, "id", null);
					if (id != null && !rec.has(id)) {
						long max = 0;
						for (JsonElement e : all) max = Math.max(max, number(Store.text(e.getAsJsonObject().get(id)), 0));
						rec.addProperty(id, max + 1);
					}
					all.add(rec);
				}
				vars.put("item", rec);
				return render(reply != null ? reply : obj("code", 0), r, vars);
			}
			case "update":
				if (hits.isEmpty()) return missing(spec, r, vars);
				JsonObject changes = fields(spec, r, vars);
				for (JsonObject o : hits) changes.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
				vars.put("item", hits.get(0));
				vars.put("count", new JsonPrimitive(hits.size()));
				return render(reply != null ? reply : obj("code", 0), r, vars);
			default: // delete
				for (JsonObject o : hits) all.remove(o);
				vars.put("count", new JsonPrimitive(hits.size()));
				return render(reply != null ? reply : obj("code", 0, "count", "$count"), r, vars);
			}
		}
	}

	/**
	 * The records whose fields equal ("match") or contain ("like") the values of the request
	 * parameters (or $tokens) named as keys, sorted by "sort" ("field" or "-field"). An absent
	 * parameter doesn't filter a read; for a write (strict) it matches nothing.
	 */
	private List<JsonObject> select(JsonArray all, JsonObject spec, Req r, Map<String, JsonElement> vars, boolean strict) {
		List<JsonObject> out = new ArrayList<>();
		next:
		for (JsonElement e : all) {
			JsonObject o = e.getAsJsonObject();
			for (String how : new String[] {"match", "like"})
				if (spec.has(how))
					for (Map.Entry<String, JsonElement> m : spec.getAsJsonObject(how).entrySet()) {
						String want = Store.text(value(m.getKey(), r, vars));
						if (want == null || want.isEmpty()) {
							if (strict) continue next;
							continue;
						}
						String have = Store.text(o.get(m.getValue().getAsString()));
						if (have == null || (how.equals("match") ? !have.equals(want) : !have.contains(want))) continue next;
					}
			out.add(o);
		}
		if (spec.has("sort")) {
			String f = spec.get("sort").getAsString();
			boolean desc = f.startsWith("-");
			String field = desc ? f.substring(1) : f;
			Comparator<JsonObject> c = Comparator.comparing(o -> o.get(field), StubServer::compare);
			out.sort(desc ? c.reversed() : c);
		}
		return out;
	}

	private static int compare(JsonElement a, JsonElement b) {
		String x = Store.text(a), y = Store.text(b);
		if (x == null || y == null) return x == null ? (y == null ? 0 : -1) : 1;
		try {
			return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
		} catch (NumberFormatException e) {
			return x.compareTo(y);
		}
	}

	/** A record to write: the parameters listed in "fields" (all when absent), then "set" rendered. */
	private JsonObject fields(JsonObject spec, Req r, Map<String, JsonElement> vars) {
		JsonObject rec = new JsonObject();
		if (spec.has("fields")) {
			for (JsonElement f : spec.getAsJsonArray("fields"))
				if (r.param(f.getAsString()) != null) rec.addProperty(f.getAsString(), r.param(f.getAsString()));
		} else {
			r.params.forEach(rec::addProperty);
		}
		if (spec.has("set"))
			render(spec.get("set"), r, vars).getAsJsonObject().entrySet().forEach(e -> rec.add(e.getKey(), e.getValue()));
		return rec;
	}

	private JsonElement missing(JsonObject spec, Req r, Map<String, JsonElement> vars) {
		return render(spec.has("missing") ? spec.get("missing") : obj("code", -1, "message", "不存在"), r, vars);
	}

	/** A copy of a reply template where each string "$name.field…" is replaced by that value. */
	static JsonElement render(JsonElement t, Req r, Map<String, JsonElement> vars) {
		if (t.isJsonObject()) {
			JsonObject o = new JsonObject();
			t.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), render(e.getValue(), r, vars)));
			return o;
		}
		if (t.isJsonArray()) {
			JsonArray a = new JsonArray();
			t.getAsJsonArray().forEach(e -> a.add(render(e, r, vars)));
			return a;
		}
		return t.isJsonPrimitive() && t.getAsJsonPrimitive().isString() && t.getAsString().startsWith("$")
				? value(t.getAsString(), r, vars) : t;
	}

	/** "$p.x": request parameter x; "$a.b": field b of the value a (now, user, item, doc, items, total…); other text: itself. */
	static JsonElement value(String token, Req r, Map<String, JsonElement> vars) {
		if (!token.startsWith("$")) return r.param(token) == null ? JsonNull.INSTANCE : new JsonPrimitive(r.param(token));
		String[] path = token.substring(1).split("\\.");
		JsonElement v;
		int i = 1;
		if (path[0].equals("p") && path.length > 1) {
			v = r.param(path[1]) == null ? JsonNull.INSTANCE : new JsonPrimitive(r.param(path[1]));
			i = 2;
		} else {
			v = vars.getOrDefault(path[0], JsonNull.INSTANCE);
		}
		for (; i < path.length && v.isJsonObject(); i++) v = v.getAsJsonObject().has(path[i]) ? v.getAsJsonObject().get(path[i]) : JsonNull.INSTANCE;
		if (path[0].equals("user") && path.length == 1 && v.isJsonObject()) {
			v = v.deepCopy();
			v.getAsJsonObject().remove("password");
		}
		return v;
	}

	private static String str(JsonObject spec, String key, String dflt) {
		return spec.has(key) ? spec.get(key).getAsString() : dflt;
	}

	static int number(String s, int dflt) {
		try {
			return (int) Double.parseDouble(s);
		} catch (Exception e) {
			return dflt;
		}
	}

	/** A JSON object from name, value pairs. */
	public static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement
				? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
		return o;
	}
}
