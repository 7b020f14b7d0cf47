package com.renvira.applibrary.http.bean;

/**
 * Seconds left to answer a timed assignment.
 */
public class TimeRemaining {
    private int remainingTime;

    public int getRemainingTime() {
        return remainingTime;
    }
}
