package com.renvira.applibrary.http.bean;

/**
 * A running attendance session: seconds left and its content (the sign-in code, or the quiz
 * questions).
 */
public class CAInfo<T> {
    private int time;
    private T content;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public T getContent() {
        return content;
    }
}
