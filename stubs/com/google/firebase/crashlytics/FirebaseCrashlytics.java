// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): nothing is sent; log
// lines go to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;


public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();


    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }
}
