/*
 * Writes a message to the debug log under the DataUpdateFlags tag.
 */
package driver.cab.com.utils;

import android.util.Log;

/**
 * Debug output of the push messaging services.
 */
public class DataUpdateFlags {

    public static void printDebug(String msg) {
        Log.d("DataUpdateFlags", "" + msg);
    }
}
