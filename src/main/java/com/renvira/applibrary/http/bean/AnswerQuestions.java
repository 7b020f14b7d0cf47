/*
 * Holds one question-and-answer record stored by Realm; its fields are read-only except the reply
 * flag, which getReplyStatusValue turns into the label the student sees.
 */
package com.renvira.applibrary.http.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A question a student asked in a class, with the teacher's answer; isReplyed is 1 once
 * answered. Kept locally by id.
 */
public class AnswerQuestions extends RealmObject {
    /**
     * As primary key, id must be unique among the stored records.
     */
    @PrimaryKey
    private int id;
    private int courseId;
    private String courseName;
    private String title;
    private String question;
    private String answer;
    private String userName;
    private String avatar;
    private String createTime;
    private int isReplyed;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsReplyed() {
        return isReplyed;
    }

    /**
     * On an object managed by Realm, this setter must run inside a write transaction.
     */
    public void setIsReplyed(int isReplyed) {
        this.isReplyed = isReplyed;
    }

    /**
     * Only the value 1 counts as answered; 0, an unset field or any other number gives "未回答", so
     * setIsReplyed(1) switches the label to "已回答".
     */
    public String getReplyStatusValue() {
        return isReplyed == 1 ? "已回答" : "未回答";
    }
}
