package com.renvira.applibrary.bean;

/**
 * State of a class: running (PUBING) or finished; getCourseStatus is the server's code.
 */
public enum CourseStatusEnum {
    PUBING(2, "进行中"),
    FINNISHED(3, "已结课");

    private final int courseStatus;
    private final String value;

    CourseStatusEnum(int courseStatus, String value) {
        this.courseStatus = courseStatus;
        this.value = value;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    /** Text of a status code; "审核中" for a class not yet running (code 0). */
    public static String getValue(int courseStatus) {
        for (CourseStatusEnum e : values()) {
            if (e.courseStatus == courseStatus) return e.value;
        }
        return "审核中";
    }
}
