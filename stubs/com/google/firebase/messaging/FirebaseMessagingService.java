// Stand-in for Firebase Cloud Messaging's service, which can't be used with the support library
// here: an android Service whose callbacks do nothing until the app overrides them. Nothing calls
// them by itself: no token is issued and no message is delivered.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with a new registration token. */
    public void onNewToken(String token) {
    }

    /** Called with each message that reaches the app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
