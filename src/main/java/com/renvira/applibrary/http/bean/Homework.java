package com.renvira.applibrary.http.bean;

/**
 * A recent event of the student's classes. type "1" is an assignment (targetUrl is its id),
 * "6" a class's questions (targetUrl is the class id); others concern the class courseId.
 */
public class Homework {
    private int id;
    private String type;
    private int targetUrl;
    private int courseId;
    private String courseName;
    private String title;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getTargetUrl() {
        return targetUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTypeValue() {
        return "1".equals(type) ? "作业" : "6".equals(type) ? "答疑" : "班级";
    }
}
