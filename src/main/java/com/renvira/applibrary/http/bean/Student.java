package com.renvira.applibrary.http.bean;

/**
 * A member of a class: id is the membership's, userId the student's account.
 */
public class Student {
    private int id;
    private int userId;
    private String name;
    private String avatar;
    private String studentNumber;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStudentNumber() {
        return studentNumber;
    }
}
