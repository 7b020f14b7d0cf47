package com.renvira.learnstudent;

import android.app.Application;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import io.realm.Realm;

/**
 * The application: keeps the running instance and starts the local store and crash reporting
 * (with upgrade checks) before any screen opens.
 */
public class AppStudent extends Application {
    private static AppStudent sInstance;

    public static AppStudent getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Realm.init(this);
        // Reports and upgrade checks go out on Bugly's own threads, so start-up does not wait for
        // the network; they go to the app's own server (base_url), as its setting says.
        CrashReport.setServerUrl(getString(R.string.base_url) + "bugly");
        Bugly.init(getApplicationContext(), getString(R.string.bugly_app_id), false);
    }

    public String getAppPackageName() {
        return getPackageName();
    }
}
