package com.renvira.applibrary.http.bean;

import java.util.List;

/**
 * A quiz question of an attendance session: title, four options and the index of the right one.
 */
public class ChoiceQuestion {
    private String title;
    private List<String> ops;
    private int answer;

    public String getTitle() {
        return title;
    }

    public List<String> getOps() {
        return ops;
    }

    public int getAnswer() {
        return answer;
    }
}
