package com.renvira.applibrary.bean;

/**
 * A question type and how many questions of it there are.
 */
public class QuestionTypeBean {
    private String questionType;
    private int count;

    public String getQuestionType() {
        return questionType;
    }

    public int getCount() {
        return count;
    }

    /** E.g. "单选题 5题". */
    public String getTypeString() {
        return QuestionTypeEnum.getValueByType(questionType) + " " + count + "题";
    }
}
