/*
 * Forwards messages to Android's Log at a fixed level per method: print uses verbose; log,
 * printLog, debug and d use debug; info and i use info; e uses error.
 */
package com.libs.baselibs.utils;

import android.util.Log;

/**
 * 日志工具: every form the code calls writes to logcat; the one-argument forms use the default tag.
 */
public class LogUtils {

    /**
     * Tag used by every one-argument form.
     */
    public static final String TAG = "LogUtils";

    public static void print(String msg) {
        print(TAG, msg);
    }

    public static void print(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Delegates to log, so it logs at debug level.
     */
    public static void printLog(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
