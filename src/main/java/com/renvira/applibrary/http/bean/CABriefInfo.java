package com.renvira.applibrary.http.bean;

/**
 * Attendance summary of a class: the student's rate (0..1) and the session running now, if any
 * (attending; attendanceType as in AttendanceBrief).
 */
public class CABriefInfo {
    private double attendanceRate;
    private boolean attending;
    private int attendanceId;
    private int attendanceType;

    public double getAttendanceRate() {
        return attendanceRate;
    }

    public boolean isAttending() {
        return attending;
    }

    public int getAttendanceId() {
        return attendanceId;
    }

    public int getAttendanceType() {
        return attendanceType;
    }
}
