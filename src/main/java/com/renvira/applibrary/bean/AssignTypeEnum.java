package com.renvira.applibrary.bean;

/**
 * Kinds of assignment, with the server's type code: homework, class work and test.
 */
public enum AssignTypeEnum {
    COMMON(2),
    CLASS(5),
    TEST(3);

    private final int type;

    AssignTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
