package com.renvira.applibrary.http.bean;

/**
 * A school, or a department of one, offered when registering.
 */
public class School {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
