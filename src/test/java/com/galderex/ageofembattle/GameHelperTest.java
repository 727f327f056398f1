/*
 * Robolectric tests of GameHelper's device, app, link, notification, location and account helpers,
 * each run against a freshly launched MainActivity. Links are checked through the activities the
 * activity starts: installBrowser registers a fake https viewer so an ACTION_VIEW intent can
 * resolve, and nextViewedUrl takes the next started intent and checks that it views a URL. Lua
 * callbacks are read back through the Lua helper.
 */
package com.galderex.ageofembattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.parse.ParseInstallation;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = GameStart.launch();
	}

	/**
	 * Registers an activity that handles https ACTION_VIEW links in the default category; without
	 * one, openURLInBrowser starts nothing, as the next test shows.
	 */
	private void installBrowser() {
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	private String nextViewedUrl() {
		// Each call consumes one started intent, so calls see intents in order; if nothing was
		// started, getAction throws a NullPointerException.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void clipTextFillsTheClipboard() {
		GameHelper.clipText("code 42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void deviceIdsAreStableAndTheMacAddressIsTheAndroidIdUuid() {
		assertEquals(GameHelper.getDeviceUUID(activity), GameHelper.getDeviceUUID2());
		String macAddress = GameHelper.getMacAddress();
		// The MAC address must share its first 18 characters with the device UUID (the
		// xxxxxxxx-xxxx-xxxx part) and end in zeros, giving the 36-character form
		// xxxxxxxx-xxxx-xxxx-0000-000000000000.
		assertTrue(macAddress.endsWith("-0000-000000000000"));
		assertEquals(GameHelper.getDeviceUUID(activity).substring(0, 18), macAddress.substring(0, 18));
	}

	@Test
	public void deviceAndAppFactsComeFromTheInstalledPackage() {
		// The version name and code must match the app's build; the US flag comes from
		// Robolectric's default en-US locale.
		assertEquals("6.1", GameHelper.getVersionName());
		assertEquals(250, GameHelper.getVersionCode());
		assertTrue(GameHelper.getProductModel().endsWith("-" + Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE));
		assertEquals("US", GameHelper.getlocalFlag());
		assertTrue(GameHelper.isAppInstall(activity, BuildConfig.APPLICATION_ID));
		assertFalse(GameHelper.isAppInstall(activity, "com.facebook.katana"));
		assertTrue(GameHelper.isPlayStoreInstalled(activity));
		assertFalse(GameHelper.getDebug());
		// With true, which asks for IPv4, the address must contain no colon.
		assertFalse(GameHelper.getIPAddress(true).contains(":"));
	}

	@Test
	public void exitGameAndRebootEndTheProcessRebootFirstStartingTheGame() {
		// ShadowProcess records the kill instead of ending the test JVM, and clearing it lets the
		// reboot check below start fresh.
		GameHelper.exitGame();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		ShadowProcess.clearKilledProcesses();

		GameHelper.reboot();
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void showNotificationPostsOneNotificationPerCallOpeningTheGame() {
		GameHelper.showNotification(activity, "title", "content");
		GameHelper.showNotification(activity, "title 2", "content 2");
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two calls give two notifications, so each call must use its own notification id.
		assertEquals(2, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(1);
		assertEquals("title 2", shadowOf(notification).getContentTitle());
		assertEquals("content 2", shadowOf(notification).getContentText());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void browserStoreAndFacebookLinksOpenInTheBrowser() {
		installBrowser();
		GameHelper.openURLInBrowser("https://example.org/news");
		assertEquals("https://example.org/news", nextViewedUrl());

		GameHelper.openStore("https://example.org/store", "", "Update", "OK", "A new version");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A new version", shadowOf(dialog).getMessage().toString());
		// The store link opens only after the dialog's positive button is clicked, and idling the
		// main looper runs anything the click posted.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("https://example.org/store", nextViewedUrl());

		GameHelper.openFacebookPage("12345");
		assertEquals("https://www.facebook.com/12345", nextViewedUrl());
	}

	@Test
	public void linksOpenNothingWithoutABrowserAndPlayLinksGoToThePlayStore() {
		GameHelper.openURLInBrowser("https://example.org/news");
		// Here no activity handles the link, so nothing is started and no exception reaches the
		// caller.
		assertNull(shadowOf(activity).getNextStartedActivity());

		PackageInfo playStore = new PackageInfo();
		playStore.packageName = GameHelper.GOOGLE_PLAY_PACKAGE_NAME;
		shadowOf(activity.getPackageManager()).installPackage(playStore);
		String link = GameHelper.GOOGLE_PLAY_PREFFIX_MARKET + BuildConfig.APPLICATION_ID;
		// With the Play Store package installed, the market link is sent to that package rather
		// than to a browser.
		GameHelper.openStore(link, "", "Update", "OK", "A new version");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(link, intent.getDataString());
		assertEquals(GameHelper.GOOGLE_PLAY_PACKAGE_NAME, intent.getPackage());
	}

	@Test
	public void getLocationHandsLocationsToLuaAndTheInstallation() {
		GameHelper.getLocation(41);
		GameHelper.getLocation(42);
		// By the time the second request is made, handle 41 has been released, so only handle 42
		// is called back.
		assertTrue(Lua.released(41));

		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLongitude(30.5);
		location.setLatitude(50.4);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		ShadowLooper.idleMainLooper();
		// Lua gets one string, longitude then latitude joined by "|" (for example 30.5|50.4), and
		// the same string is saved as the installation's loc.
		assertEquals("[30.5|50.4]", Lua.calls(42).toString());
		assertEquals("30.5|50.4", ParseInstallation.getCurrentInstallation().getString("loc"));
	}

	@Test
	public void savedAccountsAreLoadedAtStart() throws Exception {
		try (FileWriter writer = new FileWriter(new File(activity.getFilesDir(), "account.ini"))) {
			// Each line holds one account as key=value pairs split by ";", and an empty value such
			// as googleId= is allowed.
			writer.write("userId=1001;tokenId=t1;googleId=;facebookId=fb1\n");
			writer.write("userId=1002;tokenId=t2;googleId=g2;facebookId=\n");
		}
		// Accounts are read in onCreate, so the game is launched again after the file is written.
		GameStart.launch();
		assertEquals("t1", GameHelper.getAccount(0).tokenId);
		assertEquals("fb1", GameHelper.getAccount(0).facebookId);
		assertEquals("1002", GameHelper.getGoogleAccount("g2").userId);
		assertEquals("t2", GameHelper.getGoogleAccount("g2").tokenId);
		assertNull(GameHelper.getAccount(2));
		assertNull(GameHelper.getGoogleAccount("g3"));

		new File(activity.getFilesDir(), "account.ini").delete();
		// With the file gone, the next start leaves no accounts.
		GameStart.launch();
		assertNull(GameHelper.getAccount(0));
	}
}
