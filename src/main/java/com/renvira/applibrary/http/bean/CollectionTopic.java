/*
 * Carries one collected question from the server and pairs its raw type code with a readable type
 * name looked up through QuestionTypeEnum.
 */
package com.renvira.applibrary.http.bean;

import com.renvira.applibrary.bean.QuestionTypeEnum;

/**
 * A question the student collected; id is the collection's.
 */
public class CollectionTopic {
    private int id;
    private int questionId;
    private String questionType;
    private String content;
    private String courseName;
    private String collectTime;

    public int getId() {
        return id;
    }

    public String getQuestionType() {
        return questionType;
    }

    /**
     * Turns the raw questionType code into its display name; what an unknown or null code yields
     * depends on QuestionTypeEnum.
     */
    public String getQuestionTypeValue() {
        return QuestionTypeEnum.getValueByType(questionType);
    }

    public String getContent() {
        return content;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCollectTime() {
        return collectTime;
    }
}
