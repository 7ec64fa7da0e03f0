// Stand-in for the app's servers: the data they keep. Loaded at start from the *.json files of
// the data folder (routes/ aside): data/a/b.json is the entry "a/b", an array (a list of
// records) or an object (a document). Writes stay in memory; the files are never changed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Store {
	private final Map<String, JsonElement> entries = new HashMap<>();
	/** The data folder (for the files served as they are, see DataFile). */
	final Path dir;

	Store(Path dir) throws IOException {
		this.dir = dir;
		List<Path> files;
		try (Stream<Path> s = Files.walk(dir)) {
			files = s.filter(p -> p.toString().endsWith(".json") && !dir.relativize(p).startsWith("routes"))
					.collect(Collectors.toList());
		}
		for (Path p : files) {
			String name = dir.relativize(p).toString().replace('\\', '/');
			entries.put(name.substring(0, name.length() - 5),
					JsonParser.parseString(new String(Files.readAllBytes(p), StandardCharsets.UTF_8)));
		}
	}

	public synchronized boolean has(String name) {
		return entries.containsKey(name);
	}

	/** The list of records named so, made empty on first use. */
	public synchronized JsonArray list(String name) {
		JsonElement e = entries.computeIfAbsent(name, k -> new JsonArray());
		if (!e.isJsonArray()) throw new IllegalStateException(name + " is not a list");
		return e.getAsJsonArray();
	}

	/** The document named so, made empty on first use. */
	public synchronized JsonObject doc(String name) {
		JsonElement e = entries.computeIfAbsent(name, k -> new JsonObject());
		if (!e.isJsonObject()) throw new IllegalStateException(name + " is not a document");
		return e.getAsJsonObject();
	}

	/** The first record of a list whose field, as text, equals value; null when none. */
	public synchronized JsonObject find(String name, String field, String value) {
		for (JsonElement e : list(name)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && value.equals(text(o.get(field)))) return o;
		}
		return null;
	}

	/** A JSON value as text: the string itself, a number or boolean as written, else null. */
	public static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}
}
