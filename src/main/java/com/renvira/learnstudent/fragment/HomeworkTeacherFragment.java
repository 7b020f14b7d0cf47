/*
 * Shows a teacher's paged list of homework or exams for one course, fetched from the server and
 * grouped under year-month header rows. onCreate reads the course, type and status filter from the
 * arguments, and onCreateView builds the adapter and requests page 1. Pull-to-refresh goes back to
 * page 1, and load-more asks for the page after the one the last response reported. Every reply
 * lands in mTeacherHomeworkObserver, which filters rows by isStopped and replaces the list on page
 * 1 or appends to it otherwise. Tapping a row's main layout opens the statistics screen for that
 * assignment id.
 */
package com.renvira.learnstudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvira.applibrary.bean.YearMonthBean;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.HomeworkTeacher;
import com.renvira.applibrary.provider.YearMonthBeanProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.SharePreferencesUtil;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.provider.ExamTeacherViewProvider;
import com.renvira.learnstudent.provider.HomeworkTeacherViewProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 老师作业列表
 * 按heType显示作业或考试。
 */
public class HomeworkTeacherFragment extends BaseFrag implements PopupMenu.OnMenuItemClickListener, OnLoadMoreListener, OnRefreshListener {


    /**
     * Argument keys read in onCreate. A course id of -1 means no course toolbar, a he_type of 2
     * selects the homework row layout and any other value the exam layout, and is_stopped picks
     * which rows are kept.
     */
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_NAME = "course_name";
    public static final String HE_TYPE = "he_type";
    public static final String IS_STOPPED = "is_stopped";
    /**
     * Rows requested per page. The isStopped filter is applied after the server returns them, so a
     * page may add fewer rows than this, even none.
     */
    private static final int PAGE_SIZE = 10;

    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * The adapter holds this list through setItems, so the observer edits it in place and then
     * notifies. It mixes YearMonthBean headers with HomeworkTeacher rows.
     */
    private Items mItems = new Items();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The 1-based page the next request asks for. The observer reads it to choose between
     * replacing and appending.
     */
    private int mNowPage = 1;
    /**
     * Month of the last header added. It is kept across pages so a page that continues the
     * previous month adds no second header, and it is reset to empty only when page 1 arrives.
     */
    private String lastYearMonth = "";
    private int mCourseId = -1;
    private String mCourseName = "";
    private int heType = 2;
    /**
     * -1 keeps every row, 0 keeps only active rows and 1 only inactive ones; any other value keeps
     * none.
     */
    private int isStopped = -1;
    private Toast mToast;
    /**
     * The last non-null response. onLoadMore takes its page number, so load-more requests nothing
     * until at least one response has arrived.
     */
    private BaseListResponse<HomeworkTeacher> mTeacherHomeworkResponse;
    private int mAssignmentId;
    private HomeworkTeacher lastHt = null;


    @Override
    public void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mCourseId = arguments.getInt(COURSE_ID, -1);
            mCourseName = arguments.getString(COURSE_NAME, "");
            heType = arguments.getInt(HE_TYPE, 2);
            isStopped = arguments.getInt(IS_STOPPED, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager_list, container, false);

        // Without a course id the whole app bar is hidden. With one, the toolbar is set up and
        // titled with the course name.
        if (mCourseId == -1) {
            view.findViewById(R.id.app_bar).setVisibility(View.GONE);
        } else {
            initToolbar(view, true);
            setTitle(mCourseName);
        }

        // A status filter also hides the toolbar, even when a course id was given.
        if (isStopped >= 0) {
            setToolbarGone();
        }

        mRecyclerView = view.findViewById(R.id.xRecyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);

        initEmptyView(view);

        initMultiTypeAdapter();

        // A recreated view (view pager, back stack) keeps mItems; fetching page 1 rebuilds them
        // instead of appending the last loaded page again.
        mNowPage = 1;
        getTeacherHomework();

        return view;
    }

    /**
     * Fetches page mNowPage. The result arrives in mTeacherHomeworkObserver, which decides from
     * mNowPage whether to replace or append.
     */
    private void getTeacherHomework() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getTeacherHomework(mTeacherHomeworkObserver, mNowPage, PAGE_SIZE, mCourseId, String.valueOf(heType), HttpMethods.getNewSignParams(getContext()));
        } else {
            // When offline, only the load-more footer is closed here. refreshHomeworkList checks
            // the network itself before calling, so this branch is reached from onCreateView or
            // onLoadMore.
            mRefreshLayout.finishLoadMore();
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    /**
     * Wires both pull directions to this fragment, then picks the layout for HomeworkTeacher rows
     * by heType: 2 gives the homework provider and anything else the exam provider. The same click
     * listener goes to the header provider too, so header clicks also reach it.
     */
    private void initMultiTypeAdapter() {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setNestedScrollingEnabled(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mMultiTypeAdapter = new MultiTypeAdapter();
        if (heType == 2) {
            mMultiTypeAdapter.register(HomeworkTeacher.class, new HomeworkTeacherViewProvider(mItemClickListener));
        } else {
            mMultiTypeAdapter.register(HomeworkTeacher.class, new ExamTeacherViewProvider(mItemClickListener));
        }
        // 注册“年月”分割点：
        mMultiTypeAdapter.register(YearMonthBean.class, new YearMonthBeanProvider(mItemClickListener));

        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // Because the adapter holds mItems itself, the observer's later clears and adds become
        // visible after notifyDataSetChanged.
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();

        if (mEmptyView != null && mEmptyTv != null) {
            mEmptyTv.setText(R.string.empty_data);
        }
    }

    /**
     * A popup menu choice only echoes its title as a toast and returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        showToast(item.getTitle().toString());
        return false;
    }

    /**
     * Resets to page 1 so the observer clears the list and the header tracking. When offline, it
     * closes the refresh header right away because no response will come to close it.
     */
    private void refreshHomeworkList() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            mNowPage = 1;
            getTeacherHomework();
        }else {
            mRefreshLayout.finishRefresh();
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    /**
     * Continues from the page number the server reported, not from mNowPage. For example, a
     * response with nowpage 3 makes the next request ask for page 4. Without an earlier response,
     * the footer is closed and nothing is requested.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mTeacherHomeworkResponse != null) {
            mNowPage = mTeacherHomeworkResponse.getNowpage();
            mNowPage += 1;

            getTeacherHomework();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshHomeworkList();
    }

    /**
     * Reuses one Toast so a new message replaces the one on screen instead of queueing behind it.
     * Messages are dropped while the fragment is being removed, is detached or has no context, or
     * when the text is empty.
     */
    private void showToast(String result) {

        if (isRemoving() || isDetached() || getContext() == null || TextUtils.isEmpty(result)) {
            return;
        }

        if (mToast == null && getContext() != null) {
            mToast = Toast.makeText(getContext(), result, Toast.LENGTH_SHORT);
        }
        mToast.setText(result);
        mToast.show();

    }


    //网络请求回调
    private Observer<BaseListResponse<HomeworkTeacher>> mTeacherHomeworkObserver = new Observer<BaseListResponse<HomeworkTeacher>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(BaseListResponse<HomeworkTeacher> response) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadMore();
            }

            if (response != null) {
                mTeacherHomeworkResponse = response;
                List<HomeworkTeacher> rows = response.getRows();
                // With null or empty rows the current items stay unchanged and only the
                // end-of-data toast is shown, while the fragment is still attached.
                if (rows != null && rows.size() > 0) {
                    if (mNowPage == 1) {
                        // 如果是刷新列表，则重置lastYearMonth，从头开始遍历作业列表
                        lastYearMonth = "";
                        mItems.clear();
                    }
                    Log.d("TAG", "" + rows.size());
                    // A header is inserted whenever the month changes, so one header per month
                    // relies on rows arriving month by month. For example, months A, A, B give
                    // header A, row, row, header B, row, and a following page that starts with B
                    // adds no new header.
                    for (HomeworkTeacher homework : rows) {
                        // 按isStopped筛选：-1全部，0进行中，1已结束
                        if (isStopped == -1 ||
                                (isStopped == 0 && homework.isActive()) ||
                                (isStopped == 1 && !homework.isActive())) {
                            String yearMonth = homework.getYearMonth();
                            if (!yearMonth.equals(lastYearMonth)) {
                                lastYearMonth = yearMonth;
                                YearMonthBean ymb = new YearMonthBean();
                                ymb.setYearMonth(lastYearMonth);
                                mItems.add(ymb);
                            }
                            mItems.add(homework);
                        }
                    }

                    if (mMultiTypeAdapter != null) {
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                } else if (isAdded()) {
                    showToast(getResources().getString(R.string.already_footer_2));
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (mRefreshLayout != null && mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onComplete() {

        }
    };


    /**
     * Created at field initialisation, so it already exists when onCreateView hands it to the
     * providers.
     */
    private OnItemClickListener mItemClickListener = new HomeworkItemClickListener(this);

    /**
     * Only the three-argument click does anything. A HomeworkTeacher tapped on its
     * layout_home_work_item view opens the statistics screen with its id, while headers and taps
     * on other views are ignored.
     */
    class HomeworkItemClickListener implements OnItemClickListener {

        private HomeworkTeacherFragment homeworkTeacherFragment;

        public HomeworkItemClickListener(HomeworkTeacherFragment homeworkTeacherFragment) {
            this.homeworkTeacherFragment = homeworkTeacherFragment;
        }

        @Override
        public void OnItemClick(View v, int position) {

        }

        @Override
        public void OnItemClick(View v, Object object, int position) {
            if (object instanceof HomeworkTeacher) {
                HomeworkTeacher ht = (HomeworkTeacher) object;

                if (v != null && v.getId() == R.id.layout_home_work_item) {
                    Log.d("TAG", "assignmentId:" + ht.getId());
                    SwitchFragmentActivity.createStatisticalAnalysis(getContext(), ht.getId());

                }
            }
        }

        @Override
        public void OnItemClick(View v, Object object) {
        }

        @Override
        public void onTimeSelect(Date date) {

        }
    }

    //预览 网络请求回调
    private Observer<String> mTokenUrlObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String s) {
            if (!TextUtils.isEmpty(s)) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", s);
                intent.putExtra("title", "预览");
                intent.putExtra("token", SharePreferencesUtil.getLocalToken(getContext()));
                startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e != null) {
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Requests the preview address for one homework id; the reply goes to mTokenUrlObserver.
     */
    private void homeWorkPreview(HomeworkTeacher ht) {

        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // 获取预览地址
            HttpMethods.getInstance().getTeacherClassHomeworkPreview(mTokenUrlObserver, ht.getId(), HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

}
