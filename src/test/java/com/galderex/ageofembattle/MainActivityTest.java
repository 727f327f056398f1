/*
 * Robolectric tests of MainActivity's start-up and of the photo flow it runs with GameHelper:
 * camera or picker, then crop, then write permission, then upload of the cropped image to Lua. A
 * fake media provider is registered under MediaStore.AUTHORITY before each launch, so the
 * framework's media store calls get an answer. Activity results and permission answers are fed in
 * by hand through the activity's shadow, in the order a device would deliver them.
 */
package com.galderex.ageofembattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.parse.ParseInstallation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		activity = GameStart.launch();
	}

	@Test
	public void launchIsTheEngineActivityWithParseReady() {
		assertSame(activity, MainActivity.s_instance);
		assertSame(activity, Cocos2dxHelper.getActivity());
		// The installation id handed to the game is Parse's own and differs from the device UUID.
		assertEquals(ParseInstallation.getCurrentInstallation().getInstallationId(), GameHelper.getInstallationId());
		assertNotEquals(GameHelper.getDeviceUUID(activity), GameHelper.getInstallationId());
		// A second start in the same process (reboot, configuration change) must not fail.
		assertSame(GameStart.launch(), MainActivity.s_instance);
	}

	/** Stands for the device's media provider, which the framework asks to scan the camera's output file. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() { return true; }
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void takePhotoUploadsA160PixelCropAndHandsItsUrlToLua() throws Exception {
		// The camera permission is granted up front, so takePhoto opens the camera at once,
		// without a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		GameHelper.takePhoto(31);
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(GameHelper.TAKE_PHOTO_REQUEST_CODE, camera.requestCode);

		// A RESULT_OK from the camera makes the activity crop the file saved under PHOTO_NAME in
		// external storage.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GameHelper.CROP_PICTURE_REQUEST_CODE, crop.requestCode);
		assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), GameHelper.PHOTO_NAME)), crop.intent.getData());
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 400 by 300 JPEG where the crop would have saved its output, so the upload has a
		// real image to work on.
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		// Without write permission the crop waits for it.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		// The shadow only records permission requests, so the grant is handed to the activity
		// directly, with the same request code.
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });

		// The upload finishes off the test thread, so the URL is polled for rather than read at
		// once.
		String url = Lua.awaitCall(31);
		try (InputStream in = new URL(url).openStream()) {
			Bitmap uploaded = BitmapFactory.decodeStream(in);
			// The 400 by 300 picture comes back with both sides equal to PICTURE_SIZE, which makes
			// a square out of a 4:3 image.
			assertEquals(GameHelper.PICTURE_SIZE, uploaded.getWidth());
			assertEquals(GameHelper.PICTURE_SIZE, uploaded.getHeight());
		}
	}

	@Test
	public void takePhotoAsksForTheCameraFirst() {
		GameHelper.takePhoto(32);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
		// Earlier started intents are cleared so that the null check below sees only what the
		// denial started.
		shadowOf(activity).clearNextStartedActivities();

		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		// A denial leaves the flow where it is: no camera opens, and a later grant with the same
		// code still opens it.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void pickPictureCropsThePickedImageAndReleasesTheEarlierCallback() {
		GameHelper.takePhoto(33);
		GameHelper.pickPicture(34);
		// Starting a pick while a photo request is pending releases the earlier handle 33 before
		// the picker opens.
		assertTrue(Lua.released(33));
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// A picked image is cropped with the crop action, reading from the picked content Uri.
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(picked, crop.intent.getData());
	}
}
