/*
 * Writes info messages to logcat under one fixed tag; a null message prints as "null".
 */
package com.ralteno.huolicard.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "huolicard";

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
