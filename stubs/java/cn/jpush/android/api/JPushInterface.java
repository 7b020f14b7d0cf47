// Stand-in for the JPush push service's cn.jpush.android.api.JPushInterface (not rebuilt).
package cn.jpush.android.api;

import android.content.Context;

/**
 * Records what the app asks of the push service, for anyone to read.
 */
public class JPushInterface {

    public static boolean initialized;
    public static int aliasSequence;
    public static String alias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }
}
