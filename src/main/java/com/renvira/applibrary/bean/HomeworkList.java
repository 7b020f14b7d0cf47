package com.renvira.applibrary.bean;

import com.renvira.applibrary.http.bean.Homework;

import java.util.List;

/**
 * The recent events shown as one block of the home list.
 */
public class HomeworkList {
    private List<Homework> list;

    public List<Homework> getList() {
        return list;
    }

    public void setList(List<Homework> list) {
        this.list = list;
    }
}
