package com.renvira.applibrary.bean;

/**
 * Question types with their server codes and display names.
 */
public enum QuestionTypeEnum {
    SINGLE_CHOICE("1", "单选题"),
    MULTIPLE_CHOICE("2", "多选题"),
    TRUE_FALSE("3", "判断题"),
    FILL_BLANK("4", "填空题"),
    SHORT_ANSWER("5", "简答题"),
    CALCULATION("6", "计算题");

    private final String type;
    private final String value;

    QuestionTypeEnum(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /** Display name of a type code; "其他" for an unknown one. */
    public static String getValueByType(String type) {
        for (QuestionTypeEnum e : values()) {
            if (e.type.equals(type)) return e.value;
        }
        return "其他";
    }
}
