package com.renvira.applibrary.http.bean;

/**
 * A paper assignment whose answers the student uploads as pictures. homeworkStatus uses the
 * codes of HomeworkTeacher.
 */
public class TraditionAssignment {
    private int id;
    private String name;
    private String courseName;
    private String submitEndDate;
    private int homeworkStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getSubmitEndDate() {
        return "截止：" + HomeworkTeacher.minuteOf(submitEndDate);
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    /** Open for upload now. */
    public boolean isActive() {
        return homeworkStatus == HomeworkTeacher.IN_PROGRESS;
    }

    public String getHomeworkStatusValue() {
        return HomeworkTeacher.statusValue(homeworkStatus);
    }

    public int getBackgroundColor() {
        return HomeworkTeacher.statusColor(homeworkStatus);
    }
}
