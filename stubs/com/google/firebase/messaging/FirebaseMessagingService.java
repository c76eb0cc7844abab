// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService): the service base
// class; nothing pushes messages here, so its callbacks run only when something calls them.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
