package com.renvira.applibrary.http.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A picture of the home banner; kept locally and shown newest (createTime) first.
 */
public class Banner extends RealmObject {
    @PrimaryKey
    private int id;
    private String title;
    private String picPath;
    private String url;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getUrl() {
        return url;
    }

    public String getCreateTime() {
        return createTime;
    }
}
