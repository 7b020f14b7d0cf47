package com.renvira.learnstudent.utils;

import android.util.Log;

/**
 * Logcat shortcuts taking any value as the message; a Throwable is logged with its stack trace.
 */
public class XZWLog {

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (msg instanceof Throwable) {
            Log.e(tag, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
