/*
 * launch builds MainActivity from the package's launch intent and takes it through create, start
 * and resume, so every test gets a fully started game. The start test also prints the version and
 * the Parse installation id to stdout, next to Robolectric's log.
 */
package com.galderex.ageofembattle;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as Android's launcher does: the package's launch intent, under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	public static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		assertNotNull(launch());
		System.out.println("version " + GameHelper.getVersionName() + " (" + GameHelper.getVersionCode() + ")");
		System.out.println("installation " + GameHelper.getInstallationId());
	}
}
