// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): nothing is sent; log
// lines are kept in memory (and go to logcat).
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> log = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        log.add(message);
        Log.d("FirebaseCrashlytics", message);
    }

    /** Not in the real API: the lines logged so far. */
    public synchronized List<String> getLog() {
        return new ArrayList<>(log);
    }
}
