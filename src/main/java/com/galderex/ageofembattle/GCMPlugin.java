package com.galderex.ageofembattle;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GCMPlugin {

    public static final String TAG = "GcmPlugin";

    private static int s_callback = 0;

    public static void register(String senderID, int callback) {
        Log.d(TAG, "register with senderID: " + senderID);
        // A positive handle means a Lua function is still held; it is released before being
        // replaced. Zero means none is held.
        if (s_callback > 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(s_callback);
        }
        s_callback = callback;
    }

    public static void onRegistration(final String regId) {
        Log.d(TAG, "RegId: " + regId);
        // The callback fires at most once; later IDs reach Lua only after another register call.
        // The service calls this on its worker thread, so Lua is called on the GL thread, where
        // register also runs.
        if (s_callback > 0) {
            MainActivity.s_instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (s_callback > 0) {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(s_callback, regId);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(s_callback);
                        s_callback = 0;
                    }
                }
            });
        }
    }
}
