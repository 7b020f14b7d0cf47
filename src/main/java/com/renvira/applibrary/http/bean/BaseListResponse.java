package com.renvira.applibrary.http.bean;

import java.util.List;

/**
 * One page of a list: the rows of page nowpage and the total row count over all pages.
 */
public class BaseListResponse<T> {
    private List<T> rows;
    private int total;
    private int nowpage;

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public int getTotal() {
        return total;
    }

    public int getNowpage() {
        return nowpage;
    }
}
