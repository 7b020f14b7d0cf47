/*
 * Reads and writes the user's local state in the private SharedPreferences file local_user, one
 * key for each value. Every call opens the file through prefs with the application context, so any
 * caller context reaches the same file. Each setter applies on its own, and each getter returns a
 * default when its key was never written.
 */
package com.renvira.applibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's local state (token, sign params, account, launch flags), kept in the
 * app's SharedPreferences.
 */
public class SharePreferencesUtil {
    /**
     * Renaming the file or any key below makes values saved earlier unreadable.
     */
    private static final String FILE_NAME = "local_user";
    private static final String KEY_FIRST_LAUNCHER = "first_launcher";
    private static final String KEY_FIRST = "first";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_PWD = "user_pwd";
    private static final String KEY_USER_PHOTO = "user_photo";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ROLE_TYPE = "role_type";

    private static SharedPreferences prefs(Context context) {
        // Within the process, getSharedPreferences returns the same cached instance for a given
        // name, so calling this on every access does not reopen the file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** True until the guide pages have been shown once. */
    public static boolean isFirstLauncher(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until false is saved.
        return prefs(context).getBoolean(KEY_FIRST_LAUNCHER, true);
    }

    public static void saveFirstLauncherState(Context context, boolean first) {
        // apply writes to disk in the background, while reads in this process see the new value at
        // once.
        prefs(context).edit().putBoolean(KEY_FIRST_LAUNCHER, first).apply();
    }

    /** True until a login has succeeded on this device. */
    public static boolean isFirst(Context context) {
        return prefs(context).getBoolean(KEY_FIRST, true);
    }

    public static void saveFirstState(Context context, boolean first) {
        prefs(context).edit().putBoolean(KEY_FIRST, first).apply();
    }

    /** Stores the sign params of the login request with the token it returned; empty values log out. */
    public static void saveLocalSignParams(Context context, String sign, String timestamp, String token) {
        // One editor for all three keys, so sign, timestamp and token are applied together.
        prefs(context).edit().putString(KEY_SIGN, sign).putString(KEY_TIMESTAMP, timestamp)
                .putString(KEY_TOKEN, token).apply();
    }

    public static String getLocalToken(Context context) {
        // An empty string when no token has been saved.
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void saveLocalUserName(Context context, String userName) {
        prefs(context).edit().putString(KEY_USER_NAME, userName).apply();
    }

    public static String getLocalUserName(Context context) {
        return prefs(context).getString(KEY_USER_NAME, "");
    }

    public static void saveLocalUserPwd(Context context, String pwd) {
        prefs(context).edit().putString(KEY_USER_PWD, pwd).apply();
    }

    public static String getLocalUserPwd(Context context) {
        return prefs(context).getString(KEY_USER_PWD, "");
    }

    public static void saveLocalUserPhoto(Context context, String photo) {
        prefs(context).edit().putString(KEY_USER_PHOTO, photo).apply();
    }

    public static String getLocalUserPhoto(Context context) {
        return prefs(context).getString(KEY_USER_PHOTO, "");
    }

    public static void saveLocalUserId(Context context, int userId) {
        // Stored as an int, so reading this key with getString would throw ClassCastException.
        prefs(context).edit().putInt(KEY_USER_ID, userId).apply();
    }

    /** The stored user id, 0 when none. */
    public static int getLocalUserId(Context context) {
        return prefs(context).getInt(KEY_USER_ID, 0);
    }

    public static void saveLocalRoleType(Context context, int roleType) {
        prefs(context).edit().putInt(KEY_ROLE_TYPE, roleType).apply();
    }
}
