/*
 * Thin wrappers over android.util.Log at info, debug, error and warning levels. The one-argument
 * methods use the fixed class tag; the two-argument overloads take the caller's tag.
 */
package com.gartavel.global.util;

import android.util.Log;

/**
 * Log output under the app's tag.
 */
public class Logger {

    private static final String TAG = "gartavel";

    public static void log(String message) {
        // String.valueOf logs a null message as the text "null".
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void print(String message) {
        // print logs at warning level, not at info level.
        Log.w(TAG, String.valueOf(message));
    }
}
