package com.renvira.applibrary.http.bean;

import com.renvira.applibrary.bean.YearMonthBean;

/**
 * An assignment (homework, class work or exam) of the student's classes, with the state of the
 * student's paper. Dates are "yyyy-MM-dd HH:mm:ss".
 */
public class HomeworkTeacher {
    /** homeworkStatus codes. */
    public static final int NOT_STARTED = 0, IN_PROGRESS = 1, ENDED = 2;
    /** paperStatus code of a submitted paper (0 not started, 14 being answered). */
    public static final int PAPER_SUBMITTED = 15;

    private int id;
    private String name;
    private int courseId;
    private String courseName;
    private String chapterName;
    private String startDate;
    private String endDate;
    private int homeworkStatus;
    private int paperStatus;
    private boolean released;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    /** Open for answering now. */
    public boolean isActive() {
        return homeworkStatus == IN_PROGRESS;
    }

    public String getHomeworkStatusValue() {
        return statusValue(homeworkStatus);
    }

    /** Colour of the status text. */
    public int getBackgroundColor() {
        return statusColor(homeworkStatus);
    }

    /** The student has submitted the paper. */
    public boolean isFinish() {
        return paperStatus == PAPER_SUBMITTED;
    }

    public String getFinishStatusValue() {
        return isFinish() ? "已完成" : "未完成";
    }

    public int getFinishStatusColor() {
        return isFinish() ? 0xFF39B54A : 0xFFF15A24;
    }

    /** The teacher has released the answers and scores. */
    public boolean statusReleased() {
        return released;
    }

    public String getEndDateString() {
        return "截止：" + minuteOf(endDate);
    }

    public String getExamTime() {
        return "考试时间：" + minuteOf(startDate);
    }

    public String getYearMonth() {
        return YearMonthBean.yearMonthOf(startDate);
    }

    static String statusValue(int homeworkStatus) {
        return homeworkStatus == IN_PROGRESS ? "进行中" : homeworkStatus == ENDED ? "已截止" : "未开始";
    }

    static int statusColor(int homeworkStatus) {
        return homeworkStatus == IN_PROGRESS ? 0xFF349DFF : homeworkStatus == ENDED ? 0xFF9E9E9E : 0xFFFF9800;
    }

    /** "2024-03-05 08:00:00" gives "2024-03-05 08:00". */
    static String minuteOf(String date) {
        if (date == null) return "";
        return date.length() > 16 ? date.substring(0, 16) : date;
    }
}
