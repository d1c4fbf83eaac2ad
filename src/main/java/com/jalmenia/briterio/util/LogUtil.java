/*
 * Thin wrapper over android.util.Log. debug and info are dropped while the static enabled flag is
 * false, but error always logs. Every message passes through String.valueOf, so a null message is
 * logged as the text null.
 */
package com.jalmenia.briterio.util;

import android.util.Log;

/**
 * 日志输出, setEnabled(false) 后只输出 error
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "briterio";
    /**
     * volatile, so a change made on any thread is seen by the next log call on every other thread.
     */
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void debug(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
