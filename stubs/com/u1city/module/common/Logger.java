// Stand-in for the maker's framework class com.u1city.module.common.Logger: written from its callers in this app.
// Writes every message to android.util.Log; the one-argument forms use the tag "Logger".
package com.u1city.module.common;

import android.util.Log;

public final class Logger {
    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    public static void d(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String message) {
        debug(DEFAULT_TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void debugWithTag(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String message) {
        log(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void e(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void e(String tag, String message) {
        error(tag, message);
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        error(tag, message);
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
