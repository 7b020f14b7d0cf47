package com.renvira.applibrary.http.bean;

import java.util.List;

/**
 * The student's classes shown as one block of the home list.
 */
public class LatestCoursesResponse {
    private List<LatestCourses> rows;

    public List<LatestCourses> getRows() {
        return rows;
    }

    public void setRows(List<LatestCourses> rows) {
        this.rows = rows;
    }
}
