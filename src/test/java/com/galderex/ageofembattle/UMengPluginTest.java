/*
 * Robolectric tests of UMengPlugin's pay, economy and level reports and of its label tables.
 * PayLog rows are found on the local Parse server by their purchase data, which embeds the run's
 * fresh uid so that rows from earlier runs never match.
 */
package com.galderex.ageofembattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UMengPluginTest {
	private String uid;

	@Before
	public void start() {
		GameStart.launch();
		uid = "u" + System.nanoTime();
		PlaystrapPlugin.setUid(uid);
	}

	@Test
	public void payStartTakesProductOrderAndTimeFromFourFieldTransactionData() throws Exception {
		// The last argument is product|order|time|extra. With a non-empty fourth field, the first
		// three fill productId, orderId and purchaseTime, and pay source 1 gives the Google Play
		// label.
		UMengPlugin.payStart(0.99f, "gems", 100, 1, "{\"channel\": \"gp\"}", "p" + uid + "|o1|t1|x");
		JSONObject row = ParseServer.row("PayLog", "purchaseData", "p" + uid + "|o1|t1|x");
		assertEquals("open", row.getString("action"));
		assertEquals("p" + uid, row.getString("productId"));
		assertEquals("o1", row.getString("orderId"));
		assertEquals("t1", row.getString("purchaseTime"));
		assertEquals("App Store/Google Play", row.getString("source"));
		assertEquals("gp", row.getString("channel"));

		// With the fourth field empty the split is not used: productId falls back to the item
		// name, and no orderId is written.
		UMengPlugin.payStart(0.99f, "gems", 100, 1, "{}", "p" + uid + "|o1|t1|");
		row = ParseServer.row("PayLog", "purchaseData", "p" + uid + "|o1|t1|");
		assertEquals("gems", row.getString("productId"));
		assertFalse(row.has("orderId"));
	}

	@Test
	public void payAndPaySendGiftLogFinishAndSend() throws Exception {
		UMengPlugin.pay(4.99f, "gold", 500, 8, "{}", "f" + uid + "|o2|t2|x");
		JSONObject row = ParseServer.row("PayLog", "purchaseData", "f" + uid + "|o2|t2|x");
		assertEquals("finish", row.getString("action"));
		assertEquals("paypal", row.getString("source"));

		UMengPlugin.paySendGift(4.99f, "gold", 500, 3, "{}", "s" + uid + "|o3|t3|x");
		row = ParseServer.row("PayLog", "purchaseData", "s" + uid + "|o3|t3|x");
		assertEquals("send", row.getString("action"));
		assertEquals("o3", row.getString("orderId"));
	}

	@Test
	public void economyAndLevelCallsReachUmengAndTheCastleGradeRow() throws Exception {
		// These calls are checked only for running without error; only the castle level is read
		// back from Parse.
		UMengPlugin.pay(0.99f, "sword", 1, 100, 1);
		UMengPlugin.buy("sword", 1, 100, 2);
		UMengPlugin.use("sword", 1, 100, 2);
		UMengPlugin.bonus(50, 6);
		UMengPlugin.bonus("potion", 2, 10, 4);
		UMengPlugin.startGuideLevel("1000005");
		UMengPlugin.finishGuideLevel("1000005");
		UMengPlugin.failGuideLevel("1000006");
		UMengPlugin.setCastleLevel(5);
		assertEquals("5", ParseServer.row("CastleGrade", "uid", uid).getString("level"));
	}

	@Test
	public void paySourceAndTriggerIdsMapToLabels() {
		assertEquals("App Store/Google Play", UMengPlugin.GetPaySource(1));
		// Ids without a label, such as pay source 2 or 9 and trigger 0, give an empty string.
		assertEquals("", UMengPlugin.GetPaySource(2));
		assertEquals("paypal", UMengPlugin.GetPaySource(8));
		assertEquals("", UMengPlugin.GetPaySource(9));
		assertEquals("system default", UMengPlugin.GetTrigger(1));
		assertEquals("GoldGoods", UMengPlugin.GetTrigger(8));
		assertEquals("", UMengPlugin.GetTrigger(0));
	}
}
