/*
 * Keeps the parsed data file as one in-memory JSON object of named lists, which handlers query and
 * change in place. Lookups compare members as text through str, so a missing or JSON null member
 * matches "". Ids come from one counter starting at 20000 and raised before use, so the first is
 * 20001. Files come from uploads first, then from the files folder beside the data file, whose
 * canonical path must stay inside that folder.
 */
package com.taltaro.gao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's data: the data file (a JSON object of named lists, e.g. "users", "events")
 * loaded into memory, plus everything the app sends (kept in the same lists), uploaded files, and the
 * log of requests that reached the server (for tests). Images named in the data are served from the
 * folder "files" beside the data file.
 */
public class Store {

	private final JsonObject data;
	private final File filesDir;
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final List<StandInServer.Request> received = new ArrayList<StandInServer.Request>();
	private long next = 20000;

	public Store(File dataFile) {
		try {
			data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server data file " + dataFile.getAbsolutePath(), e);
		}
		filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
	}

	/** The whole data object (lists by name, plus single values). */
	public synchronized JsonObject data() {
		return data;
	}

	/** The named list; created empty when the data file has none. */
	public synchronized JsonArray list(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	/** First object of the list whose key has the value (compared as text), or null. */
	public synchronized JsonObject find(String list, String key, String value) {
		List<JsonObject> all = all(list, key, value);
		return all.isEmpty() ? null : all.get(0);
	}

	/** Every object of the list whose key has the value (compared as text); key null = all. */
	public synchronized List<JsonObject> all(String list, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (key == null || str(o, key).equals(value)) {
				out.add(o);
			}
		}
		return out;
	}

	/** First object of the list whose key has the value and key2 the value2 (compared as text), or null. */
	public synchronized JsonObject find(String list, String key, String value, String key2, String value2) {
		for (JsonObject o : all(list, key, value)) {
			if (str(o, key2).equals(value2)) {
				return o;
			}
		}
		return null;
	}

	public synchronized JsonObject add(String list, JsonObject o) {
		list(list).add(o);
		return o;
	}

	/** Removes every object of the list whose key has the value; returns how many. */
	public synchronized int remove(String list, String key, String value) {
		int n = 0;
		for (Iterator<JsonElement> it = list(list).iterator(); it.hasNext();) {
			if (str(it.next().getAsJsonObject(), key).equals(value)) {
				it.remove();
				n++;
			}
		}
		return n;
	}

	/** A new number, unique in this store (ids the server hands out). */
	public synchronized long nextNumber() {
		return ++next;
	}

	public String nextId(String prefix) {
		return prefix + nextNumber();
	}

	/** A member as text: "" when absent or JSON null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	// ---- files

	/** An uploaded file, else one from the files folder, else null. */
	public synchronized byte[] file(String name) {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		File f = new File(filesDir, name);
		try {
			if (f.isFile() && f.getCanonicalPath().startsWith(filesDir.getCanonicalPath())) {
				return Files.readAllBytes(f.toPath());
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	public synchronized void putFile(String name, byte[] content) {
		uploads.put(name, content);
	}

	public synchronized boolean hasUpload(String name) {
		return uploads.containsKey(name);
	}

	// ---- what reached the server

	synchronized void received(StandInServer.Request r) {
		received.add(r);
	}

	/** Every request that reached the given path (e.g. "ngoaccess/sendMessage.do"), oldest first. */
	public synchronized List<StandInServer.Request> received(String path) {
		List<StandInServer.Request> out = new ArrayList<StandInServer.Request>();
		for (StandInServer.Request r : received) {
			if (r.path.equals(path)) {
				out.add(r);
			}
		}
		return out;
	}
}
