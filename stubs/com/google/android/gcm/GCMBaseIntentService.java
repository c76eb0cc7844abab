// Stand-in for the old GCM client library (com.google.android.gcm.GCMBaseIntentService): nothing registers with or
// pushes from Google here; an intent that reaches the service is handed on as the real one does: a c2dm RECEIVE to
// onMessage, a REGISTRATION to onRegistered / onUnregistered / onError.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    private static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + String.join(",", senderIds));
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        if (INTENT_FROM_GCM_MESSAGE.equals(intent.getAction())) {
            // Deleted-messages notices also reach onMessage here, where the library sends them to
            // onDeletedMessages.
            onMessage(context, intent);
        } else if (INTENT_FROM_GCM_REGISTRATION_CALLBACK.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            String unregistered = intent.getStringExtra("unregistered");
            if (registrationId != null) {
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else if (error != null) {
                onError(context, error);
            }
        }
    }
}
