/*
 * Robolectric tests of GameEventPlugin's reporting: Umeng events, rows saved on the local Parse
 * server (read back through ParseServer), JSON-to-map conversion and the web view it opens. Each
 * test starts the game with a fresh uid built from System.nanoTime, so rows found by uid belong to
 * this run. Each test also clears the game server sid, so rows carry no sid unless a test sets
 * one.
 */
package com.galderex.ageofembattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameEventPluginTest {
	private MainActivity activity;
	private String uid;

	@Before
	public void start() {
		activity = GameStart.launch();
		uid = "u" + System.nanoTime();
		PlaystrapPlugin.setUid(uid);
		GameHelper.setGameServerSid("");
	}

	@Test
	public void umengEventsGetTheUidInTheCallersMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", "someone else");
		params.put("key", "value");
		GameEventPlugin.onEventUpLoad("event", params);
		// onEventUpLoad writes into the caller's own map: a uid already there is replaced by
		// PlaystrapPlugin's uid, and other keys stay.
		assertEquals(uid, params.get("uid"));
		assertEquals("value", params.get("key"));

		// These calls have nothing to assert; they only need to run without throwing.
		GameEventPlugin.onEvent("event");
		GameEventPlugin.onEvent("event", "key", "value");
	}

	@Test
	public void parseUploadNestsTheParamsInAnEventRow() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("level", "3");
		GameEventPlugin.parseUpload("levelUp", params);
		JSONObject row = ParseServer.row("Event", "uid", uid);
		assertEquals("levelUp", row.getString("eventId"));
		assertEquals("3", row.getJSONObject("event").getString("level"));
		// Because start clears the sid, the row has no sid field at all.
		assertFalse(row.has("sid"));
	}

	@Test
	public void logRowsCarrySidUidAndTheirFieldsAsStrings() throws Exception {
		GameHelper.setGameServerSid("s" + uid);
		GameEventPlugin.buyUnionShop("shield", 50, 2, 100, 200);
		JSONObject row = ParseServer.row("UnionLog", "uid", uid);
		assertEquals("s" + uid, row.getString("sid"));
		assertEquals("buyUnionShop", row.getString("action"));
		assertEquals("shield", row.getString("code"));
		// Numeric arguments are stored as strings; for example, honorPrice 50 becomes "50".
		assertEquals("50", row.getString("honorPrice"));
		assertEquals("100", row.getString("afterHonor"));

		GameEventPlugin.setUserLevel(7);
		assertEquals("7", ParseServer.row("PlayerGrade", "uid", uid).getString("level"));

		// This JSON lacks its closing brace, yet a Report row is still saved, with an empty
		// content object.
		GameEventPlugin.reportChat("{\"chat\": \"spam\"");
		assertEquals(0, ParseServer.row("Report", "uid", uid).getJSONObject("content").length());
	}

	@Test
	public void toHashMapFlattensValuesAndGivesEmptyMapsForMalformedJson() {
		HashMap<String, String> map = GameEventPlugin.toHashMap("{\"a\": 1, \"b\": {\"c\": true}, \"d\": null}");
		assertEquals("1", map.get("a"));
		// A nested object comes back as its compact JSON text, and JSON null comes back as the
		// string "null".
		assertEquals("{\"c\":true}", map.get("b"));
		assertEquals("null", map.get("d"));
		assertTrue(GameEventPlugin.toHashMap("{\"a\": 1,").isEmpty());
		assertTrue(GameEventPlugin.toHashMap(null).isEmpty());
	}

	@Test
	public void taskLogStartsAndFinishesUmengLevels() {
		GameEventPlugin.taskLog("task1", "push");
		GameEventPlugin.taskLog("task1", "finish");
		GameEventPlugin.taskLog("task1", "claim");
	}

	@Test
	public void onOpenWebViewLoadsTheUrlInANewWebView() {
		GameEventPlugin.onOpenWebView("https://example.org/notice");
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The web view is the last child added to the activity's content view.
		WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("https://example.org/notice", shadowOf(webView).getLastLoadedUrl());
	}
}
