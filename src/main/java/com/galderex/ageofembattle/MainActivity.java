/*
 * The game's main Cocos2d-x activity. On create it stores itself in s_instance, sets up Parse once
 * per process and the Umeng game agent, then loads saved accounts through GameHelper. It also runs
 * the photo flow for GameHelper: camera or picker results go to GameHelper.cropPicture, and a
 * finished crop waits for write-external-storage permission. Each permission request reuses the
 * request code of the step it guards, so afterPremission can route a grant by that code alone.
 */
package com.galderex.ageofembattle;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.parse.Parse;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {
	public static MainActivity s_instance = null;
	// Parse.initialize throws when called a second time in one process.
	private static boolean s_parseInitialized = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_instance = this;
		if (!s_parseInitialized) {
			try {
				Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
				// The builder reads the application id and client key from the manifest itself.
				Parse.initialize(new Parse.Configuration.Builder(this).server(metaData.getString("com.parse.SERVER_URL")).build());
				s_parseInitialized = true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// UMGameAgent's game calls (levels, pay, bonus) need it initialised first.
		UMGameAgent.init(this);
		GameHelper.loadAccountInfo(this);
	}

	public void checkPremission() {
		// The permission requests reuse the request codes of the steps they guard.
		checkPremission(Manifest.permission.CAMERA, GameHelper.TAKE_PHOTO_REQUEST_CODE);
	}

	private void checkPremission(String permission, int requestCode) {
		if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
			afterPremission(requestCode);
		else
			requestPermissions(new String[] { permission }, requestCode);
	}

	private void afterPremission(int requestCode) {
		// Any code other than TAKE_PHOTO_REQUEST_CODE is treated as the write-permission step,
		// which onActivityResult starts with CROP_PICTURE_REQUEST_CODE.
		if (requestCode == GameHelper.TAKE_PHOTO_REQUEST_CODE)
			GameHelper.afterCameraPremissionCallBack();
		else
			GameHelper.afterWritePremissionCallBack();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A denial or an empty result, as from a cancelled request, does nothing, so the pending
		// step is dropped until it is asked for again.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			afterPremission(requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed step ends the flow here, so no crop or permission request follows.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == GameHelper.TAKE_PHOTO_REQUEST_CODE)
			GameHelper.cropPicture(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), GameHelper.PHOTO_NAME)));
		else if (requestCode == GameHelper.PICK_PICTURE_REQUEST_CODE)
			GameHelper.cropPicture(data.getData());
		else if (requestCode == GameHelper.CROP_PICTURE_REQUEST_CODE)
			checkPremission(Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
	}
}
