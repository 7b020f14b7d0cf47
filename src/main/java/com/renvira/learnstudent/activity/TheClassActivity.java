/*
 * Shows a student's overview of one course: a check-in summary, counts for homework, exams, class
 * items, classmates and Q&A, and the course details, with each tile opening a further screen. The
 * course id comes from the launch intent and is read in initTopView, which also requests the
 * course details. The summary requests are sent from both onCreate and onResume, and each result
 * reaches a field observer that writes text into the data binding. The check-in summary observer
 * stores its result and, while a check-in is open, asks for this student's status; the check-in
 * click handler reads both stored results.
 */
package com.renvira.learnstudent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;

import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.databinding.ActivityTheClassBinding;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.AssignmentBriefInfo;
import com.renvira.applibrary.http.bean.AttendanceStatus;
import com.renvira.applibrary.http.bean.CABriefInfo;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.http.bean.QABriefInfo;
import com.renvira.applibrary.http.bean.StudentNumBriefInfo;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class TheClassActivity extends AppCompatActivity {

    /**
     * Found by id in onCreate only so its navigation button can close the screen.
     */
    private Toolbar mToolbar;
    /**
     * Created by the first showToast call and reused afterwards, so a new message replaces the
     * text of the shown toast instead of queueing another one.
     */
    private Toast mToast;

    private ActivityTheClassBinding mBinding;

    /**
     * Set from the "id" extra in initTopView, and -1 when the extra is absent; every request and
     * every tile click sends this value.
     */
    private int mCourseId;
    /**
     * Read from the "name" extra, which neither launcher in this class adds, so it is null when
     * the screen is opened through them.
     */
    private String mCourseName;

    /**
     * Latest check-in summary; it stays null until the first successful response, and the check-in
     * click then opens the history list.
     */
    private CABriefInfo caBriefInfoRecord;
    /**
     * This student's status for the open check-in; it is requested only after a summary reports
     * that a check-in is open.
     */
    private AttendanceStatus caStatusRecord;
    /**
     * Course details from the last successful detail response, also handed to the layout as a
     * binding variable.
     */
    private LatestCourses mLatestCourse;


    //-------------------------------静态函数----------------------------
    public static void startToTheClassActivity(Context context, int id) {
        // With a null context nothing is started and no error is raised; only the course id is put
        // in the intent.
        if (null != context) {

            Intent intent = new Intent(context, TheClassActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    /**
     * Same intent as startToTheClassActivity, with a shared-element transition from the given view
     * to the view in the new layout that has the same transition name.
     */
    public static void startToTheClassActivityByAnim(Activity activity, int id, View view, String transitionName) {
        Intent intent = new Intent(activity, TheClassActivity.class);
        intent.putExtra("id", id);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, transitionName);

        activity.startActivity(intent, options.toBundle());
    }

    /**
     * Sends the summary requests again, so counts changed on screens opened from here show up on
     * return; on first launch this runs right after onCreate, so each request goes out twice.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getCABriefInfo();
        getAssignmentBriefInfo();
        getStudentNumBriefInfo();
        getQANumBriefInfo();
    }

    /**
     * Sets up the layout, the tile click handlers and the toolbar, reads the course from the
     * intent, then sends the first requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_the_class);

        // Fixed label for the classmates tile; the section with id upLl is hidden on this screen.
        mBinding.studentLabTv.setText("同学");
        mBinding.upLl.setVisibility(View.GONE);

        //点击签到
        RxView.clicks(mBinding.checkAttendanceLl)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // An open check-in leads to signing in; with no summary yet or no open
                        // check-in, the history list is opened instead.
                        if (caBriefInfoRecord != null && caBriefInfoRecord.isAttending()) {

                            // Already signed only when a status has arrived, it has an attendance
                            // time and its value is not 0; while the status request is still
                            // pending, the click falls through to signing in.
                            if (caStatusRecord != null && caStatusRecord.getAttendanceTime() != null && caStatusRecord.getValue() != 0) {
                                showToast("您已签到过了");

                            } else {
                                // Type 1 opens the scanner, passing the check-in id; every other
                                // type goes to the type-specific detail screen.
                                if (caBriefInfoRecord.getAttendanceType() == 1) {
                                    //扫码
                                    final Intent in = new Intent(getBaseContext(), TestScanActivity.class);
                                    in.putExtra("attendance_id", caBriefInfoRecord.getAttendanceId());
                                    startActivity(in);
                                } else {
                                    // The type, the course, -1 and the check-in id are passed
                                    // along in that order.
                                    SwitchFragmentActivity.createCA4TypeDetail(getBaseContext(), caBriefInfoRecord.getAttendanceType()
                                            , mCourseId, -1, caBriefInfoRecord.getAttendanceId());

                                }
                            }

                        } else {
                            //查看历史
                            SwitchFragmentActivity.createCADetailStudent(getBaseContext(), mCourseId);
                        }
                    }
                });

        //作业
        RxView.clicks(mBinding.homeworkLl)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Code 2 is the same code getAssignmentBriefInfo sends for the homework
                        // count, so the tile and its count use the same category; the exam tile
                        // uses 3 and the class tile uses 5 in the same way.
                        SwitchFragmentActivity.createHETabList(getBaseContext(), mCourseId, mCourseName
                                , 2);
                    }
                });

        //考试
        RxView.clicks(mBinding.examLl)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createHETabList(getBaseContext(), mCourseId, mCourseName
                                , 3);
                    }
                });

        //班级
        RxView.clicks(mBinding.classLl)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createHETabList(getBaseContext(), mCourseId, mCourseName
                                , 5);
                    }
                });

        //同学
        RxView.clicks(mBinding.studentLl)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createStudentList(getBaseContext(), mCourseId
                                , "同学列表");
                    }
                });

        //问答
        RxView.clicks(mBinding.qaLl)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createQAList(getBaseContext(), mCourseId, mCourseName);
                    }
                });

        //课程详情
        RxView.clicks(mBinding.courseLayout)
                .throttleFirst(2, TimeUnit.SECONDS)//2秒内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        SwitchFragmentActivity.createShowCourseInfo(getBaseContext(), mCourseId);
                    }
                });

        // The navigation button finishes the activity directly instead of going through up
        // navigation.
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The toolbar title is set only when the layout contains this view.
        TextView titleTextView = findViewById(R.id.toolbar_title);
        if (null != titleTextView) {
            titleTextView.setText(getResources().getString(R.string.title_the_class));
        }

        // Must come before the requests below, because it sets mCourseId; without it every request
        // would be sent for course 0.
        initTopView();

        getCABriefInfo();
        getAssignmentBriefInfo();
        getStudentNumBriefInfo();
        getQANumBriefInfo();
    }

    //------------------签到请求------------------------
    private void getCABriefInfo() {
        // When offline nothing is sent and no message is shown, so the tiles keep their previous
        // text.
        if (NetworkUtils.isConnected(getBaseContext())) {  //有网
            HttpMethods.getInstance().getCaBriefInfo(caBriefInfoObserver, mCourseId, HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    //------------------作业请求------------------------
    private void getAssignmentBriefInfo() {
        if (NetworkUtils.isConnected(getBaseContext())) {  //有网
            // One call per category with its own observer, so the three responses can arrive in
            // any order and each fills only its own tile.
            HttpMethods.getInstance().getAssignmentBriefInfo(assignmentBriefInfoObserver, mCourseId
                    , 2, HttpMethods.getNewSignParams(getBaseContext()));

            HttpMethods.getInstance().getAssignmentBriefInfo(assignmentExamBriefInfoObserver, mCourseId
                    , 3, HttpMethods.getNewSignParams(getBaseContext()));

            HttpMethods.getInstance().getAssignmentBriefInfo(classBriefInfoObserver, mCourseId
                    , 5, HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    //------------------同学请求------------------------
    private void getStudentNumBriefInfo() {
        if (NetworkUtils.isConnected(getBaseContext())) {  //有网
            HttpMethods.getInstance().getStudentNumBriefInfo(studentNumBriefInfoObserver, mCourseId
                    , HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    //------------------问答数量请求------------------------
    private void getQANumBriefInfo() {
        if (NetworkUtils.isConnected(getBaseContext())) {  //有网
            HttpMethods.getInstance().getQABriefInfo(qABriefInfoObserver, mCourseId, HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    //------------------获取本次签到信息------------------------
    private void getCAOnceInfo(int attendanceId) {
        // Only called from the summary observer, when the summary says a check-in is open.
        if (NetworkUtils.isConnected(getBaseContext())) {  //有网
            HttpMethods.getInstance().getAttendanceStatus(caStatusObserver, attendanceId, HttpMethods.getNewSignParams(getBaseContext()));
        }
    }

    /**
     * Reads the course from the launch intent and requests its details only when an id was given.
     */
    private void initTopView() {

        Intent intent = getIntent();
        mCourseId = intent.getIntExtra("id", -1);
        mCourseName = intent.getStringExtra("name");

        // -1 is the default from getIntExtra, so no detail request is sent when the launcher set
        // no id.
        if (mCourseId != -1) {

            getCoursesDetail();
        }
    }

    /**
     * Runs onBackPressed first and then returns the superclass result.
     */
    @Override
    public boolean onNavigateUp() {

        onBackPressed();

        return super.onNavigateUp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //有网状态下获取课程详情
    private void getCoursesDetail() {
        // Uses the activity itself as the context, unlike the summary requests, which use the base
        // context.
        if (NetworkUtils.isConnected(this)) {
            HttpMethods.getInstance().getCoursesDetail(mCoursesObserver, mCourseId, HttpMethods.getNewSignParams(this));
        }
    }


    //签到返回的数据
    private Observer<AttendanceStatus> caStatusObserver = new Observer<AttendanceStatus>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(AttendanceStatus caStatus) {
            // A status from an earlier attendance stays until a new one arrives or its request
            // fails.
            caStatusRecord = caStatus;
        }

        @Override
        public void onError(Throwable e) {
            // Clearing on failure lets the next check-in click go to signing in instead of
            // reporting a stale sign-in.
            caStatusRecord = null;
        }

        @Override
        public void onComplete() {

        }

    };

    //签到概览返回的数据
    private Observer<CABriefInfo> caBriefInfoObserver = new Observer<CABriefInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(CABriefInfo caBriefInfo) {
            // A null response changes nothing, so the previous summary and rate text stay.
            if (caBriefInfo != null) {
                caBriefInfoRecord = caBriefInfo;
                double abRate = caBriefInfo.getAttendanceRate();

                // Scales the rate by 10000, cuts off the fraction, then divides by 100 to get a
                // percentage with at most two decimals and no rounding: 0.87659 becomes 8765, then
                // 87.65, shown as "87.65%"; 0.5 becomes 5000, then 50.0, shown as "50.0%".
                int rate = (int) (abRate * 10000);
                double rate2 = rate * 1.0 / 100;
                String average = "平均签到率：" + String.valueOf(rate2) + "%";

                mBinding.checkAttendanceTv.setText(average);

                // Shows the open-check-in marker and chains the status request; a closed check-in
                // hides the marker and sends no status request, so caStatusRecord keeps any
                // earlier value.
                if (caBriefInfo.isAttending()) {
                    mBinding.isCaTv.setVisibility(View.VISIBLE);
                    //获取签到状态
                    getCAOnceInfo(caBriefInfo.getAttendanceId());
                } else {
                    mBinding.isCaTv.setVisibility(View.GONE);
                }
            }
        }

        // A failed summary leaves the stored summary and the shown rate untouched.
        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

    };

    //作业返回的数据
    private Observer<AssignmentBriefInfo> assignmentBriefInfoObserver = new Observer<AssignmentBriefInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(AssignmentBriefInfo assignmentBriefInfo) {
            // Each category observer only sets its own tile text, and its errors are ignored, so a
            // failed request keeps the last text shown.
            if (assignmentBriefInfo != null) {
                mBinding.homeworkTv.setText(assignmentBriefInfo.getHiddenUnpublishedString());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

    };

    //课堂返回的数据
    private Observer<AssignmentBriefInfo> classBriefInfoObserver = new Observer<AssignmentBriefInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(AssignmentBriefInfo assignmentBriefInfo) {
            if (assignmentBriefInfo != null) {
                mBinding.classTv.setText(assignmentBriefInfo.getHiddenUnpublishedString());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

    };


    //考试返回的数据
    private Observer<AssignmentBriefInfo> assignmentExamBriefInfoObserver = new Observer<AssignmentBriefInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(AssignmentBriefInfo assignmentBriefInfo) {

            if (assignmentBriefInfo != null) {
                mBinding.examTv.setText(assignmentBriefInfo.getHiddenUnpublishedString());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

    };

    //获取同学返回的数据
    private Observer<StudentNumBriefInfo> studentNumBriefInfoObserver = new Observer<StudentNumBriefInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(StudentNumBriefInfo studentNumBriefInfo) {

            if (studentNumBriefInfo != null) {
                // The response builds its own display string, so this screen adds no formatting.
                mBinding.studentTv.setText(studentNumBriefInfo.getString());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

    };


    //问答返回的数据
    private Observer<QABriefInfo> qABriefInfoObserver = new Observer<QABriefInfo>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(QABriefInfo qABriefInfo) {

            if (qABriefInfo != null) {
                mBinding.qaTv.setText(qABriefInfo.getString());
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

    };

    //获取课程详情返回的数据
    private Observer<LatestCourses> mCoursesObserver = new Observer<LatestCourses>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(LatestCourses latestCourses) {

            // Setting the variable lets the layout bindings fill the course header; a null
            // response keeps the previous course shown.
            if (latestCourses != null) {
                mLatestCourse = latestCourses;
                //9 为布局中课程变量的绑定 id
                mBinding.setVariable(BR.latestCourse, latestCourses);

            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }

    };

    /**
     * Shows a short toast, reusing one Toast object so repeated messages do not stack.
     */
    protected void showToast(String message) {
        // The toast is created only when the base context is available; after that, only its text
        // changes.
        if (mToast == null) {
            if (null != getBaseContext()) {

                mToast = Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT);
            }
        }

        mToast.setText(message);
        mToast.show();
    }
}
