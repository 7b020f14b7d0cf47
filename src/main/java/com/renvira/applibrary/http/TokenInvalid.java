package com.renvira.applibrary.http;

/**
 * Event posted on EventBus when the server rejects the session token; the app then logs out.
 */
public enum TokenInvalid {
    INSTANCE
}
