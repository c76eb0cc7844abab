/*
 * Routes GCM broadcasts to whichever intent service class the base receiver resolves by default,
 * adding nothing of its own.
 */
package driver.cab.com.communitytrans;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCmBroadCast extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return super.getGCMIntentServiceClassName(context);
    }


}
