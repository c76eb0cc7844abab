/*
 * Thin static wrappers over one private SharedPreferences file: typed getters and savers, plus
 * Gson round trips for objects stored as JSON strings. Every saver writes with apply(), so the
 * in-memory value changes at once and the disk write happens later; a read right after a save
 * already sees the new value.
 */
package driver.cab.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import driver.cab.com.AccidentialReoprtingModule.models.AccidentalReport;
import driver.cab.com.models.ConfigObject;

import java.util.HashMap;

/**
 * Static helpers over the app's one settings file. Every key the screens store (app
 * configuration, server, sign-in, sync and cache values) lives in it.
 */
public class SharedPrefers {

    private static final String PREFS_NAME = "driver_cab_prefs";

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE makes the file readable only by this app; the platform returns the same
        // cached instance for the same name.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void saveInteger(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    /**
     * The trip kept for the driver's break, as JSON; null clears it (sign-in starts without one).
     */
    public static void saveBreakAssignObject(Context context, Object breakAssign) {
        // Passing null stores a null string, which SharedPreferences treats as removing the key.
        saveString(context, "break_assign_object", breakAssign == null ? null : new Gson().toJson(breakAssign));
    }

    /**
     * The company's configuration objects (levels of service, space types, ...) by key, as JSON;
     * empty until they are first saved (the lists look entries up without a null check).
     */
    public static HashMap<String, ConfigObject> getConfigHashMap(Context context) {
        // An absent key gives a fresh empty map, never null; the TypeToken keeps the generic value
        // type, so entries come back as ConfigObject rather than Gson's default maps.
        String json = getString(context, "config_hash_map", null);
        return json == null ? new HashMap<>() : new Gson().fromJson(json, new TypeToken<HashMap<String, ConfigObject>>() {
        }.getType());
    }

    public static void saveConfigHashMap(Context context, HashMap<String, ConfigObject> configHashMap) {
        // The whole map is stored as one string, so changing one entry means loading, editing and
        // saving the full map.
        saveString(context, "config_hash_map", new Gson().toJson(configHashMap));
    }

    /**
     * The accident report being filled in, as JSON; null when none is kept.
     */
    public static AccidentalReport getAccidentalReport(Context context) {
        String json = getString(context, "accidental_report", null);
        // An absent key gives null; Gson fills only the fields present in the stored JSON.
        return json == null ? null : new Gson().fromJson(json, AccidentalReport.class);
    }

    public static void saveAccidentalReport(Context context, AccidentalReport report) {
        // Gson turns a null report into the text "null", which reads back as null.
        saveString(context, "accidental_report", new Gson().toJson(report));
    }
}
