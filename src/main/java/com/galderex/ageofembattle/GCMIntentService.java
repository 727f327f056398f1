/*
 * Handles push-service callbacks. An incoming message becomes a local notification built from its
 * "title" and "text" extras. Registration success and failure are reported through
 * GameEventPlugin.onEventUpLoad, and a new registration ID is also handed to GCMPlugin.
 */
package com.galderex.ageofembattle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.HashMap;
import java.util.Map;

/**
 * GCM消息推送
 */
public class GCMIntentService extends GCMBaseIntentService {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // The base class receives SENDER_ID as the sender to register with.
        super(SENDER_ID);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.d(TAG, "onMessage:");

        // A missing extra comes back as null and is passed unchanged to showNotification.
        String title = intent.getStringExtra("title") ;
        String text = intent.getStringExtra("text") ;
        GameHelper.showNotification(context.getApplicationContext(), title, text);
    }

    @Override
    protected void onError(Context context, String errorId) {

        Log.d(TAG, "onError:" + errorId);
        // The map must be mutable, because onEventUpLoad adds a "uid" entry to it.
        Map<String, String> params = new HashMap<String,String>();
        params.put("error_id",errorId);

        GameEventPlugin.onEventUpLoad("gcm_register_fail",params);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.d(TAG, "onRegistered:" + registrationId);

        // The Lua callback is handed on before the analytics upload, so the game gets the ID
        // even if reporting throws.
        GCMPlugin.onRegistration(registrationId);
        Map<String, String> params = new HashMap<String,String>();
        params.put("registrationId",registrationId);

        GameEventPlugin.onEventUpLoad("gcm_register_ok",params);

    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.d(TAG, "onUnregistered:" + registrationId);
    }

}
