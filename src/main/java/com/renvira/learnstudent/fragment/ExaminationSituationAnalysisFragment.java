/*
 * Shows a student's view of one exam assignment: its attempt limit, time limit, best score, a pie
 * chart of question types, and two status buttons whose labels and enabled state follow the paper
 * status. The assignment id comes from the fragment arguments. Every request goes through
 * HttpMethods and answers on one of several Observer fields, which update the shared
 * mStudentExamSituation, the buttons and the progress dialog. A click disables both buttons first;
 * each reply path then restores them, usually by calling setTwoStatusTvValue with the latest
 * situation, so that method's rules decide what the student can press next.
 */
package com.renvira.learnstudent.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.jakewharton.rxbinding2.view.RxView;
import com.renvira.applibrary.bean.QuestionTypeEnum;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.QuestionType;
import com.renvira.applibrary.http.bean.StudentExaminationSituation;
import com.renvira.applibrary.utils.CommonUtil;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.learnstudent.BR;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.databinding.FragmentExamimationSituationAnalysisBinding;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 考试详情页
 */
public class ExaminationSituationAnalysisFragment extends BaseFrag {
    /**
     * Argument key read in onCreate; a missing key gives -1, and with no arguments at all
     * mAssignmentId stays at its default 0.
     */
    public static final String ASSIGNMENT_ID = "assignment_id";
    /**
     * Upper bound in milliseconds for the random wait before a new attempt is requested. It is
     * recomputed from the question types only while it still holds this initial 1000.
     */
    private int delayTime = 1000;
    /**
     * Base value fed to CommonUtil.getRequestTime; it is overwritten when the delay request
     * answers and falls back to 1000 on a parse error or failure.
     */
    private int baseDelayTime = 1000;//获取服务器配置的延迟时间
    private final Random mRandom = new Random();
    //获取延迟时间
    private Observer<String> mRequestDelayObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String time) {
            // A null or empty reply keeps the current value. A numeric string such as "3000"
            // becomes 3000, and text such as "abc" resets it to 1000.
            if (time != null && !time.isEmpty()) {
                try {
                    baseDelayTime = Integer.valueOf(time);
                } catch (NumberFormatException e) {
                    baseDelayTime = 1000;
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            baseDelayTime = 1000;
        }

        @Override
        public void onComplete() {
        }
    };
    private BarChart mBarChart;
    private PieChart mPieChart;
    private FragmentExamimationSituationAnalysisBinding mBinding;
    /**
     * Eleven score buckets, filled with zeros by initBarChartData.
     */
    private float[] mBarChartData;
    private Toast mToast;

    /**
     * 作业id
     */
    private int mAssignmentId;
    private String mAssignNumFormat;
    private String mAssignTimeFormat;
    /**
     * Created in onCreateView and shared by the attempt, review and submit flows. Its message is
     * switched with setShowProgressDialogMessage before each show.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Latest situation from the server, null until the first reply arrives; the click handlers do
     * nothing while it is null.
     */
    private StudentExaminationSituation mStudentExamSituation;
    /**
     * Shared reply handler for three requests: reviewing a submitted paper, reviewing the
     * highest-scoring paper, and fetching the URL to start or continue an attempt. A non-empty URL
     * opens the web view, provided the fragment is still added.
     */
    private Observer<String> mExamReviewUrlObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String url) {
            hideProgress();
            if (!TextUtils.isEmpty(url) && isAdded()) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "试卷回顾");
                intent.putExtra("assignmentId", mAssignmentId);
                // A URL containing "work/view" gets needTime=false; every other URL gets no
                // needTime extra at all.
                if (url.contains("work/view")) {
                    intent.putExtra("needTime", false);
                }
                // With a time limit, the first opening computes assignTimes * 60 and keeps it in
                // lastTime, so later openings pass that same value until a submit resets it to -1.
                // For example, assignTimes 45 gives 2700. With no limit, -1 is passed.
                if (mStudentExamSituation != null && mStudentExamSituation.getAssignTimes() > 0) {
                    if (lastTime == -1) {
                        lastTime = mStudentExamSituation.getAssignTimes() * 60;
                    }
                    intent.putExtra("time", lastTime);
                } else {
                    intent.putExtra("time", -1);
                }
                startActivity(intent);
            }
            // The click handlers disable both buttons before requesting. Their state for the
            // paper is restored here after any reply, even an empty URL, so the page does not stay
            // locked and a button the paper disallows (no attempts left) stays disabled.
            setTwoStatusTvValue(mStudentExamSituation);
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
            if (e != null) {
                showToast(e.getMessage());
            }
            setTwoStatusTvValue(mStudentExamSituation);
        }

        @Override
        public void onComplete() {
            hideProgress();
        }
    };

    /**
     * Handles the submit reply. On success it shows a toast and reloads the situation, so the
     * buttons switch to their after-submit labels. On any reply or error it enables both buttons
     * directly.
     */
    private Observer<BaseResponse> mSubmitExamObserver = new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse response) {
            hideProgress();
            if (response != null) {
                // The success toast and reload need a fragment that is still added, because they
                // read resources. A failed response shows the server's error message instead.
                if (response.resultSuccess() && isAdded()) {
                    showToast(getResources().getString(R.string.prompt_upload_success));
                    getHomeworkTitle();
                } else {
                    showToast(response.getErrMsg());
                }
            }
            mBinding.statusOneTv.setEnabled(true);
            mBinding.statusTwoTv.setEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            hideProgress();
            if (e != null) {
                showToast(e.getMessage());
            }
            mBinding.statusOneTv.setEnabled(true);
            mBinding.statusTwoTv.setEnabled(true);
        }

        @Override
        public void onComplete() {
            hideProgress();
        }
    };
    /**
     * Reply handler for the preview URL requested by homeWorkPreview. It opens the web view titled
     * as a homework preview and does not touch the progress dialog.
     */
    private Observer<String> mTokenUrlObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String url) {
            if (!TextUtils.isEmpty(url) && isAdded()) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "作业预览");
                startActivity(intent);
            }
            mBinding.statusOneTv.setEnabled(true);
            mBinding.statusTwoTv.setEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            if (e != null) {
                showToast(e.getMessage());
            }
            mBinding.statusOneTv.setEnabled(true);
            mBinding.statusTwoTv.setEnabled(true);
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Receives the assignment situation, stores it for the click handlers, then redraws the chart,
     * the bound variables, the text fields and both status buttons. A null reply changes nothing.
     */
    private Observer<StudentExaminationSituation> mHomeworkTitleObserver = new Observer<StudentExaminationSituation>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(StudentExaminationSituation homeworkTitle) {
            if (homeworkTitle != null) {
                mStudentExamSituation = homeworkTitle;
                List<QuestionType> data = homeworkTitle.getTypes();
                if (data != null) {

                    setPieData(data);
                }
                mBinding.setVariable(BR.examSituation, homeworkTitle);
                // mAssignNumFormat is an HTML string resource, so the attempt count is formatted
                // into it and then rendered with Html.fromHtml.
                mBinding.assignNumTv.setText(Html.fromHtml(String.format(mAssignNumFormat, String.valueOf(homeworkTitle.getAssignNums()))));
                // The score field shows the highest score with two decimals (87.5 shows as
                // "87.50") only after at least one attempt. Otherwise it shows the not-submitted
                // text, and taps on it are ignored.
                if (homeworkTitle.getCurrCount() > 0) {
                    mBinding.averageScoreTv.setText(String.format("%.2f", homeworkTitle.getHighestScore()));
                } else {
                    mBinding.averageScoreTv.setText("未提交");
                }
                setTwoStatusTvValue(homeworkTitle);
                // An assignTimes of 0 means no time limit and shows the unlimited-time string. Any
                // other value is formatted into the time resource.
                if (homeworkTitle.getAssignTimes() == 0) {
                    mBinding.assignTimeTv.setText(R.string.assign_time_not_limit);
                } else {
                    mBinding.assignTimeTv.setText(Html.fromHtml(String.format(mAssignTimeFormat, String.valueOf(homeworkTitle.getAssignTimes()))));
                }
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
     * Value sent as the "time" extra to the web view. It is -1 when unset, and it is reset to -1
     * in onCreate and when a submit is confirmed.
     */
    private int lastTime;

    public ExaminationSituationAnalysisFragment() {
        // Required empty public constructor
    }

    /**
     * These five colors and the five in COLORFUL_COLORS are joined in this order into the
     * ten-color list for the pie slices.
     */
    public static final int[] FIVE_POINT_COLORS = new int[]{
            Color.rgb(0xf1, 0x5a, 0x24),
            Color.rgb(0x39, 0xb5, 0x4a),
            Color.rgb(0x29, 0xab, 0xe2),
            Color.rgb(0x33, 0x33, 0x33),
            Color.rgb(0xc1, 0x27, 0x2d)
    };
    public static final int[] COLORFUL_COLORS = new int[]{
            Color.rgb(0xc1, 0x25, 0x52),
            Color.rgb(0xff, 0x66, 0x00),
            Color.rgb(0xf5, 0xc7, 0x00),
            Color.rgb(0x6a, 0x96, 0x1f),
            Color.rgb(0xb3, 0x64, 0x35)
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Starts unset, so the first opened attempt derives it from the assignment's time limit.
        lastTime = -1;
        if (args != null) {
            mAssignmentId = args.getInt(ASSIGNMENT_ID, -1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two format strings are loaded before getHomeworkTitle runs below, because
        // mHomeworkTitleObserver formats its reply with them.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_examimation_situation_analysis, container, false);
        mAssignNumFormat = getContext().getResources().getString(R.string.format_assign_num);
        mAssignTimeFormat = getContext().getResources().getString(R.string.format_assign_time);
        View inflate = mBinding.getRoot();
        initToolbar(inflate, true);
        setTitle("作业详情");
        mToolbar.setSubtitleTextColor(getResources().getColor(R.color.md_white));
        mPieChart = inflate.findViewById(R.id.pie_chart);
        initPieChart();
        createProgressDialog();
        // throttleLast emits only the last click in each 2-second window, so rapid taps become one
        // action, delivered on the main thread at the end of the window.
        RxView.clicks(mBinding.statusOneTv)
                .throttleLast(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mStudentExamSituation != null) {
                            statusOneTvClick(mStudentExamSituation.isExpire(),
                                    mStudentExamSituation.getPaperStatus());
                        }
                    }
                });
        RxView.clicks(mBinding.statusTwoTv)
                .throttleLast(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mStudentExamSituation != null) {
                            statusTwoTvClick(mStudentExamSituation.isExpire(),
                                    mStudentExamSituation.getPaperStatus());
                        }

                    }
                });
        // Tapping the score opens the highest-scoring paper, but only when at least one attempt
        // exists.
        RxView.clicks(mBinding.averageScoreTv)
                .throttleLast(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (mStudentExamSituation != null && mStudentExamSituation.getCurrCount() > 0) {
                            reviewHighestScore();
                        }

                    }
                });
        // Both requests run at the same time. A click that happens before the delay reply arrives
        // uses the default baseDelayTime of 1000.
        getRequestDelayTime();
        getHomeworkTitle();
        return inflate;
    }

    /**
     * Fetches the server-configured base delay with type "1". Without a network connection, it
     * keeps the default and shows a toast.
     */
    private void getRequestDelayTime() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            String type = "1";
            HttpMethods.getInstance().getRequestDelay(mRequestDelayObserver, type, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    /**
     * 获取最高分试卷
     */
    private void reviewHighestScore() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // Passes 2 where getReviewExamUrl passes 1, and both replies go to
            // mExamReviewUrlObserver.
            HttpMethods.getInstance().getReviewExamUrl(mExamReviewUrlObserver, mAssignmentId, 2, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the situation each time the fragment resumes, for example after returning from
        // the web view. Attempt counts and status then reflect what was done there.
        getHomeworkTitle();
    }

    /**
     * Handles the first button: status 15 fetches the review URL, while status 14 fetches the
     * attempt URL unless the assignment is expired. Both buttons stay disabled until the reply
     * handler restores them.
     */
    private void statusOneTvClick(boolean expire, int paperStatus) {
        mBinding.statusOneTv.setEnabled(false);
        mBinding.statusTwoTv.setEnabled(false);
        if (paperStatus == 15) {
            getReviewExamUrl();
        } else if (paperStatus == 14 && !expire) {//继续作答
            getDoExamUrl();
        }
    }

    /**
     * Handles the second button. Status 0 or 15 starts a new attempt after a random wait, and
     * status 14 asks the student to confirm the submit. Once expired, it returns with both buttons
     * still disabled.
     */
    private void statusTwoTvClick(boolean expire, int paperStatus) {
        mBinding.statusOneTv.setEnabled(false);
        mBinding.statusTwoTv.setEnabled(false);
        if (expire) {
            return;
        }
        if (paperStatus == 0 || paperStatus == 15) {
            // Computes the delay bound once from the question types and the server base. Later
            // clicks reuse it because delayTime is no longer 1000, unless the computed value
            // happens to be 1000.
            if (mStudentExamSituation != null && baseDelayTime > 0 && delayTime == 1000) {
                delayTime = CommonUtil.getRequestTime(mStudentExamSituation.getTypes(), baseDelayTime);
            }
            // Draws uniformly from [0, delayTime) and caps the result at 15000 ms. A bound of 1000
            // waits 0–999 ms, and a draw of 22000 from a larger bound waits 15000 ms.
            int delay = mRandom.nextInt(delayTime);
            if (delay > 15000) {
                delay = 15000;
            }
            setShowProgressDialogMessage(getResources().getString(R.string.prompt_generate_subject));
            showProgress();
            Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            getDoExamUrl();
                        }
                    });
        } else if (paperStatus == 14) {//提交试卷
            // The dialog warns that submitting uses up one attempt. Its dismiss listener runs
            // after either button, and the reply from a sent submit then sets the buttons again.
            new AlertDialog.Builder(getContext())
                    .setTitle("提交试卷")
                    .setMessage("提交试卷将失去一次作答机会")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Clears the remembered time, so the next attempt recomputes it from
                            // assignTimes.
                            lastTime = -1;
                            // 提交试卷
                            submitExam();
                        }
                    })
                    .setNegativeButton("取消", null)
                    // Closing the dialog gives the buttons disabled above their state back, so a
                    // cancel (or a submit that cannot be sent offline) leaves the page usable; a
                    // sent submit sets them again on its reply.
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setTwoStatusTvValue(mStudentExamSituation);
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Requests the URL for reviewing the submitted paper. Offline and still added, it restores the
     * buttons at once and shows a toast.
     */
    private void getReviewExamUrl() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().getReviewExamUrl(mExamReviewUrlObserver, mAssignmentId, 1, HttpMethods.getNewSignParams(getContext()));
            } else if (isAdded()) {
                setTwoStatusTvValue(mStudentExamSituation);
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }

    /**
     * Requests the URL for starting or continuing an attempt. Offline, it also hides the progress
     * dialog that statusTwoTvClick may have shown before its timer.
     */
    private void getDoExamUrl() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().getDoExamUrl(mExamReviewUrlObserver, mAssignmentId, HttpMethods.getNewSignParams(getContext()));
            } else if (isAdded()) {
                hideProgress();
                setTwoStatusTvValue(mStudentExamSituation);
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }

    /**
     * 提交试卷
     */
    private void submitExam() {
        // Runs from the confirm dialog. The dialog's dismiss listener has already restored the
        // buttons, so the offline branch only shows a toast.
        if (isAdded() && getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                setShowProgressDialogMessage(getResources().getString(R.string.prompt_submission));
                showProgress();
                HttpMethods.getInstance().submitExam(mSubmitExamObserver, mAssignmentId, HttpMethods.getNewSignParams(getContext()));
            } else if (isAdded()) {
                hideProgress();
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }

    /**
     * Showing twice is skipped, and nothing happens if the dialog was never created because the
     * context was missing.
     */
    private void showProgress() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses the dialog only while the fragment is added, since replies can arrive after it has
     * left its activity.
     */
    private void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && isAdded()) {
            mProgressDialog.dismiss();
        }
    }

    private void setShowProgressDialogMessage(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays until a reply or an offline branch calls
     * hideProgress.
     */
    private void createProgressDialog() {
        if (getContext() != null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(getResources().getString(R.string.prompt_submission));
            mProgressDialog.setCancelable(false);
        }
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onNavigationClick(View view) {
        // The toolbar back icon finishes the whole host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Requests a preview URL for the given assignment id and replies to mTokenUrlObserver; offline
     * it shows a toast.
     */
    private void homeWorkPreview(int assignmentId) {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().getTeacherClassHomeworkPreview(mTokenUrlObserver, assignmentId, HttpMethods.getNewSignParams(getContext()));
            } else if (isAdded()) {
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }


    /**
     * Reuses one Toast instance, created on first use, by replacing its text. Messages are skipped
     * while the fragment is removing or detached, has no context, or when the text is empty.
     */
    private void showToast(String msg) {
        //如果是销毁状态或者无上下文状态或者msg为空，则不进行显示
        if (!isRemoving() && !isDetached() && getContext() != null && !TextUtils.isEmpty(msg)) {
            if (mToast == null && getContext() != null) {
                mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        }
    }

    /**
     * 初始化柱状图参数
     */
    private void initBarChartData() {
        // Allocates the eleven slots once, then zeroes all of them on every call.
        if (mBarChartData == null) {
            mBarChartData = new float[11];
        }
        for (int i = 0; i <= 10; i++) {
            mBarChartData[i] = 0;
        }
    }

    /**
     * 初始化pieChart
     */
    private void initPieChart() {


        // Sets up a rotatable ring chart: a 30% hole, a 40% translucent ring, no center text, no
        // slice labels, and taps do not highlight. The 80-pixel left offset makes room for the
        // vertical legend at the top left.
        mPieChart.setDrawCenterText(false);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.setExtraOffsets(80f, 0f, 0f, 0f);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setHoleRadius(30f);//中心空心大小
        mPieChart.setTransparentCircleRadius(40f);//半透明圆环大小
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setDrawHoleEnabled(true);  //中空
        mPieChart.setHoleColor(Color.WHITE);//设置中空部分颜色

        //中心部分不显示文字
        mPieChart.setDrawCenterText(false);
        //设置是否显示文字（扇形上面的类型名字）
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(11f);
        mPieChart.getDescription().setText(getString(R.string.topic_types));
        mPieChart.getDescription().setTextAlign(Paint.Align.LEFT);
        mPieChart.getDescription().setTextSize(15f);
        mPieChart.getDescription().setEnabled(false);
        // Draws a placeholder slice before data arrives, only if the fragment is added.
        if (isAdded()) {
            setPieData(null);
        }
        mPieChart.animateY(1000); //设置动画

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);

        l.setForm(Legend.LegendForm.CIRCLE);//正方形，圆形或线
        l.setDrawInside(false);
        l.setYOffset(0f);
        l.setTextSize(12f); // set the text size
        l.setTextColor(Color.parseColor("#000000")); // set the text color

    }


    /**
     *饼状图数据
     */
    private void setPieData(List<QuestionType> data) {
        // Needs an added fragment with a context, because it reads string resources and is also
        // called from network replies.
        if (getContext() == null || isDetached() || isRemoving() || !isAdded()) {
            return;
        }
        List<PieEntry> entries = new ArrayList<>();
        String format = getResources().getString(R.string.format_study_situation_types);
        // With no data, one slice of value 1 is labelled with the first question type and a count
        // of 0, so the chart is a full ring.
        if (data == null) {
            entries.add(new PieEntry(1f, String.format(format, QuestionTypeEnum.values()[0].getValue(), 0)));
        } else {
            for (QuestionType type : data) {
                String value = QuestionTypeEnum.getValueByType(type.getQuestionType());
                int questionNum = type.getQuestionNum();
                int questionTScore = type.getQuestionTScore();
                // Each slice is weighted by the type's total score and labelled with its name and
                // question count. With usePercentValues, totals of 60 and 40 show as 60% and 40%.
                entries.add(new PieEntry(questionTScore, String.format(format, value, questionNum)));
            }
        }

        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);//各个占比部分间隙大小设置
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);//点击某占比扇形缩放程度

        dataSet.setDrawValues(true);//设置是否显示占比百分数
        // add a lot of colors
        List<Integer> colors = new ArrayList<>();  //设置每个扇形的颜色
        // Ten colors in total; the chart library starts again from the first color past the tenth
        // slice.
        for (int c : FIVE_POINT_COLORS) {
            colors.add(c);
        }
        for (int c : COLORFUL_COLORS) {
            colors.add(c);
        }

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);//折线部分1偏移量
        dataSet.setValueLinePart1Length(0.2f);//折线部分1长度
        dataSet.setValueLinePart2Length(0.4f);//折线部分2长度
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);// 数值显示在扇形内部

        PieData pieData = new PieData(dataSet);
        // The value formatter appends a percent sign to the percentages computed by the chart.
        pieData.setValueFormatter(new PercentFormatter());//格式显示百分比
        pieData.setValueTextSize(11f);
        mPieChart.setUsePercentValues(true);//设置百分比显示
        pieData.setValueTextColor(Color.WHITE);//设置百分比字体颜色
        mPieChart.setData(pieData);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }


    /**
     * Sets the label and enabled state of both buttons from the paper status (0, 14 or 15), the
     * expiry flag and the counts. The click handlers and the reply paths call this to restore the
     * buttons after a request.
     */
    private void setTwoStatusTvValue(StudentExaminationSituation studentExaminationSituation) {
        if (studentExaminationSituation == null) {
            return;
        }
        final int paperStatus = studentExaminationSituation.getPaperStatus();
        final int currCount = studentExaminationSituation.getCurrCount();
        final int assignNums = studentExaminationSituation.getAssignNums();
        final int currIndex = studentExaminationSituation.getCurrIndex();
        final int totNum = studentExaminationSituation.getTotNum();
        studentExaminationSituation.getLastScore();
        String studentScore = studentExaminationSituation.compactLastScore();
        boolean expire = studentExaminationSituation.isExpire();
        // Not expired: status 0 offers only starting, status 15 offers review and a new attempt,
        // and any other status offers continuing and submitting.
        if (!expire) {
            //没过期
            if (paperStatus == 0) {
                //作答情况（0-无 14-未提交 15-已提交）
                mBinding.statusOneTv.setText("无作答记录");
                mBinding.statusOneTv.setEnabled(false);
                mBinding.statusTwoTv.setText("开始作答");
                mBinding.statusTwoTv.setEnabled(true);
            } else if (paperStatus == 15) {
                //已提交
                mBinding.statusOneTv.setText("回顾 (" + studentScore + "分)");
                mBinding.statusOneTv.setEnabled(true);
                mBinding.statusTwoTv.setText("再次作答" + currCount + "/" + assignNums);
                // The new-attempt button works only while attempts remain. For example, 2/3 is
                // enabled and 3/3 is disabled.
                if (currCount < assignNums) {
                    mBinding.statusTwoTv.setEnabled(true);
                } else {
                    mBinding.statusTwoTv.setEnabled(false);
                }
            } else {
                //未提交
                mBinding.statusOneTv.setText("继续作答" + currIndex + "/" + totNum);
                mBinding.statusOneTv.setEnabled(true);
                mBinding.statusTwoTv.setText("交卷" + currCount + "/" + assignNums);
                mBinding.statusTwoTv.setEnabled(true);
            }
        } else {
            // Expired: the second button always shows the deadline text and is disabled. The first
            // button stays enabled only for reviewing a submitted paper.
            mBinding.statusTwoTv.setText("作业已截止");
            mBinding.statusTwoTv.setEnabled(false);
            if (paperStatus == 0) {
                //作答情况（0-无 14-未提交 15-已提交）
                mBinding.statusOneTv.setText("无作答记录");
                mBinding.statusOneTv.setEnabled(false);
            } else if (paperStatus == 15) {
                //已提交
                mBinding.statusOneTv.setText("回顾 (" + studentScore + "分)");
                mBinding.statusOneTv.setEnabled(true);
            } else {
                //未提交
                mBinding.statusOneTv.setText("继续作答" + currIndex + "/" + totNum);
                mBinding.statusOneTv.setEnabled(false);
            }
        }
    }

    /**
     * Requests the assignment situation for mAssignmentId and delivers it to
     * mHomeworkTitleObserver. Offline, it only shows a toast, and it does nothing when there is no
     * context.
     */
    private void getHomeworkTitle() {
        if (getContext() != null) {
            if (NetworkUtils.isConnected(getContext())) {
                HttpMethods.getInstance().getStudentExamSituation(mHomeworkTitleObserver, mAssignmentId, HttpMethods.getNewSignParams(getContext()));
            } else {
                showToast(getResources().getString(R.string.error_net2));
            }
        }
    }

}
