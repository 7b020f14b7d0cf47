package com.renvira.applibrary.http.bean;

/**
 * One attendance session of a class as the student went through it: value is 1 when signed in.
 * attendanceType: 1 QR code, 2 sign-in code, 3 roll call, 4 quiz.
 */
public class CAStudentInfoDetail {
    private static final String[] TYPES = {"二维码签到", "签到码签到", "点名签到", "做题签到"};
    private static final int[] COLORS = {0xFF29ABE2, 0xFF39B54A, 0xFFF15A24, 0xFFC1272D};

    private int attendanceId;
    private int attendanceType;
    private int value;
    private String startTime;
    private String attendanceTime;

    public int getAttendanceId() {
        return attendanceId;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public int getValue() {
        return value;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    /** Name of the attendance type. */
    public String getCAType() {
        return attendanceType >= 1 && attendanceType <= 4 ? TYPES[attendanceType - 1] : "其他签到";
    }

    public String getStatusValue() {
        return value == 1 ? "已签到" : "未签到";
    }

    /** Chart colour of an attendance type (1..4); grey for another. */
    public static int getColor(int attendanceType) {
        return attendanceType >= 1 && attendanceType <= 4 ? COLORS[attendanceType - 1] : 0xFF9E9E9E;
    }

    /** Colour of this session's type. */
    public int getColor() {
        return getColor(attendanceType);
    }
}
