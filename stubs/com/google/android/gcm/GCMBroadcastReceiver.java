// Stand-in for the old GCM client library (com.google.android.gcm.GCMBroadcastReceiver): hands a received GCM
// intent to the app's GCM intent service (by default <package>.GCMIntentService), as the real one does.
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Starts the service without the wake lock that the library takes first.
        intent.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(intent);
        setResult(Activity.RESULT_OK, null, null);
    }

    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
