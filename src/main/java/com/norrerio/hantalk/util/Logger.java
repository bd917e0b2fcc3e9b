/*
 * Each method checks MyApplication.isDebug when it is called, not once at startup, so changing the
 * flag takes effect on the next call. Messages pass through String.valueOf, so a null message is
 * logged as the text "null".
 */
package com.norrerio.hantalk.util;

import android.util.Log;

import com.norrerio.hantalk.MyApplication;

/**
 * Log wrapper that writes only in debug builds (MyApplication.isDebug), so release builds log
 * nothing.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String message) {
        if (MyApplication.isDebug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void d(String tag, String message, Throwable throwable) {
        if (MyApplication.isDebug) {
            Log.d(tag, String.valueOf(message), throwable);
        }
    }

    public static void e(String tag, String message) {
        if (MyApplication.isDebug) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (MyApplication.isDebug) {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }

    public static void i(String tag, String message) {
        if (MyApplication.isDebug) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        if (MyApplication.isDebug) {
            Log.w(tag, String.valueOf(message));
        }
    }

    /**
     * Logs the throwable with its stack trace under the tag "Exception".
     */
    public static void exception(Throwable throwable) {
        if (MyApplication.isDebug) {
            // String.valueOf uses the throwable's toString, usually its class name and message,
            // and a null throwable gives the text "null".
            Log.e("Exception", String.valueOf(throwable), throwable);
        }
    }
}
