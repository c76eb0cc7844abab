// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): there is no Firebase
// server; fetch finds no values, activate makes them active,
// and getString gives the active value or "" as the real one does for an unknown key.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Deletes the fetched and active values and the settings. */
    public synchronized Task<Void> reset() {
        fetched.clear();
        active.clear();
        settings = null;
        return Tasks.forResult(null);
    }

    /**
     * The interval is ignored; the real fetch reuses values cached within it.
     */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched.clear();
        return Tasks.forResult(null);
    }

    /** True when the fetched values differ from the active ones and were made active. */
    public synchronized Task<Boolean> activate() {
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : "";
    }
}
