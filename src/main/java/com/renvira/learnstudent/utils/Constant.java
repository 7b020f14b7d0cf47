package com.renvira.learnstudent.utils;

import com.renvira.learnstudent.AppStudent;
import com.renvira.learnstudent.R;

/**
 * App-wide constants. The agreement and privacy pages are served by the back end, so their URLs
 * are built from the base_url setting when this class is first used.
 */
public class Constant {
    public static final String REGISTER_AGREEMENT_URL = page("pages/agreement.html");
    public static final String PRIVACY_URL = page("pages/privacy.html");

    private static String page(String path) {
        return AppStudent.getInstance().getString(R.string.base_url) + path;
    }
}
