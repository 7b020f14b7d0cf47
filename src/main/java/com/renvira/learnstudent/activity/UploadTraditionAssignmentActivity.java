package com.renvira.learnstudent.activity;

import com.renvira.applibrary.activity.UploadImgActivity;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.learnstudent.R;

import java.util.List;

/**
 * 上传试卷: the pictures of a paper assignment (extra itemId: the assignment id), picked and shown
 * like process pictures and uploaded as the student's paper.
 */
public class UploadTraditionAssignmentActivity extends UploadImgActivity {

    @Override
    protected int getTitleId() {
        return R.string.upload_assignment;
    }

    @Override
    protected void upload(List<String> paths) {
        HttpMethods.getInstance().uploadTraditionAssignment(mUploadObserver, mItemId, paths, HttpMethods.getNewSignParams(this));
    }
}
