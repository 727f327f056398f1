/*
 * Static helpers that Lua game scripts reach through the cocos2d-x bridge, covering device
 * identifiers, version and locale data, clipboard, notifications, store, browser and Facebook
 * links, location, a photo capture/pick/crop/upload flow, and a local account file. Every helper
 * works through the MainActivity.s_instance singleton and posts UI work with runOnUiThread. Lua
 * callbacks are kept as integer handles: 0 means none, and a replaced handle is released first. In
 * the picture flow, takePhoto or pickPicture stores the callback, cropPicture sets OUTPUT_NAME,
 * and onPictureSaved rescales and uploads that file, then passes the URL to Lua. loadAccountInfo
 * must run before getAccount or getGoogleAccount return anything.
 */
package com.galderex.ageofembattle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GameHelper {
	public static final String TAG = "GameHelper";
	/**
	 * The three request codes tell apart the results of the camera, gallery and crop activities,
	 * all started with startActivityForResult.
	 */
	public static final int TAKE_PHOTO_REQUEST_CODE = 801;
	public static final int PICK_PICTURE_REQUEST_CODE = 802;
	public static final int CROP_PICTURE_REQUEST_CODE = 803;
	/**
	 * The camera writes its full-size image to this name in the external storage root.
	 */
	public static final String PHOTO_NAME = "tmp.jpg";
    /**
     * Side length in pixels used both for the crop request and for the rescale in onPictureSaved.
     */
    public static final int PICTURE_SIZE = 160;

    public static final String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";
	/**
	 * openStore checks links against these prefixes to decide whether to pin the intent to a store
	 * package.
	 */
	public static final String GOOGLE_PLAY_PREFFIX_HTTP = "http://play.google.com/store/apps/details?id=";
	public static final String GOOGLE_PLAY_PREFFIX_HTTPS = "https://play.google.com/store/apps/details?id=";
	public static final String GOOGLE_PLAY_PREFFIX_MARKET = "market://details?id=";
	
	/**
	 * Defaults to false; getDebug returns it boxed.
	 */
	private static boolean GAME_APK_DEBUG;
	/**
	 * isPlayStoreInstalled returns this flag instead of querying the package manager.
	 */
	private static boolean GOOGLE_PLAY_LOAD = true;
	/**
	 * Empty until setGameServerSid stores a value.
	 */
	private static String GAME_SERVER_SID = "";

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void clipText(final String text) {
        Log.d(TAG, text);
		MainActivity.s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
		            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)MainActivity.s_instance.getSystemService(Context.CLIPBOARD_SERVICE);
		            clipboard.setText(text);
		        } else {
		            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)MainActivity.s_instance.getSystemService(Context.CLIPBOARD_SERVICE);
		            android.content.ClipData clip = android.content.ClipData.newPlainText("clip_text", text);
		            clipboard.setPrimaryClip(clip);
		        }				
			}
		});
	}
	
	/**
	 * No-argument form for callers that have no Context; it uses the engine's current activity.
	 */
	public static String getDeviceUUID2() {
		return getDeviceUUID(Cocos2dxHelper.getActivity());
	}

	/**
	 * Builds a UUID from hash codes. The most significant half is the ANDROID_ID hash, and the
	 * least is the device-id hash shifted left 32 bits and OR'd with the SIM-serial hash. Example:
	 * hashes 5, 1 and 2 give "00000000-0000-0005-0000-000100000002". The "" + prefix turns a null
	 * into "null", so hashCode cannot throw.
	 */
	public static final String getDeviceUUID(Context context) {
	    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    
	    try {
		    final String tmDevice, tmSerial, androidId;
		    tmDevice = "" + tm.getDeviceId();
		    tmSerial = "" + tm.getSimSerialNumber();
		    
		    androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		    
		    UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		    return deviceUuid.toString();
	    } 
	    catch(SecurityException e)
	    {
			    final String androidId;
			    
			    androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			    
			    UUID deviceUuid = new UUID(androidId.hashCode(), 0);
			    return deviceUuid.toString();
	    }
	}	
	
	/**
	 * Prefers the Parse installation id. A null installation or any exception falls back to
	 * getDeviceUUID.
	 */
	public static String getInstallationId() {
		try {
			ParseInstallation inst = ParseInstallation.getCurrentInstallation();
			if (inst != null) {
				return inst.getInstallationId();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return getDeviceUUID(MainActivity.s_instance);
	}
	
	public static boolean isPlayStoreInstalled(Context context) {
		if (GOOGLE_PLAY_LOAD)
			return true;
		else
			return false;
	}
	
	
	/**
	 * Returns the same ANDROID_ID-only UUID as the fallback branch of getDeviceUUID; no hardware
	 * address is read.
	 */
	public static String getMacAddress() {
		Activity context = Cocos2dxHelper.getActivity();
	    final String androidId;
	    
	    androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
	    
	    UUID deviceUuid = new UUID(androidId.hashCode(), 0);
	    return deviceUuid.toString();
	}
	
	
	public static void setGameServerSid(String sid) {
		GAME_SERVER_SID = sid;
	}
	
	public static String getGameServerSid() {
		return GAME_SERVER_SID;
	}

	public static Boolean getDebug() {
		return GAME_APK_DEBUG;
	}	

	/**
	 * Returns the first non-loopback address of the requested family across all interfaces. A
	 * string without ':' counts as IPv4. For IPv6, the zone after '%' is dropped and the rest
	 * uppercased, so "fe80::1%wlan0" becomes "FE80::1". No match or any exception gives "".
	 */
	public static String getIPAddress(boolean useIPv4) {
	    try {
	        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface intf : interfaces) {
	            List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
	            for (InetAddress addr : addrs
	                    ) {
	                if (!addr.isLoopbackAddress()) {
	                    String sAddr = addr.getHostAddress();
	                    boolean isIPv4 = sAddr.indexOf(':')<0;

	                    if (useIPv4) {
	                        if (isIPv4)
	                            return sAddr;
	                    } else {
	                        if (!isIPv4) {
	                            int delim = sAddr.indexOf('%');
	                            return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
	                        }
	                    }
	                }
	            }
	        }
	    } catch (Exception ignored) {
	    }
	    return "";
	}
  
	public static void exitGame() {
		// The analytics SDK is told first because killProcess below never returns.
		MobclickAgent.onKillProcess(MainActivity.s_instance);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void reboot() {
		// A new MainActivity is started in its own task before the current process is killed, so
		// the game comes back up in a fresh process.
		Intent mStartActivity = new Intent(MainActivity.s_instance, MainActivity.class);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.s_instance.startActivity(mStartActivity);
		android.os.Process.killProcess(android.os.Process.myPid());      
	}
	
	public static String getVersionName() {
		try {
			PackageInfo pi = MainActivity.s_instance.getPackageManager().getPackageInfo(MainActivity.s_instance.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// "0" is returned if the package lookup fails.
		return "0";
	}

	/**
	 * Runs once storage-write permission is available. onPictureSaved runs on the UI thread, and
	 * any exception (for example a crop file that failed to decode) is printed rather than
	 * propagated.
	 */
	public static void afterWritePremissionCallBack()
	{
		MainActivity.s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	try {
		 	     	onPictureSaved();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Returns the default locale's country code, or "" when it is empty or reading it throws.
	 */
	public static String getlocalFlag()
	{
		try
		{
			String country = Locale.getDefault().getCountry();
			if(TextUtils.isEmpty(country))
				return "";
			else
				return country;
		}
		catch (Exception e) {
			Log.d(TAG, "getlocalFlag erro!!!");
		}
		return "";
	}

	public static int getVersionCode() {
		try {
			PackageInfo pi = MainActivity.s_instance.getPackageManager().getPackageInfo(MainActivity.s_instance.getPackageName(), 0);
			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 is returned if the package lookup fails.
		return 0;
	}
 
	public static String getProductModel() {
		// Joined with '-', e.g. "MANUFACTURER-BRAND-MODEL-23-6.0.1", where the last two parts are
		// the SDK level and the release string.
		return android.os.Build.MANUFACTURER + "-" + android.os.Build.BRAND + "-" + android.os.Build.MODEL + "-" + android.os.Build.VERSION.SDK_INT + "-" + android.os.Build.VERSION.RELEASE;
	}

  /**
   * Incremented on every call, so each notification gets its own id and none replaces an earlier
   * one; it restarts at 1 with the process.
   */
  private static int notificationId = 1;
  /**
   * Helper method to show notification.
   * 
   * @param activity
   *            is the context calling this method.
   * @param title
   *            title and ticker text of notification entry.
   * @param content
   *            text of notification entry.
   */
  public static void showNotification(Context activity,String title,String content) 
  {
	  Intent notificationIntent = new Intent(activity, MainActivity.class);

	  // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
	  // that reopens MainActivity.
	  PendingIntent intent = PendingIntent.getActivity(activity, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	  // Build notification
	  Notification.Builder builder = new Notification.Builder(activity);
	  // Auto-cancel removes the entry when it is tapped; DEFAULT_ALL turns on the default sound,
	  // vibration and lights.
	  builder.setAutoCancel(true);
	  builder.setTicker(title);
	  builder.setContentTitle(title);
	  builder.setContentText(content);
	  builder.setContentIntent(intent);
	  builder.setDefaults(Notification.DEFAULT_ALL);
	  Notification notification = builder.build();
	  NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	  // do not send 2 notification with same id
	  manager.notify(notificationId++, notification);
  }

  /**
   * Lua handle shared by takePhoto and pickPicture; onPictureSaved calls it with the uploaded URL.
   */
  private static int s_getPictureCallback = 0;
  
  /**
   * Stores the callback and asks the activity to check permissions. The camera opens only when
   * afterCameraPremissionCallBack is invoked.
   */
  public static void takePhoto(int callback) {
	  if (s_getPictureCallback > 0)
		  Cocos2dxLuaJavaBridge.releaseLuaFunction(s_getPictureCallback);
	  s_getPictureCallback = callback;
	  
	  MainActivity.s_instance.checkPremission();
  }
  

  
  /**
   * Starts the camera with its output set to PHOTO_NAME in external storage; the result returns
   * under TAKE_PHOTO_REQUEST_CODE. A SecurityException ends the flow without calling the Lua
   * callback.
   */
  public static void afterCameraPremissionCallBack()
  {
	  MainActivity.s_instance.runOnUiThread(new Runnable() {
	  		@Override
	  		public void run() {
				  try {
					  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
					  intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_NAME)));  
					  MainActivity.s_instance.startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
				  } catch (SecurityException e) {
					  
				  } 
	  		}
	  });
  }

  /**
   * Unlike takePhoto, this opens the gallery picker directly, with no permission step; the result
   * returns under PICK_PICTURE_REQUEST_CODE.
   */
  public static void pickPicture(int callback) 
  {
	  if (s_getPictureCallback > 0)
		  Cocos2dxLuaJavaBridge.releaseLuaFunction(s_getPictureCallback);
	  s_getPictureCallback = callback;
	  
  	  MainActivity.s_instance.runOnUiThread(new Runnable() {
  		@Override
  		public void run() {
        	Intent pick = new Intent(Intent.ACTION_PICK, null);  
        	pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
        	MainActivity.s_instance.startActivityForResult(pick, PICK_PICTURE_REQUEST_CODE);
  		}
  	  });
  }
  
  /**
   * Asks the crop activity for a 1:1 image scaled to PICTURE_SIZE, written as JPEG to a new file
   * named from the current milliseconds. With return-data false, the result comes back through
   * that file and not an intent extra.
   */
  protected static void cropPicture(Uri uri)  
  {  
      Intent intent = new Intent("com.android.camera.action.CROP");  
      intent.setDataAndType(uri, "image/*");  
      intent.putExtra("crop", "true");  
      intent.putExtra("aspectX", 1);  
      intent.putExtra("aspectY", 1);  
      intent.putExtra("outputX", PICTURE_SIZE);  
      intent.putExtra("outputY", PICTURE_SIZE);
      intent.putExtra("scale", true);
      
      // onPictureSaved later reads this static name, so only the most recent crop is processed.
      OUTPUT_NAME = System.currentTimeMillis()+".jpg";
      intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(), OUTPUT_NAME)));  
      intent.putExtra("return-data", false);  
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
      intent.putExtra("noFaceDetection", true); // no face detection  
      MainActivity.s_instance.startActivityForResult(intent, CROP_PICTURE_REQUEST_CODE);  
  }
  
  /**
   * The resolveActivity check stops startActivity from throwing when no app handles the URI; in
   * that case nothing happens.
   */
  public static void openURLInBrowser(String url) {
	  Uri uri = Uri.parse(url);  
      
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
      if (intent.resolveActivity(MainActivity.s_instance.getPackageManager()) != null) {
    	  MainActivity.s_instance.startActivity(intent);
      }    	  
  }
  
  /**
   * Null until loadAccountInfo finds the file; an existing but empty file gives an empty list.
   */
  private static List<AccountConfig> accountInfo = null;
  private static String configName = "account.ini";

  /**
   * ToString (capital T) is not Java's toString. It writes the "key=value;..." line format that
   * loadAccountInfo parses. tokenId and userId stay null when absent, while the two ids default to
   * "".
   */
  public static class AccountConfig {
	  public String tokenId;
	  public String userId;
	  public String googleId = "";
	  public String facebookId = "";
	  public String ToString()
	  {
		  return "userId="+userId+";tokenId="+tokenId+";googleId="+googleId+";facebookId="+facebookId;
	  }
  }

    /**
     * Shared listener for network location updates. Each fix is formatted as "longitude|latitude"
     * (116.4 and 39.9 give "116.4|39.9"), passed to the Lua callback if one is set, and stored
     * under "loc" on the Parse installation with a background save.
     */
    private static final LocationListener s_locationListener = new LocationListener() {

        @Override
        public void onProviderEnabled(String provider)
        {
            Log.d(TAG, "location provider: "+provider+" enabled");
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            Log.d(TAG, "location provider: "+provider+" disabled");
        }

        @Override
        public void onLocationChanged(Location location)
        {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            Log.d(TAG, "longitude:"+longitude+", latitude:"+latitude);
            String loc = longitude+"|"+latitude;
            if (s_locationChangedCallback > 0)
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_locationChangedCallback, loc);
            ParseInstallation.getCurrentInstallation().put("loc", loc);
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }
    };

    /**
     * Lua handle for location results; 0 means no callback.
     */
    private static int s_locationChangedCallback = 0;
    /**
     * Replaces the callback, then registers the listener on the UI thread. A minimum time and
     * distance of 0 delivers every network-provider update. Without location permission, the
     * SecurityException is printed and no updates arrive.
     */
    public static void getLocation(int callback)
    {
        if (s_locationChangedCallback > 0)
            Cocos2dxLuaJavaBridge.releaseLuaFunction(s_locationChangedCallback);
        s_locationChangedCallback = callback;

        MainActivity.s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LocationManager manager = (LocationManager) MainActivity.s_instance.getSystemService(Context.LOCATION_SERVICE);
                try {
                    manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, s_locationListener);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * Reads configName from the engine's writable path, one AccountConfig.ToString() line per
	 * account. Without the file no accounts are loaded.
	 */
	public static void loadAccountInfo(Context context) {
		// Cleared first so a missing file leaves no accounts from an earlier load.
		accountInfo = null;
		File file = new File(context.getFilesDir(), configName);
		if (!file.exists())
			return;
		accountInfo = new ArrayList<AccountConfig>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				if (TextUtils.isEmpty(line))
					continue;
				AccountConfig config = new AccountConfig();
				// Fields split on ';', and each splits on its first '=' only, so
				// "userId=7;tokenId=a=b" gives userId "7" and tokenId "a=b". Unknown keys are
				// ignored, and a field without '=' yields "".
				for (String field : line.split(";")) {
					String[] pair = field.split("=", 2);
					String value = pair.length > 1 ? pair[1] : "";
					if ("userId".equals(pair[0]))
						config.userId = value;
					else if ("tokenId".equals(pair[0]))
						config.tokenId = value;
					else if ("googleId".equals(pair[0]))
						config.googleId = value;
					else if ("facebookId".equals(pair[0]))
						config.facebookId = value;
				}
				accountInfo.add(config);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The argument is a position in file order, not a match on the userId field: with two loaded
	 * lines, 1 returns the second and 2 returns null.
	 */
	public static AccountConfig getAccount(int userId) {
		if (accountInfo == null || accountInfo.size() == 0 || userId < 0 || userId >= accountInfo.size())
			return null;
		
		return accountInfo.get(userId);
	}
	
	/**
	 * Returns the first account whose googleId equals the argument, or null if none matches or
	 * nothing is loaded.
	 */
	public static AccountConfig getGoogleAccount(String googleId) {
		AccountConfig config = null;
		if (accountInfo != null) {
			int i=0;
			for (i=0; i<accountInfo.size(); ++i) {
				if (accountInfo.get(i).googleId.equals(googleId)) {
					config = accountInfo.get(i);
					break;
				}
			}
		}

		return config;
	}

	/**
	 * 检测是否已经安装指定包名的应用
	 * @param context
	 * @return
	 */
	public static boolean isAppInstall(Context context, String packageName) {
		boolean isInstalled;
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which the catch
			// maps to false.
			PackageInfo packetInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			isInstalled = packetInfo != null;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		return isInstalled;
	}

	/**
	 * 打开商店，跳转至所指定的商店包名并指向所指定的url link
	 * 其中link可以play store的 market://details?id=xx 开头
	 * 也可以一般的http的方式
	 * @param link
	 */
	public static void openStore(final String link, final String storePackageName,
								 final String title, final String btnText, final String contontText) {
		// Shows a one-button dialog with the given texts; the store is opened only when that
		// button is clicked.
		MainActivity.s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MainActivity.s_instance)
						.setTitle(title)  // 标题
						.setMessage(contontText)  // 内容
						.setPositiveButton(btnText, new DialogInterface.OnClickListener() { // 确定按钮的触发事件
							public void onClick(
									DialogInterface dialog, int which) {
								MainActivity.s_instance.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Context context = Cocos2dxHelper.getActivity();
										// Without the Play package, the link goes to the browser
										// path. With it, an empty link does nothing.
										if (!isAppInstall(context, GOOGLE_PLAY_PACKAGE_NAME))
											openURLInBrowser(link);
										else if (!TextUtils.isEmpty(link)) {
											Intent intent = new Intent();
											intent.setAction(Intent.ACTION_VIEW);
											intent.setData(Uri.parse(link));
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											// Only Play-style links are pinned to a store package;
											// other links go to whichever app resolves the VIEW
											// intent. Start failures are printed.
											if (link.startsWith(GameHelper.GOOGLE_PLAY_PREFFIX_HTTP)
													|| link.startsWith(GameHelper.GOOGLE_PLAY_PREFFIX_HTTPS)
													|| link.startsWith(GameHelper.GOOGLE_PLAY_PREFFIX_MARKET)) {
												if (isAppInstall(context, GOOGLE_PLAY_PACKAGE_NAME))
													intent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
												else if (!TextUtils.isEmpty(storePackageName) && isAppInstall(context, storePackageName))
													intent.setPackage(storePackageName);
											}

											try {
												context.startActivity(intent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								});
							}
						}).show();
			}
		});
	}

	/**
	 * 打开facebook page
	 * @param pageId pageId
     */
	public static void openFacebookPage(final String pageId) {
		MainActivity.s_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String facebookUrl = "https://www.facebook.com/" + pageId;
				String facebookPageID = pageId;
				try {
					int versionCode = MainActivity.s_instance.getApplicationContext().
							getPackageManager().
							getPackageInfo("com.facebook.katana", 0).versionCode;
					if (versionCode >= 3002850 && !facebookUrl.isEmpty()) {
						Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
						MainActivity.s_instance.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} else {
						openURLInBrowser(facebookUrl);
					}
				} catch (Exception e) {
					openURLInBrowser(facebookUrl);
				}
			}
		});
	}
  
  
  /**
   * Decodes OUTPUT_NAME, scales it to PICTURE_SIZE square, overwrites the same file as JPEG at
   * quality 60, then uploads it with ParseFile. A null decode makes createScaledBitmap throw,
   * which afterWritePremissionCallBack's handlers absorb.
   */
  protected static void onPictureSaved()
  {
	  
    { 
    	Bitmap cropBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath()+ "/" + OUTPUT_NAME); 
    	// The final true enables filtering when scaling.
    	Bitmap dst = Bitmap.createScaledBitmap(cropBitmap, PICTURE_SIZE, PICTURE_SIZE, true);
    	File saveImgFile = new File(Environment.getExternalStorageDirectory(), OUTPUT_NAME); 
    	BufferedOutputStream bos = null; 
		try { 
		    bos = new BufferedOutputStream(new FileOutputStream(saveImgFile));

		    dst.compress(Bitmap.CompressFormat.JPEG, 60, bos);
		    bos.flush(); 
		    
		    // Both bitmaps free their pixel memory only after compress has written the file.
		    cropBitmap.recycle();
		    dst.recycle();
		} catch (IOException e) { 
		    e.printStackTrace();
		} finally {
		    if (bos != null) {
		        try {
		            bos.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		    }
		}

    }
    final File file = new File(Environment.getExternalStorageDirectory(), OUTPUT_NAME);

    // The existence check comes before the upload. A failed upload shows a toast on the UI thread
    // instead of calling Lua.
    if (file.exists()) {
      Log.e(TAG, "upload file " + file.getAbsolutePath());
      final ParseFile file_obj = new ParseFile(file);
      file_obj.saveInBackground(new SaveCallback() {

        @Override
        public void done(ParseException e) {
          if (e != null) {
            Log.d(TAG, "ParseException Error:" + e);
            e.printStackTrace();
            MainActivity.s_instance.runOnUiThread(new Runnable() {
              public void run() {
            	  Toast.makeText(MainActivity.s_instance, "Image uploaded failed", Toast.LENGTH_SHORT).show();
              }
            });
          } else {
            Log.d(TAG, "ParseFile sucess!");
            upLoadUrl= file_obj.getUrl();
            Log.d(TAG, "ParseFile url:" + upLoadUrl);
            if (s_getPictureCallback > 0) {
            	if (upLoadUrl != null) {
            		// The Lua function is called on the engine's GL thread, and only when both a
            		// callback and a URL exist.
            		MainActivity.s_instance.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_getPictureCallback, upLoadUrl);
						}
            		});
            	}
            }
          }
        }
      });
    } else
      Log.e(TAG, "Upload temp file not found");
  }

  /**
   * Holds the URL of the latest successful upload for the GL-thread runnable.
   */
  private static String upLoadUrl = null;
  /**
   * "out.jpg" until cropPicture assigns a timestamped name.
   */
  public static String OUTPUT_NAME = "out.jpg";
  
}
