package com.renvira.applibrary.http.bean;

/**
 * Number of students in a class.
 */
public class StudentNumBriefInfo {
    private int studentNum;

    public int getStudentNum() {
        return studentNum;
    }

    /** E.g. "32人". */
    public String getString() {
        return studentNum + "人";
    }
}
