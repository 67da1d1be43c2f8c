/*
 * Forwards each call unchanged to the matching android.util.Log level, so all logging goes through
 * one place.
 */
package com.brarevio.internal.util;

import android.util.Log;

/**
 * The SDK's log: every class logs through here under its own tag.
 */
public class SPXLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Logs the throwable's stack trace along with the message at debug level.
     */
    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
