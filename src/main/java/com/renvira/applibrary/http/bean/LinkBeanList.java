package com.renvira.applibrary.http.bean;

import java.util.List;

/**
 * The home menu entries shown as one block of the home list.
 */
public class LinkBeanList {
    private List<LinkBean> list;

    public List<LinkBean> getList() {
        return list;
    }

    public void setList(List<LinkBean> list) {
        this.list = list;
    }
}
