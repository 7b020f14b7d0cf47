/*
 * Realm-stored model of one class the student is in or applied to. Most fields are plain strings
 * and ints behind accessors. The last three getters build display text on each call instead of
 * storing it: startDate and endDate go through YearMonthBean, and courseStatus goes through
 * CourseStatusEnum. Because nothing is cached, calling setStartDate, setEndDate or setCourseStatus
 * changes the header, date range and label the next time they are read.
 */
package com.renvira.applibrary.http.bean;

import com.renvira.applibrary.bean.CourseStatusEnum;
import com.renvira.applibrary.bean.YearMonthBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A class (course) the student belongs to or applied to; kept locally by id. Dates are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class LatestCourses extends RealmObject {
    /**
     * Realm primary key, so two stored objects can never share an id.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String curriculumName;
    private String note;
    private String picPath;
    private String teacherName;
    private String startDate;
    private String endDate;
    private int courseStatus;
    private int studentNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /** See CourseStatusEnum. */
    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getStudentNum() {
        return studentNum;
    }

    /** Month the class starts, the list's section header. */
    public String getYearMonth() {
        // Built from startDate alone, so classes that start in the same month get the same header
        // even when their end dates differ.
        return YearMonthBean.yearMonthOf(startDate);
    }

    /** "yyyy-MM-dd ~ yyyy-MM-dd". */
    public String getDateRange() {
        // Both ends go through the same dayOf helper, so each side is cut to its day in the same
        // way. A null date is passed straight to dayOf.
        return YearMonthBean.dayOf(startDate) + " ~ " + YearMonthBean.dayOf(endDate);
    }

    public String getCourseStatusValue() {
        // The int code is turned into text only here; the stored value stays the raw code.
        return CourseStatusEnum.getValue(courseStatus);
    }
}
