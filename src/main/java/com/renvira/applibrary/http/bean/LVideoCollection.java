package com.renvira.applibrary.http.bean;

/**
 * A video the student collected; id is the collection's, videoId the video's. videoStatus is 1
 * while the video is online.
 */
public class LVideoCollection {
    private int id;
    private int videoId;
    private String videoTitle;
    private String uploader;
    private String uploaderAvatar;
    private String collectTime;
    private int videoStatus;

    public int getId() {
        return id;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getUploader() {
        return uploader;
    }

    public String getUploaderAvatar() {
        return uploaderAvatar;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getVideoStatusValue() {
        return videoStatus == 1 ? "可播放" : "已下架";
    }
}
