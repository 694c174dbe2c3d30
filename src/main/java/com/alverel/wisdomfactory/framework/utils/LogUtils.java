/*
 * Logs an exception at error level, with its stack trace, under one app-wide tag.
 */
package com.alverel.wisdomfactory.framework.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "WisdomFactory";

    private LogUtils() {
    }

    public static void logException(Exception e) {
        // String.valueOf turns a null message into "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
