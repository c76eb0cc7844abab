// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): no Google servers here; the
// registration token is made locally and kept until deleteToken().
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = "local-" + UUID.randomUUID();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }
}
