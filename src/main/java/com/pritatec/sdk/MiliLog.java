package com.pritatec.sdk;

import android.util.Log;

/**
 * Log of the ad layer under one tag. Each call takes a message, or a format with its arguments.
 */
public final class MiliLog {

    private static final String TAG = "MiliLog";

    private MiliLog() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    // A message without arguments is written as it is, so a '%' in it is kept.
    private static String format(String format, Object[] args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
