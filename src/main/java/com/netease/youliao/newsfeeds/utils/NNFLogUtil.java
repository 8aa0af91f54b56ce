/*
 * Wraps android.util.Log behind one global threshold and a common tag prefix taken from
 * Constants.cacheKeyPrefix. Each method logs only when msg is non-null and sLogLevel is at or
 * below that method's level. Since sLogLevel starts at LOG_NONE, nothing is written until it is
 * lowered.
 */
package com.netease.youliao.newsfeeds.utils;

import android.util.Log;

import com.netease.youliao.newsfeeds.core.Constants;

/**
 * LOG的统一管理类
 */
public final class NNFLogUtil {

    /**
     * Levels rise with severity. A call is logged when its level is greater than or equal to
     * sLogLevel.
     */
    public static final int LOG_VERBOSE = 1;
    public static final int LOG_DEBUG = 2;
    public static final int LOG_INFO = 3;
    public static final int LOG_WARN = 4;
    public static final int LOG_ERROR = 5;
    /**
     * Higher than every level, so setting it turns all logging off.
     */
    public static final int LOG_NONE = Integer.MAX_VALUE;

    /**
     * Public and mutable. For example, setting LOG_INFO (3) lets i, w and e through but drops v
     * and d.
     */
    public static int sLogLevel = LOG_NONE;

    // VERBOSE
    public static void v(String tag, String msg) {
        // A null message is dropped silently at every level.
        if (msg != null && (sLogLevel <= LOG_VERBOSE)) {
            Log.v(Constants.cacheKeyPrefix + tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_VERBOSE)) {
            Log.v(Constants.cacheKeyPrefix + tag, msg, tr);
        }
    }

    /**
     * The Class overloads use the fully qualified class name as the tag, after the common prefix.
     */
    public static void v(Class<?> cls, String msg) {
        if (msg != null && (sLogLevel <= LOG_VERBOSE)) {
            Log.v(Constants.cacheKeyPrefix + cls.getName(), msg);
        }
    }

    public static void v(Class<?> cls, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_VERBOSE)) {
            Log.v(Constants.cacheKeyPrefix + cls.getName(), msg, tr);
        }
    }

    // INFO
    public static void i(String tag, String msg) {
        if (msg != null && (sLogLevel <= LOG_INFO)) {
            Log.i(Constants.cacheKeyPrefix + tag, msg);
        }
    }

    public static void i(Class<?> cls, String msg) {
        if (msg != null && (sLogLevel <= LOG_INFO)) {
            Log.i(Constants.cacheKeyPrefix + cls.getName(), msg);
        }
    }

    public static void i(Class<?> cls, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_INFO)) {
            Log.i(Constants.cacheKeyPrefix + cls.getName(), msg, tr);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_INFO)) {
            Log.i(Constants.cacheKeyPrefix + tag, msg, tr);
        }
    }

    // DEBUG
    public static void d(String tag, String msg) {
        // The debug level is 2, so it shows whenever sLogLevel is LOG_VERBOSE or LOG_DEBUG.
        if (msg != null && (sLogLevel <= LOG_DEBUG)) {
            Log.d(Constants.cacheKeyPrefix + tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_DEBUG)) {
            Log.d(Constants.cacheKeyPrefix + tag, msg, tr);
        }
    }

    public static void d(Class<?> cls, String msg) {
        if (msg != null && (sLogLevel <= LOG_DEBUG)) {
            Log.d(Constants.cacheKeyPrefix + cls.getName(), msg);
        }
    }

    public static void d(Class<?> cls, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_DEBUG)) {
            Log.d(Constants.cacheKeyPrefix + cls.getName(), msg, tr);
        }
    }

    // WARN
    public static void w(String tag, String msg) {
        if (msg != null && (sLogLevel <= LOG_WARN)) {
            Log.w(Constants.cacheKeyPrefix + tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_WARN)) {
            Log.w(Constants.cacheKeyPrefix + tag, msg, tr);
        }
    }

    public static void w(Class<?> cls, String msg) {
        if (msg != null && (sLogLevel <= LOG_WARN)) {
            Log.w(Constants.cacheKeyPrefix + cls.getName(), msg);
        }
    }

    public static void w(Class<?> cls, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_WARN)) {
            Log.w(Constants.cacheKeyPrefix + cls.getName(), msg, tr);
        }
    }

    // ERROR
    public static void e(String tag, String msg) {
        // Error calls are dropped only when sLogLevel is above LOG_ERROR, which includes the
        // default LOG_NONE.
        if (msg != null && (sLogLevel <= LOG_ERROR)) {
            Log.e(Constants.cacheKeyPrefix + tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_ERROR)) {
            Log.e(Constants.cacheKeyPrefix + tag, msg, tr);
        }
    }

    public static void e(Class<?> cls, String msg) {
        if (msg != null && (sLogLevel <= LOG_ERROR)) {
            Log.e(Constants.cacheKeyPrefix + cls.getName(), msg);
        }
    }

    public static void e(Class<?> cls, String msg, Throwable tr) {
        if (msg != null && (sLogLevel <= LOG_ERROR)) {
            Log.e(Constants.cacheKeyPrefix + cls.getName(), msg, tr);
        }
    }
}
