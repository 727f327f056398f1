package com.galderex.ageofembattle.fcm;

import com.galderex.ageofembattle.GCMPlugin;

public class AOEFirebaseInstanceIDService {
    private static final String TAG = "AOEFCMIDService";

    /**
     * Hands the FCM InstanceID token to GCMPlugin.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        GCMPlugin.onRegistration(token);
    }
}
