package com.renvira.applibrary.http.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user's profile (the signed-in student's, or a classmate's card), kept locally by id.
 */
public class UserInfo extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private String avatar;
    private String email;
    private String telephone;
    private boolean telephoneActive;
    private String schoolName;
    private String departmentName;
    private String studentNumber;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    /** True when the telephone is bound to the account. */
    public boolean getTelephoneActive() {
        return telephoneActive;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }
}
