package com.galderex.ageofembattle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

/**
 * Reads back what the app saved on the local Parse server (server/), through the REST API with the
 * master key, waiting for the app's background saves.
 */
class ParseServer {
	static final String URL = "http://127.0.0.1:1337/parse/";

	static String get(String url, boolean masterKey) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (masterKey) {
			connection.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
			connection.setRequestProperty("X-Parse-Master-Key", "local-master-key");
		}
		try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	/** The rows of className whose key equals value, once there is at least one (20 s at most). */
	static JSONArray rows(String className, String key, String value) throws Exception {
		String where = URLEncoder.encode(new JSONObject().put(key, value).toString(), "UTF-8");
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			JSONArray results = new JSONObject(get(URL + "classes/" + className + "?where=" + where, true))
					.getJSONArray("results");
			if (results.length() > 0)
				return results;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + className + " row with " + key + "=" + value);
	}

	static JSONObject row(String className, String key, String value) throws Exception {
		return rows(className, key, value).getJSONObject(0);
	}
}
