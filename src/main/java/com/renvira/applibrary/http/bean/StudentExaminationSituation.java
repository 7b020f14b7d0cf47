package com.renvira.applibrary.http.bean;

import java.util.List;

/**
 * The student's situation in one assignment: its question types, the allowed attempts
 * (assignNums) and those used (currCount), the time limit in minutes (assignTimes, 0 for none),
 * the paper state (paperStatus 0 not started, 14 being answered, 15 submitted; currIndex of
 * totNum questions answered) and the scores.
 */
public class StudentExaminationSituation {
    private int id;
    private String name;
    private String courseName;
    private String endDate;
    private int totalScore;
    private List<QuestionType> types;
    private int assignNums;
    private int currCount;
    private int assignTimes;
    private boolean expire;
    private int paperStatus;
    private int currIndex;
    private int totNum;
    private double highestScore;
    private double lastScore;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public List<QuestionType> getTypes() {
        return types;
    }

    public int getAssignNums() {
        return assignNums;
    }

    public int getCurrCount() {
        return currCount;
    }

    public int getAssignTimes() {
        return assignTimes;
    }

    /** The assignment is past its end date. */
    public boolean isExpire() {
        return expire;
    }

    public int getPaperStatus() {
        return paperStatus;
    }

    public int getCurrIndex() {
        return currIndex;
    }

    public int getTotNum() {
        return totNum;
    }

    public double getHighestScore() {
        return highestScore;
    }

    public double getLastScore() {
        return lastScore;
    }

    /** The last score without a useless fraction: 85.0 gives "85", 85.5 gives "85.5". */
    public String compactLastScore() {
        return lastScore == Math.rint(lastScore) ? String.valueOf((long) lastScore) : String.valueOf(lastScore);
    }
}
