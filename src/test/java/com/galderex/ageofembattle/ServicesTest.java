/*
 * Robolectric tests of the push, job and billing pieces. GCM registration and message intents go
 * through GCMIntentService in one of two ways: handleIntent on a built IntentService, or
 * onStartCommand on a set-up service. Their effects are read from the notification manager and the
 * Lua bridge log.
 */
package com.galderex.ageofembattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galderex.ageofembattle.fcm.AOEJobService;
import com.galderex.ageofembattle.iap.IabException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	@Before
	public void start() {
		GameStart.launch();
	}

	private static void deliver(Intent intent) {
		// Runs the intent synchronously on the test thread through the IntentService's
		// handleIntent.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	private static Intent registration(String extra, String value) {
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value);
	}

	@Test
	public void gcmRegistrationReachesTheLuaCallbackOnceOnTheGLThread() throws InterruptedException {
		GCMPlugin.register(GCMIntentService.SENDER_ID, 51);
		// An error registration must not reach the Lua callback; that is checked after the later
		// registrations.
		deliver(registration("error", "SERVICE_NOT_AVAILABLE"));
		// Android hands the service's intents on on its worker thread.
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		service.onStartCommand(registration("registration_id", "reg-1"), 0, 1);
		service.onStartCommand(registration("registration_id", "reg-2"), 0, 2);
		// Waits up to 10 seconds (100 tries of 100 ms) for the worker thread to log the second
		// registration id.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag(GCMPlugin.TAG).stream().noneMatch(l -> l.msg.equals("RegId: reg-2")); i++)
			Thread.sleep(100);
		// Nothing reaches Lua until the main looper runs, so the callback is posted rather than
		// called on the worker thread.
		assertTrue(Lua.calls(51).isEmpty());
		ShadowLooper.idleMainLooper();
		// Only the first id is passed on and the handle is then released, so reg-2 is logged but
		// never sent to Lua.
		assertEquals("[reg-1]", Lua.calls(51).toString());
		assertTrue(Lua.released(51));
	}

	@Test
	public void gcmMessageShowsItsTitleAndText() {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Attack!").putExtra("text", "Defend"));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Attack!", shadowOf(notification).getContentTitle());
		assertEquals("Defend", shadowOf(notification).getContentText());
	}

	@Test
	public void scheduledJobsFinishAtOnce() {
		AOEJobService service = Robolectric.setupService(AOEJobService.class);
		// Returning false from both tells the scheduler that no work is still running and nothing
		// needs a retry.
		assertFalse(service.onStartJob(null));
		assertFalse(service.onStopJob(null));
	}

	@Test
	public void iabExceptionCarriesTheResult() {
		IabException e = new IabException(7, "Item already owned");
		assertEquals(7, e.getResult().getResponse());
		assertEquals("Item already owned", e.getResult().getMessage());
		assertEquals("Item already owned", e.getMessage());
	}
}
