package com.renvira.applibrary.http.bean;

/**
 * A question type of an assignment (or of the collections): code, name, number of questions and
 * their total score.
 */
public class QuestionType {
    private String questionType;
    private String questionName;
    private int questionNum;
    private int questionTScore;

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionName() {
        return questionName;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getQuestionTScore() {
        return questionTScore;
    }
}
