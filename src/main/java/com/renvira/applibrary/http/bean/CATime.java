package com.renvira.applibrary.http.bean;

/**
 * Seconds left in a running attendance session.
 */
public class CATime {
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
