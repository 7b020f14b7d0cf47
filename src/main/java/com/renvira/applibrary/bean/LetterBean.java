package com.renvira.applibrary.bean;

/**
 * An index letter heading a group of schools; two are equal when their letters are.
 */
public class LetterBean {
    private final String letter;

    public LetterBean(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LetterBean && java.util.Objects.equals(letter, ((LetterBean) o).letter);
    }

    @Override
    public int hashCode() {
        return letter == null ? 0 : letter.hashCode();
    }
}
