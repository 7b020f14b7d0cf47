package com.renvira.applibrary.http.bean;

/**
 * The student's state in one attendance session: value is 1 and attendanceTime set once signed
 * in.
 */
public class AttendanceStatus {
    private int attendanceId;
    private int value;
    private String attendanceTime;

    public int getAttendanceId() {
        return attendanceId;
    }

    public int getValue() {
        return value;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }
}
