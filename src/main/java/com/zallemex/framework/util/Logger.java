package com.zallemex.framework.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. The one-argument forms log under TAG. A null message is
 * logged as "null" instead of throwing.
 */
public class Logger {
    public static final String TAG = "juzi";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
