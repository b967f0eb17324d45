// Stand-in for the app's backend web service: its records, held in memory and loaded at start from seed.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Store {

	/** Every top-level array of the seed, by name (users, regions, dataDicts, versions, faceAds, …). */
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	Store(Path seed) throws IOException {
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : root.entrySet()) {
			List<JsonObject> rows = table(e.getKey());
			for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
		}
	}

	synchronized List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) tables.put(name, rows = new ArrayList<JsonObject>());
		return rows;
	}

	/** The first record of the table whose key has the value (compared as text), or null. */
	JsonObject find(String table, String key, String value) {
		for (JsonObject row : table(table)) {
			if (StandInServer.str(row, key).equals(value)) return row;
		}
		return null;
	}

	/** The records of the table whose key has the value (compared as text). */
	List<JsonObject> rows(String table, String key, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : table(table)) {
			if (StandInServer.str(row, key).equals(value)) list.add(row);
		}
		return list;
	}

	/** The time format of update times and cursors. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A copy of the record without the store's own fields (password, update time, …). */
	static JsonObject without(JsonObject row, String... keys) {
		JsonObject copy = row.deepCopy();
		for (String key : keys) copy.remove(key);
		return copy;
	}
}
