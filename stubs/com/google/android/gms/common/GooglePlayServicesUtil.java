// Stand-in for Google Play services common (com.google.android.gms.common.GooglePlayServicesUtil): Play services
// always answer available, so there is no error to recover from and no error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Always false here, where the library answers true for codes such as SERVICE_MISSING.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }

    /** As the real one for SUCCESS: no dialog. */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
