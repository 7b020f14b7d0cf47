package com.renvira.applibrary.http.bean;

/**
 * An attendance session running now in one of the student's classes; name is the class's.
 * attendanceType: 1 QR code, 2 sign-in code, 3 roll call, 4 quiz.
 */
public class AttendanceBrief {
    private int attendanceId;
    private int attendanceType;
    private int courseId;
    private String name;

    public int getAttendanceId() {
        return attendanceId;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }
}
