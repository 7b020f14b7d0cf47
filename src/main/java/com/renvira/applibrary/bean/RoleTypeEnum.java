package com.renvira.applibrary.bean;

/**
 * Account roles with their server codes.
 */
public enum RoleTypeEnum {
    STUDENT(1),
    TEACHER(2),
    ADMIN(3);

    private final int roleType;

    RoleTypeEnum(int roleType) {
        this.roleType = roleType;
    }

    public int getRoleType() {
        return roleType;
    }

    /** The role of a code, or null for an unknown one. */
    public static RoleTypeEnum getRoleType(int roleType) {
        for (RoleTypeEnum e : values()) {
            if (e.roleType == roleType) return e;
        }
        return null;
    }
}
