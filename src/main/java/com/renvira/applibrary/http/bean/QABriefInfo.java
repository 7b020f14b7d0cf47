package com.renvira.applibrary.http.bean;

/**
 * Number of questions asked in a class and how many are answered.
 */
public class QABriefInfo {
    private int questionNum;
    private int answeredNum;

    public int getQuestionNum() {
        return questionNum;
    }

    /** E.g. "共5问，已答3问". */
    public String getString() {
        return "共" + questionNum + "问，已答" + answeredNum + "问";
    }
}
