/*
 * Read-only holder for one video comment: each field has only a getter, videoId ties the comment
 * to its video, and createTime is returned as the stored text without reformatting.
 */
package com.renvira.applibrary.http.bean;

/**
 * A comment on a video.
 */
public class VideoComment {
    private int id;
    private int videoId;
    private String userName;
    private String avatar;
    private String content;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
