/*
 * Thin wrappers over android.util.Log for the five levels, each with and without a Throwable.
 * Every call first checks one static flag, which is set once at class load from Apn.isOnline, so
 * all output is dropped when that is true. A null message is swapped for a fixed placeholder, so a
 * line is still written.
 */
package com.evmeren.enterprice.util;

import android.util.Log;

import com.evmeren.enterprice.Apn;

/**
 * 日志工具类
 */
public class LogUtil {
    /**
     * Placeholder printed in place of a null msg.
     */
    private final static String NULL_STR = "msg is null!";

    // 是否打印log，在线版不打印
    private static boolean isLogOpen = Apn.isOnline ? false : true;

    /**
     * Every level method follows the same pattern: return silently when logging is off, otherwise
     * forward the tag, the message or placeholder, and the Throwable if one is given.
     */
    public static void v(String tag, String msg) {
        if (isLogOpen) {
            Log.v(tag, msg == null ? NULL_STR : msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (isLogOpen) {
            Log.v(tag, msg == null ? NULL_STR : msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (isLogOpen) {
            Log.d(tag, msg == null ? NULL_STR : msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isLogOpen) {
            Log.d(tag, msg == null ? NULL_STR : msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogOpen) {
            Log.i(tag, msg == null ? NULL_STR : msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isLogOpen) {
            Log.i(tag, msg == null ? NULL_STR : msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (isLogOpen) {
            Log.w(tag, msg == null ? NULL_STR : msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLogOpen) {
            Log.w(tag, msg == null ? NULL_STR : msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (isLogOpen) {
            Log.e(tag, msg == null ? NULL_STR : msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isLogOpen) {
            Log.e(tag, msg == null ? NULL_STR : msg, tr);
        }
    }
}
