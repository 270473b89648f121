/*
 * Sends error messages, with an optional throwable and its stack trace, to Android's log under the
 * given tag.
 */
package com.raltazo.kids.utils;

import android.util.Log;

/**
 * The app's error log.
 */
public class LogWrapper {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
