package com.renvira.learnstudent;

import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.learnstudent.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {
    @Test
    public void logInWithPhoneAndPassword() {
        MainActivity main = logIn(STUDENT, PASSWORD);
        assertFalse(SharePreferencesUtil.getLocalToken(main).isEmpty());
        waitUntil(() -> shows(main.getWindow().getDecorView(), "首页"));
    }
}
