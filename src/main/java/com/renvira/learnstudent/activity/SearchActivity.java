/*
 * Runs a keyword search screen with a paged list that supports pull-to-refresh. A search or a
 * refresh sets mNowPage to 1 and calls request, which checks connectivity before calling
 * requestPage; load-more takes the next page from the last reply instead. Every reply reaches the
 * observer from resultObserver, which stores it in mLastResponse, replaces or extends mItems
 * depending on mNowPage, and redraws the list. Subclasses change the hint, the providers and the
 * request through the protected hooks and keep this paging flow.
 */
package com.renvira.learnstudent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.HomeworkTeacher;
import com.renvira.applibrary.http.bean.LatestCourses;
import com.renvira.applibrary.http.bean.TeacherCourseList;
import com.renvira.applibrary.provider.LatestCoursesTeacherViewProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 搜索课程: the student's courses whose title, curriculum or teacher contains the keyword, page by
 * page; a result opens TheClassActivity. SearchHomeworkActivity reuses the screen for homework and
 * exams through the hint, the providers and the request.
 */
public class SearchActivity extends AppCompatActivity implements XRecyclerView.LoadingListener {
    /**
     * Sent as the page size of each request and reused by the end-of-list test in onLoadMore.
     */
    protected static final int PAGE_SIZE = 10;
    protected MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Set by each search before its blank check, so a blank search empties it; while it is empty,
     * pull-to-refresh sends nothing.
     */
    protected String mKeyword = "";
    /**
     * 1-based page of the next request; 1 replaces the list.
     */
    protected int mNowPage = 1;
    /**
     * The adapter holds this same list, so it is cleared and filled in place and never replaced.
     */
    private Items mItems = new Items();
    private XRecyclerView mRecyclerView;
    private EditText mSearchEt;
    private TextView mEmptyTv;
    /**
     * Null until the first reply arrives, so load-more does nothing before a search has been
     * answered.
     */
    private BaseListResponse<?> mLastResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.search);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.search_items) {
                    search();
                }
                return false;
            }
        });
        mSearchEt = findViewById(R.id.search_et);
        mSearchEt.setHint(getHintId());
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions are left to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mEmptyTv = findViewById(R.id.dialog_empty_tv);
        mRecyclerView = findViewById(R.id.xRecyclerView);
        mRecyclerView.setEmptyView(findViewById(R.id.dialog_layout_empty));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Runs before the adapter is attached, so every row type is registered by the time the
        // first rows are bound.
        registerProviders();
        mMultiTypeAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    protected int getHintId() {
        return R.string.hint_search_course;
    }

    protected void registerProviders() {
        // Courses arrive here already taken out of their TeacherCourseList groups by
        // resultObserver.
        mMultiTypeAdapter.register(LatestCourses.class, new LatestCoursesTeacherViewProvider(mItemClickListener));
    }

    /**
     * Asks for page mNowPage of mKeyword.
     */
    protected void requestPage() {
        // The observer is typed for TeacherCourseList rows, which it expands into their courses;
        // sign params are built anew for each request.
        HttpMethods.getInstance().searchCourses(this.<TeacherCourseList>resultObserver(), mKeyword, mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(this));
    }

    private void search() {
        // Trimmed first, so input made only of spaces counts as empty and shows just the tip.
        mKeyword = mSearchEt.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyword)) {
            ToastUtils.show(this, getString(R.string.prompt_search_tips));
            return;
        }
        // Page 1 makes the reply replace the current list instead of adding to it.
        mNowPage = 1;
        request();
    }

    private void request() {
        // When offline, only a toast is shown and the list keeps its rows.
        if (NetworkUtils.isConnected(this)) {
            requestPage();
        } else {
            ToastUtils.show(this, getString(R.string.error_net2));
        }
    }

    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(mKeyword)) {
            mNowPage = 1;
            request();
        }
        // The refresh header closes at once, without waiting for the reply.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        if (mLastResponse != null) {
            // The server pages its own rows, so the end is reached when its pages cover the total.
            if (mLastResponse.getNowpage() * PAGE_SIZE >= mLastResponse.getTotal()) {
                // With nowpage 2 and total 20, 2 * 10 = 20 covers the total, so only this toast is
                // shown.
                ToastUtils.show(this, getString(R.string.already_footer_2));
            } else {
                // The next page comes from the page the server reported, not from mNowPage: page 2
                // of a total of 25 asks for page 3.
                mNowPage = mLastResponse.getNowpage() + 1;
                request();
            }
        }
        // Also closed at once here, including when the end was reached or no reply exists yet.
        mRecyclerView.loadMoreComplete();
    }

    /**
     * Puts a page of results in the list; course groups are flattened into their courses.
     */
    protected <T> Observer<BaseListResponse<T>> resultObserver() {
        return new Observer<BaseListResponse<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseListResponse<T> response) {
                mLastResponse = response;
                // mNowPage is read when the reply arrives: 1 clears the old rows, and any later
                // page appends.
                if (mNowPage <= 1) {
                    mItems.clear();
                }
                if (response.getRows() != null) {
                    for (T row : response.getRows()) {
                        // Course groups expand into their courses; rows of any other type, such as
                        // a subclass's, are added as they are.
                        if (row instanceof TeacherCourseList) {
                            mItems.addAll(((TeacherCourseList) row).getCourses());
                        } else {
                            mItems.add(row);
                        }
                    }
                }
                mMultiTypeAdapter.notifyDataSetChanged();
                // Set after the first reply, so from then on the empty view reads as no data.
                mEmptyTv.setText(R.string.no_data);
            }

            @Override
            public void onError(Throwable e) {
                // ToastUtils shows nothing for a null or empty message, so such errors show no
                // toast.
                ToastUtils.show(SearchActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Passed to the providers; protected so that subclasses can use it when registering their own.
     */
    protected OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {
        @Override
        public void OnItemClick(View view, int position) {
        }

        @Override
        public void OnItemClick(View view, Object item, int position) {
            if (item instanceof LatestCourses) {
                TheClassActivity.startToTheClassActivity(SearchActivity.this, ((LatestCourses) item).getId());
            } else if (item instanceof HomeworkTeacher && view.getId() == R.id.layout_home_work_item) {
                SwitchFragmentActivity.createStatisticalAnalysis(SearchActivity.this, ((HomeworkTeacher) item).getId());
            }
        }
    };
}
