/*
 * Shows a paged list of the student's courses, grouped under month headers, for one of three kinds
 * chosen by the "type" argument: 0 asks for PUBING courses, 1 for courses under review, and any
 * other value for FINNISHED courses. getTeacherCourseList sends the request for mNowPage, and the
 * response reaches one of two observers. Each observer clears mItems when mNowPage is 0 and
 * otherwise appends to it, adding a YearMonthBean header whenever a course's month differs from
 * lastMonth. onRefresh resets the page to 0, and onLoadMore asks for the page after the one in the
 * last stored response. Every subscription goes into mDisposables, which onDestroy clears.
 */
package com.renvira.learnstudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.bean.CourseStatusEnum;
import com.renvira.applibrary.bean.YearMonthBean;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.Course;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.http.bean.TeacherCourseList;
import com.renvira.applibrary.provider.LatestCoursesTeacherViewProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.TheClassActivity;
import com.renvira.learnstudent.provider.CourseListSubtitleItemProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CourseListFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    /**
     * The int stored under this key picks the request in getTeacherCourseList and the stored
     * response in onLoadMore. Type 1 goes through mWaitCoursesObserver; 0 and every other value go
     * through mLatestCoursesObserver.
     */
    private static final String TYPE = "extra_type";//类型请求哪一种列表：进行中、审核中、已结课
    private static final int PAGE_SIZE = 10;//分页
    /**
     * Page sent with the next request. While it is 0, the response replaces the list instead of
     * being appended to it.
     */
    private int mNowPage = 0;//当前页码
    /**
     * One Toast per list; showToast swaps its text instead of stacking new toasts.
     */
    private Toast mToast;

    private XRecyclerView mRecyclerView;

    /**
     * Last response of each observer, kept so onLoadMore can read getTotal and getNowpage from it.
     * For a given type only one of the two is ever filled.
     */
    private BaseListResponse<TeacherCourseList> mTeacherCoursesResponse;
    private BaseListResponse<LatestCourses> mWaitCoursesResponse;
    /**
     * Month of the item appended last. Each observer compares every course's month with it to
     * decide whether a header goes in first, and resets it on a first-page load so the headers
     * start over.
     */
    private String lastMonth = "";
    private Integer type = 0;

    private MultiTypeAdapter mMultiTypeAdapter;

    /**
     * Filled only by mLatestCoursesObserver, alongside mItems, and cleared together with mItems on
     * a first-page load.
     */
    private ArrayList<LatestCourses> latestCourses;


    /**
     * Month headers and courses are interleaved in this one list. The adapter is given this same
     * instance, so the observers change it in place and then call notifyDataSetChanged.
     */
    private Items mItems = new Items();//数据列表
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The type goes into the arguments and not into a field, so it survives the fragment being
     * created again; initBaseData reads it back.
     */
    public static CourseListFragment newInstance(int type) {
        CourseListFragment courseListFragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        courseListFragment.setArguments(bundle);
        return courseListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_list, container, false);
        initEmptyView(view);
        mRecyclerView = view.findViewById(R.id.xRecyclerView);
        if (mEmptyView != null) {
            mRecyclerView.setEmptyView(mEmptyView);
        }
        // Tapping the empty view sends the request again for the current mNowPage.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTeacherCourseList();
            }
        });
        // Must run before getTeacherCourseList, because type chooses the request and latestCourses
        // must exist before an observer clears or fills it.
        initBaseData();
        initMultiTypeAdapter();

        // A view built again (the pager drops a page two tabs away) reloads from the first page,
        // so the page loaded last is not appended twice.
        mNowPage = 0;
        getTeacherCourseList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes of pending requests so the observers no longer change mItems after the fragment
        // is gone.
        mDisposables.clear();
    }

    private void initBaseData() {
        type = getArguments().getInt(TYPE, 0);
        latestCourses = new ArrayList<LatestCourses>();
    }

    @Override
    public void onRefresh() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            mNowPage = 0;
            getTeacherCourseList();
        } else {
            ToastUtils.show(getContext(), getResources().getString(R.string.error_net2));
        }
        // Called right after the request is sent and not when the response arrives, so the pull
        // indicator stops before the new data shows.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Counts only courses and skips month headers, because the server total counts courses.
        int currentItemCount = 0;
        for (Object item : mItems) {
            if (item instanceof LatestCourses) {
                currentItemCount++;
            }
        }

        // Without a stored response, nowPage stays 1, so the first load-more asks for page 2.
        int countAll = 0, nowPage = 1;
        if (type == 0) {
            if (mTeacherCoursesResponse != null) {
                countAll = mTeacherCoursesResponse.getTotal();
                nowPage = mTeacherCoursesResponse.getNowpage();
            }
        } else if (type == 1) {
            if (mWaitCoursesResponse != null) {
                countAll = mWaitCoursesResponse.getTotal();
                nowPage = mWaitCoursesResponse.getNowpage();
            }
        } else {
            if (mTeacherCoursesResponse != null) {
                countAll = mTeacherCoursesResponse.getTotal();
                nowPage = mTeacherCoursesResponse.getNowpage();
            }
        }

        // Stops once the shown course count (month headers aside) reaches the server total.
        if (currentItemCount > 0 && currentItemCount >= countAll) {
            ToastUtils.show(getContext(), getResources().getString(R.string.already_footer_2));
        } else {
            // The page comes from the server's answer and not from mNowPage, so the next request
            // follows the page the server last returned.
            mNowPage = nowPage;
            mNowPage++;
            getTeacherCourseList();
        }
        mRecyclerView.loadMoreComplete();
    }

    private void initMultiTypeAdapter() {
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Each object in mItems is matched to a provider by its class, so only these two classes
        // may be put into the list.
        mMultiTypeAdapter.register(LatestCourses.class, new LatestCoursesTeacherViewProvider(onItemClickListener()));
        mMultiTypeAdapter.register(YearMonthBean.class, new CourseListSubtitleItemProvider());
        mMultiTypeAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }


    /**
     * item点击事件
     */
    private OnItemClickListener onItemClickListener() {
        return new OnItemClickListenerAdapter() {
            @Override
            public void OnItemClick(View view, Object object, int position) {
                if (object instanceof TeacherCourseList) {
                    TeacherCourseList theClass = (TeacherCourseList) object;
                } else if (object instanceof LatestCourses) {
                    // 最近上课
                    LatestCourses latestCourses = (LatestCourses) object;
                    // Courses under review and finished courses only show a toast. Any other
                    // course opens TheClassActivity with its id and title and a shared-element
                    // transition named "course_layout" from the tapped view.
                    if (type == 1) {
                        showToast("当前班级审核中");
                        return;
                    }
                    if (latestCourses.getCourseStatus() == CourseStatusEnum.FINNISHED.getCourseStatus()) {
                        showToast("当前班级已结课");
                        return;
                    }
                    Intent intent = new Intent(getContext(), TheClassActivity.class);
                    intent.putExtra("id", latestCourses.getId());
                    intent.putExtra("name", latestCourses.getTitle());
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "course_layout");
                    startActivity(intent, optionsCompat.toBundle());
                }
            }
        };
    }

    private void showToast(String msg) {//单例避免重复点击多次弹出toast
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    /**
     * 获取课程列表
     */
    private void getTeacherCourseList() {
        // Without a context or network, only a toast is shown and no request is sent.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            if (type == 0) {
                HttpMethods.getInstance().getStudentCourses(mLatestCoursesObserver,
                        CourseStatusEnum.PUBING.getCourseStatus(),
                        mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
            } else if (type == 1) {
                HttpMethods.getInstance().getStudentWaitCourses(mWaitCoursesObserver,
                        mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
            } else {
                HttpMethods.getInstance().getStudentCourses(mLatestCoursesObserver,
                        CourseStatusEnum.FINNISHED.getCourseStatus(),
                        mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
            }

        } else {
            ToastUtils.show(getContext(), getResources().getString(R.string.error_net2));
        }
    }


    /**
     * 课程列表（进行中/已结课）
     */
    private Observer<BaseListResponse<TeacherCourseList>> mLatestCoursesObserver =
            new Observer<BaseListResponse<TeacherCourseList>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Added so that onDestroy can dispose of every request made through this
                    // observer.
                    mDisposables.add(d);
                }

                @Override
                public void onNext(BaseListResponse<TeacherCourseList> response) {
                    if (response != null) {
                        mTeacherCoursesResponse = response;
                        // A first-page response clears the list, the month and latestCourses, so a
                        // refresh does not duplicate entries.
                        if (mNowPage == 0) { //第一页，清除
                            lastMonth = "";
                            mItems.clear();
                            latestCourses.clear();
                        }
                        if (response.getRows() != null && response.getRows().size() > 0) {
                            // Flattens each row's courses in order. lastMonth carries over from
                            // one page to the next, so a page that continues the same month adds
                            // no header. Months A, A, B, A give the headers A, B, A.
                            for (TeacherCourseList theClass : response.getRows()) {
                                for (LatestCourses course: theClass.getCourses()) {
                                    if (!course.getYearMonth().equals(lastMonth)) { //如果是新的月份
                                        lastMonth = course.getYearMonth();
                                        YearMonthBean monthHeader = new YearMonthBean();
                                        monthHeader.setYearMonth(lastMonth);
                                        mItems.add(monthHeader);
                                    }

                                    mItems.add(course);
                                    latestCourses.add(course);
                                }
                            }
                        } else {//无数据
                            // Called on any page that comes back empty, not only the first.
                            setEmptyMsg(R.string.no_data);
                        }
                        if (mMultiTypeAdapter != null) {
                            mMultiTypeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                /**
                 * 将Course转换为LatestCourses
                 */
                private LatestCourses course2LatestCourses(Course inputCourse, String curriculumName) {
                    LatestCourses course = new LatestCourses();
                    course.setCurriculumName(curriculumName);
                    course.setId(inputCourse.getId());
                    course.setTitle(inputCourse.getTitle());
                    course.setNote(inputCourse.getNote());
                    course.setPicPath(inputCourse.getPicPath());
                    course.setStartDate(inputCourse.getStartDate());
                    course.setEndDate(inputCourse.getEndDate());
                    course.setCourseStatus(inputCourse.getCourseStatus());
                    return course;
                }

                @Override
                public void onError(Throwable e) {
                    // An error only shows its message as a toast. mItems and the stored response
                    // stay as they were.
                    if (e != null) {
                        ToastUtils.show(getContext(), e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            };

    /**
     * 审核中的课程列表
     */

    private Observer<BaseListResponse<LatestCourses>> mWaitCoursesObserver =
            new Observer<BaseListResponse<LatestCourses>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposables.add(d);
                }

                @Override
                public void onNext(BaseListResponse<LatestCourses> lastestCoursesBaseListResponse) {
                    if (lastestCoursesBaseListResponse != null) {
                        // Rows already arrive as LatestCourses, so they go into mItems directly,
                        // with the same header rule as the other observer but without filling
                        // latestCourses.
                        mWaitCoursesResponse = lastestCoursesBaseListResponse;
                        if (mNowPage == 0) { //第一页，清除
                            lastMonth = "";
                            mItems.clear();
                        }
                        if (lastestCoursesBaseListResponse.getRows() != null && lastestCoursesBaseListResponse.getRows().size() > 0) {
                            for (LatestCourses latest : lastestCoursesBaseListResponse.getRows()) {
                                if (!latest.getYearMonth().equals(lastMonth)) { //如果是新的月份
                                    lastMonth = latest.getYearMonth();
                                    YearMonthBean monthHeader = new YearMonthBean();
                                    monthHeader.setYearMonth(lastMonth);
                                    mItems.add(monthHeader);
                                }

                                mItems.add(latest);
                            }
                            // An empty-view message is set in both branches: one for a page with
                            // rows and one for a page without rows.
                            setEmptyMsg("正在加载数据……");
                        } else {
                            setEmptyMsg("暂无数据，点击重新加载");
                        }
                        if (mMultiTypeAdapter != null) {
                            mMultiTypeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (e != null) {
                        ToastUtils.show(getContext(), e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }
            };
}
