package com.renvira.applibrary.http.bean;

import java.util.List;

/**
 * A curriculum and the student's classes in it.
 */
public class TeacherCourseList {
    private String curriculumName;
    private List<LatestCourses> courses;

    public String getCurriculumName() {
        return curriculumName;
    }

    public List<LatestCourses> getCourses() {
        return courses;
    }
}
