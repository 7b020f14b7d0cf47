package com.renvira.applibrary.http.bean;

/**
 * A menu entry of the home page: key is a command (e.g. "JOIN_CLASS") or a web address;
 * backColor is "#RRGGBB".
 */
public class LinkBean {
    private String name;
    private String key;
    private String picPath;
    private String backColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }
}
