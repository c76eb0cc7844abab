package driver.cab.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Static helpers over the app's one settings file. Every key the screens store (app
 * configuration, server, sign-in, sync and cache values) lives in it.
 */
public class SharedPrefers {

    private static final String PREFS_NAME = "driver_cab_prefs";

    private static SharedPreferences getPrefs(Context context) {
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
        saveString(context, "break_assign_object", breakAssign == null ? null : new Gson().toJson(breakAssign));
    }
}
