package com.renvira.applibrary.http.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The answer to a login: the session token (the local key), the account and its profile.
 */
public class LoginInfo extends RealmObject {
    @PrimaryKey
    private String token;
    private int userId;
    private String username;
    private int roleType;
    private UserInfo otherInfo;

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /** Role code, see RoleTypeEnum (1 for a student). */
    public int getRoleType() {
        return roleType;
    }

    public UserInfo getOtherInfo() {
        return otherInfo;
    }
}
