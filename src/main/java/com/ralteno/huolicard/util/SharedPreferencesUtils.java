/*
 * Reads and writes string and boolean values in one private preferences file, reached through the
 * Global application instance.
 */
package com.ralteno.huolicard.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralteno.huolicard.Global;

/**
 * The app's one preferences file.
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getPreferences() {
        // Looked up on each call; Android hands back the same cached instance for the same name.
        return Global.getInstance().getSharedPreferences("huolicard", Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never written.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return getPreferences().getBoolean(key, false);
    }

    public static void putValue(String key, String value) {
        // apply writes to disk in the background, while reads see the new value at once.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
