/*
 * Shows the students of one course in a four-column pull-to-refresh grid that loads 24 per page.
 * The course id and name arrive as fragment arguments; onCreateView requests page 1, onRefresh
 * restarts at page 1, and onLoadMore asks for the page after the one the server last reported.
 * Every response lands in studentListObserver, which replaces or extends mItems, the list the
 * adapter displays. Tapping a student opens its class-student screen, and requests still pending
 * are cleared in onDestroy.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.Student;
import com.renvira.applibrary.provider.StudentItemProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 学生列表
 */

public class StudentListFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_NAME = "course_name";
    /**
     * Rows per request; the end check in onLoadMore compares mItems.size() with the server's total
     * rather than counting pages.
     */
    public static final int PAGE_SIZE = 24;
    private int mCourseId;
    private String mCourseName;
    private XRecyclerView mRecyclerView;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Handed to the adapter through setItems, so changes made here show after
     * notifyDataSetChanged.
     */
    private Items mItems = new Items();
    /**
     * Last response received; while it is null, onLoadMore requests nothing.
     */
    private BaseListResponse<Student> studentList = null;
    /**
     * Page to request next; when it is 1 the response replaces the list rather than extending it.
     */
    private int page = 1;
    private Toast mToast;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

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
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        if (null != bundle) {
            // Missing keys give course id -1 and an empty title; with no bundle at all the id
            // stays 0 and the name null.
            mCourseId = bundle.getInt(COURSE_ID, -1);
            mCourseName = bundle.getString(COURSE_NAME, "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_toolb, container, false);
        initToolbar(view, true);
        setTitle(mCourseName);
        initEmptyView(view);
        mRecyclerView = view.findViewById(R.id.xRecyclerView);
        initMultiTypeAdapter();
        getStudentList();
        return view;
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {
        @Override
        public void OnItemClick(View view, int position) {
        }

        // Only this data-carrying overload acts; the position-only overload is empty.
        @Override
        public void OnItemClick(View view, Object data, int position) {
            if (data instanceof Student) {
                Student student = (Student) data;
                SwitchFragmentActivity.classStudent(getContext(), student.getId(), student.getUserId(), mCourseId);
            }
        }
    };


    private Observer<BaseListResponse<Student>> studentListObserver = new Observer<BaseListResponse<Student>>() {

        @Override
        public void onSubscribe(Disposable d) {
            mDisposables.add(d);
        }

        @Override
        public void onNext(BaseListResponse<Student> listResponse) {
            if (null != listResponse) {
                studentList = listResponse;
                List<Student> rows = studentList.getRows();
                // A null or empty later page changes nothing; an empty page 1 empties the list.
                if (rows != null && rows.size() > 0) {
                    if (page == 1) {
                        mItems.clear();
                        mItems.addAll(rows);
                    } else {
                        mItems.addAll(rows);
                    }
                } else if (page == 1) {
                    mItems.clear();
                }
                if (mMultiTypeAdapter != null) {
                    mMultiTypeAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Failures show their message; the list and page number stay as they were.
            if (e != null)
                showToast(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every collected request, so late responses no longer change the list
        // after destroy.
        mDisposables.clear();
    }

    private void getStudentList() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getTeacherClassStudent(studentListObserver, mCourseId, page, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    private void initMultiTypeAdapter() {
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Four columns, so one page of 24 students fills six rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setLoadingListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(Student.class, new StudentItemProvider(mItemClickListener));
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        refreshStudentList();
        // refreshComplete is called right away rather than when the response arrives, so the
        // spinner stops before the new data appears.
        mRecyclerView.refreshComplete();
    }

    private void refreshStudentList() {
        if (getContext() != null &&
                NetworkUtils.isConnected(getContext())) {
            page = 1;
            getStudentList();
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    @Override
    public void onLoadMore() {
        if (null != studentList) {
            // Example: total 30 with 24 items loaded, 24 < 30, so page becomes nowpage 1 + 1 = 2;
            // after page 2 adds 6 more, 30 >= 30 and the end toast shows instead.
            if (mItems.size() > 0 && mItems.size() >= studentList.getTotal()) {
                showToast(getResources().getString(R.string.already_footer_2));
            } else {
                page = studentList.getNowpage();
                page++;
                getStudentList();
            }
        }
        // The footer is released at once, whether or not a request was sent.
        mRecyclerView.loadMoreComplete();
    }

    private void showToast(@NonNull String msg) {
        // Messages are dropped while removing or detached, without context, or when empty; one
        // toast is reused and only its text changes.
        if (!isRemoving() && !isDetached() && getContext() != null && !TextUtils.isEmpty(msg)) {
            if (mToast == null && getContext() != null) {
                mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
            }
            mToast.setText(msg);
            mToast.show();
        }
    }

}
