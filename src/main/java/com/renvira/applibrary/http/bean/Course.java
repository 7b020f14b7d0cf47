package com.renvira.applibrary.http.bean;

/**
 * A class as the server lists it inside a curriculum (see LatestCourses for the fields).
 */
public class Course {
    private int id;
    private String title;
    private String note;
    private String picPath;
    private String startDate;
    private String endDate;
    private int courseStatus;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getCourseStatus() {
        return courseStatus;
    }
}
