/*
 * Declares a package-visible static notificationCount and a private sendNotification method with
 * an empty body.
 */
package com.galderex.ageofembattle.fcm;

public class AOEFirebaseMessagingService {
    private static final String TAG = "AOEFCMMessageService";


    static int notificationCount;

    private void sendNotification(String title, String body, String message) {
    }
}
