/*
 * Holds one teaching video stored by Realm; only the comment count and collect flag have setters,
 * and getCollectedStatus turns the flag into a boolean.
 */
package com.renvira.applibrary.http.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A teaching video of the video list; kept locally by id. isCollect is 1 when the student has
 * collected it.
 */
public class LVideo extends RealmObject {
    /**
     * As primary key, id must be unique among the stored videos.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String userName;
    private String avatar;
    private String snapshot;
    private String videoUrl;
    private String createTime;
    private int commentNum;
    private int isCollect;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * On a Realm-managed object, these setters must run inside a write transaction.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Only the value 1 means collected; 0 or any other value reads as not collected.
     */
    public boolean getCollectedStatus() {
        return isCollect == 1;
    }
}
