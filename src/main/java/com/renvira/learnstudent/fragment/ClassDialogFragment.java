/*
 * Shows a full-screen dialog listing classes for the user to pick from, in one of two modes chosen
 * by the boolean argument stored under IS_AB: the student's current attendance classes, or the
 * courses of published course lists. getTeacherCourseList is the single entry point for loading
 * data and picks the request by mode. It runs when the dialog is set up, on pull-to-refresh and on
 * a tap of the empty view. Each mode has its own observer, and both fill the shared mClassItems,
 * which the adapter renders. An item tap is forwarded to the caller's listener and then closes the
 * dialog, and releasing the back key closes it too.
 */
package com.renvira.learnstudent.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.bean.CourseStatusEnum;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.AttendanceBrief;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.http.bean.TeacherCourseList;
import com.renvira.applibrary.provider.TeacherClassViewProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.provider.AttendanceBriefViewProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Implements the key listener so setupDialog can register this fragment itself for back-key
 * handling on the dialog.
 */
public class ClassDialogFragment extends AppCompatDialogFragment implements
        DialogInterface.OnKeyListener {

    private static final int PAGE_SIZE = 99;//每次加载多少课程。

    /**
     * Keeps the raw attendance response, including entries whose names are filtered out of the
     * visible list.
     */
    private List<AttendanceBrief> attendanceBriefList;
    /**
     * Page index sent with the course request, where 0 means course results replace the list
     * instead of appending. It is private and never reassigned here, so it stays 0.
     */
    private int mNowPage = 0;
    /**
     * One list shared by both observers and the adapter. setItems hands the adapter this same
     * instance, so the view changes only when this list is mutated and the adapter is then
     * notified.
     */
    private Items mClassItems = new Items();
    private MultiTypeAdapter mChapterMultiTypeAdapter;// 班级列表适配器

    //    界面控件
    private XRecyclerView mChapterRecyclerView;
    private OnItemClickListener mItemClickListener;
    private TextView mTitleTv;
    /**
     * Holds the latest non-null course response, stored even when its rows are empty.
     */
    private BaseListResponse<TeacherCourseList> mTeacherCoursesResponse;
    /**
     * False means course mode and true means attendance mode. It is read once in onCreate and
     * defaults to false.
     */
    private boolean isAb = false;

    public static final String IS_AB = "is_ab";
    private View emptyView;
    private TextView emptyTv;

    /**
     * Set this before showing the dialog, because item taps are forwarded only when it is
     * non-null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments the dialog stays in course mode.
        if (arguments != null)
            isAb = arguments.getBoolean(IS_AB, false);
        setStyle(STYLE_NORMAL, R.style.AppTheme);// 主题
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
//        Dialog 宿主
        View contentView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.fragment_dialog_chapter, null);
        mChapterRecyclerView = contentView.findViewById(R.id.chapter_recyclerView);
        Toolbar toolbar = contentView.findViewById(R.id.toolbar);
        mTitleTv = contentView.findViewById(R.id.toolbar_title);
        mTitleTv.setText(R.string.choice_class);// 固定的
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The empty view is optional. When the layout has it, the list shows it while empty, and
        // tapping it retries the load.
        initEmptyView(contentView);
        if (emptyView != null) {
            mChapterRecyclerView.setEmptyView(emptyView);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTeacherCourseList();
                }
            });
        }

        initChapter();
//        班级列表

        getTeacherCourseList();

//        Dialog style
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimRightInAndOut;
        }

//        Dialog 内容view
        dialog.setContentView(contentView);
        // Routes key events to onKey below.
        dialog.setOnKeyListener(this);

    }

    private void initEmptyView(View contentView) {
        emptyView = contentView.findViewById(R.id.dialog_layout_empty);
        emptyTv = contentView.findViewById(R.id.dialog_empty_tv);
    }

    private void initChapter() {// 班级列表初始化
        mChapterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mChapterRecyclerView.setRefreshProgressStyle(22);// 刷新进度样式
        mChapterMultiTypeAdapter = new MultiTypeAdapter();
        // Course rows are LatestCourses objects taken from each TeacherCourseList. Attendance rows
        // are AttendanceBrief objects. Both providers share one click listener.
        mChapterMultiTypeAdapter.register(LatestCourses.class,
                new TeacherClassViewProvider(listener));
        mChapterMultiTypeAdapter.register(AttendanceBrief.class,
                new AttendanceBriefViewProvider(listener));
        mChapterRecyclerView.setAdapter(mChapterMultiTypeAdapter);
        mChapterMultiTypeAdapter.setItems(mClassItems);
        mChapterMultiTypeAdapter.notifyDataSetChanged();
        mChapterRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                // The refresh indicator is ended right after the request is sent, not when the
                // response arrives.
                getTeacherCourseList();
                mChapterRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {

                // Only ends the load-more indicator and sends no request.
                mChapterRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Forwards both click callbacks to the caller's listener when one is set.
     */
    private OnItemClickListener listener = new OnItemClickListenerAdapter() {

        @Override
        public void OnItemClick(View view, int pos) {
            if (mItemClickListener != null) {
                mItemClickListener.OnItemClick(view, pos);
            }

        }

        @Override
        public void OnItemClick(View view, Object object, int pos) {
            if (mItemClickListener != null) {
                mItemClickListener.OnItemClick(view, object, pos);
            }// 设置caller的click 事件
            // The dialog closes only for the two registered row types. Any other object leaves it
            // open.
            if (object instanceof LatestCourses) {
                dismiss();// 点击即退出
            } else if (object instanceof AttendanceBrief) {
                dismiss();// 点击即退出
            }
        }
    };

    /**
     * Course-mode results. A null response, or null or empty rows, leaves the current list and
     * adapter untouched.
     */
    private Observer<BaseListResponse<TeacherCourseList>> mTeacherCoursesObserver
            = new Observer<BaseListResponse<TeacherCourseList>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseListResponse<TeacherCourseList> response) {
            if (response != null) {
                mTeacherCoursesResponse = response;
                List<TeacherCourseList> rows = response.getRows();
                if (rows != null && rows.size() > 0) {
                    // With mNowPage at 0 the list is cleared only once a non-empty page has
                    // arrived, so a failed or empty reload keeps the old classes on screen.
                    if (mNowPage == 0) {
                        mClassItems.clear();
                    }
                    // Flattens the courses of every row. For example, rows holding 3 courses and 0
                    // courses give 3 list items.
                    for (TeacherCourseList courseList : rows) {
                        if (courseList.getCourses() != null && courseList.getCourses().size() > 0) {
                            mClassItems.addAll(courseList.getCourses());
                        }
                    }
                    if (mChapterMultiTypeAdapter != null)
                        mChapterMultiTypeAdapter.notifyDataSetChanged();
                }


            }
        }

        @Override
        public void onError(Throwable e) {
            // A null throwable shows nothing, and showToast also skips a null or empty message.
            if (e != null)
                showToast(e.getMessage());// 提示错误信息
        }

        @Override
        public void onComplete() {
        }
    };
    /**
     * Attendance-mode results. Unlike course mode, a non-empty response always replaces the whole
     * list.
     */
    private Observer<List<AttendanceBrief>> abObserver
            = new Observer<List<AttendanceBrief>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(List<AttendanceBrief> response) {
            attendanceBriefList = response;
            if (response != null && response.size() > 0) {
                mClassItems.clear();
                for (AttendanceBrief brief : response) {
                    // Entries with a null or empty name are dropped. For example, three briefs
                    // where one has an empty name give two rows.
                    if (brief.getName() != null && !brief.getName().isEmpty()) {// 数据可用
                        mClassItems.add(brief);
                    }
                }
                if (mChapterMultiTypeAdapter != null)
                    mChapterMultiTypeAdapter.notifyDataSetChanged();
                // Puts back the placeholder text, and the empty view is hidden whenever the
                // response itself is non-empty.
                emptyTv.setText(R.string.requesting_data);
                emptyView.setVisibility(View.INVISIBLE);

            } else {
                // A null or empty response shows the empty view with a no-attendance message,
                // without clearing mClassItems.
                emptyView.setVisibility(View.VISIBLE);
                emptyTv.setText("暂无正在签到的班级");

            }

        }

        // Errors in attendance mode show their message, and the list keeps its previous state.
        @Override
        public void onError(Throwable e) {
            if (e != null)
                showToast(e.getMessage());// 提示错误信息
        }

        @Override
        public void onComplete() {
        }
    };//点名班级列表


    /**
     * A single Toast is created lazily and reused, so a new message replaces the text of the one
     * on screen instead of stacking.
     */
    private Toast mToast;

    private void showToast(String msg) {
        // Nothing is shown while the fragment is being removed, is detached or has no context.
        if (!isRemoving() && !isDetached() && getContext() != null) {
            if (!TextUtils.isEmpty(msg)) {
                if (mToast == null) {
                    mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                }
                mToast.setText(msg);
                mToast.show();
            }
        }
    }

    //    监听回退键
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // The dialog is dismissed on key release. false is returned in every case, so the event is
        // never reported as handled here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (event.getAction() == KeyEvent.ACTION_UP) { //这里处理返回键
                dismiss();
            }
            return false;
        }
        return false;
    }

    /**
     * 获取班级列表
     */
    public void getTeacherCourseList() {
        // Offline, or without a context, no request is sent and a network error toast is
        // attempted.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            if (isAb) {
                HttpMethods.getInstance().getStudentAttendanceList
                        (abObserver, HttpMethods.getNewSignParams(getContext()));
            } else {
                // Asks for published courses for page mNowPage with up to PAGE_SIZE entries.
                HttpMethods.getInstance().getStudentCourses
                        (mTeacherCoursesObserver, CourseStatusEnum.PUBING.getCourseStatus(),
                                mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));

            }

        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

}
