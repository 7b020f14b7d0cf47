package com.renvira.applibrary.http.bean;

/**
 * The user's settings kept by the server: pushAll is 1 when notifications are on.
 */
public class SettingsBean {
    private int pushAll;

    public int getPushAll() {
        return pushAll;
    }
}
