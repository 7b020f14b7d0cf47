/*
 * Shows a paged list of the user's saved questions of one question type, which comes from the
 * "questionType" argument. onCreateView builds the pull-to-refresh list once and starts the first
 * fetch. Refresh, load-more and a successful cancel all set mNowPage and call getCollectionList,
 * whose observer fills the shared mItems that the adapter displays. Tapping a row's delete view
 * sends a cancel request; its observer posts the removed item on the default EventBus and reloads
 * from page 0. Tapping the row body fetches a view URL and opens it in WebViewActivity, and any
 * request made without a connection shows a network error toast instead.
 */
package com.renvira.learnstudent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.CollectionTopic;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.WebViewActivity;
import com.renvira.learnstudent.provider.CollectionTopicViewProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏题型
 */

public class CollectionQuestionTypeFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    private XRecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; list responses clear it for page 0 and append to it
     * otherwise, then notify the adapter.
     */
    private Items mItems = new Items();
    private MultiTypeAdapter mMultiTypeAdapter;
    private static final int PAGE_SIZE = 10;
    /**
     * Zero-based page to request next; refresh and cancel set it to 0, and load-more sets it to
     * the last response's page plus one.
     */
    private int mNowPage = 0;
    /**
     * Last list response received; load-more needs its total and current page and does nothing
     * until the first response arrives.
     */
    private BaseListResponse<CollectionTopic> mCollectionTopicResponse;
    /**
     * Null when the fragment has no arguments; sent unchanged with every list request.
     */
    private String mQuestionType;//题型

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onNavigationClick(View v) {

    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read once per instance; only getCollectionList uses the value.
            mQuestionType = bundle.getString("questionType");
        }
    }

    /**
     * Kept across view recreation so the inflated list, its adapter and the loaded items survive
     * without a new request.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the layout and triggers the initial fetch; later calls
        // reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            initEmptyView(rootView);
            mRecyclerView = rootView.findViewById(R.id.xRecyclerView);
            //设置没有数据时显示图片
            if (mEmptyView != null) {
                mRecyclerView.setEmptyView(mEmptyView);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            mRecyclerView.setLoadingListener(this);
            initMultiTypeAdapter();
            getCollectionList();
        } else {
            // A reused view may still be attached to its old container, and Android refuses to add
            // a view that already has a parent, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Must run after mRecyclerView is found; it registers the row provider for CollectionTopic
     * with the shared click listener and binds mItems as the adapter's list.
     */
    private void initMultiTypeAdapter() {
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(CollectionTopic.class, new CollectionTopicViewProvider(mItemClickListener));
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // Page 0 makes the observer replace the rows instead of appending to them.
            mNowPage = 0;
            getCollectionList();
        } else if (isAdded()) {
            showToast(getResources().getString(R.string.error_net2));
        }
        // The refresh indicator stops right away, not when the response arrives.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        if (mCollectionTopicResponse != null) {
            // Loading stops once the loaded rows reach the server total: 20 rows of 20 shows the
            // end toast, while 10 rows of 20 requests page nowpage+1. With no rows yet the check
            // is skipped, so the next page is still requested.
            if (mItems.size() > 0 && mItems.size() >= mCollectionTopicResponse.getTotal() && isAdded()) {
                showToast(getResources().getString(R.string.already_footer_2));
            } else {
                mNowPage = mCollectionTopicResponse.getNowpage() + 1;
                getCollectionList();
            }
        }
        mRecyclerView.loadMoreComplete();
    }

    /**
     * Item whose cancel was last tapped. The cancel observer posts it when its response arrives.
     */
    private CollectionTopic mCancelTopicCollection;
    /**
     * Shared by every row the provider binds; the tapped view's id decides whether the saved item
     * is cancelled or opened.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {
        @Override
        public void OnItemClick(View view, int position) {
        }

        @Override
        public void OnItemClick(View view, Object o, int position) {
            if (o instanceof CollectionTopic) {
                CollectionTopic topicCollection = (CollectionTopic) o;
                switch (view.getId()) {
                    case R.id.delete_tv://取消收藏
                        mCancelTopicCollection = topicCollection;
                        questionCancelCollection(mCancelTopicCollection.getId());
                        break;
                    case R.id.layout_content:
                        getCollectionQuestionUrl(topicCollection.getId());//查看收藏成功的“题目”
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //题目取消收藏
    private void questionCancelCollection(int collectionId) {
        // Sends the collection id with fresh signing params; the result goes to
        // mCancelCollectionObserver.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().questionCancelCollection(mCancelCollectionObserver,
                    collectionId, HttpMethods.getNewSignParams(getContext()));
        } else if (isAdded()) {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    private Toast mToast;

    private void showToast(String message) {
        // Drops the message while the fragment is leaving or has no context, and also for null or
        // empty text such as a missing server message.
        if (isRemoving() || isDetached() || getContext() == null
                || TextUtils.isEmpty(message)) {
            return;
        }
        // One Toast is reused, so a new message replaces the text of one still showing instead of
        // queuing another.
        if (mToast == null && getContext() != null) {
            mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }

    //获取收藏的题目列表
    private void getCollectionList() {
        if (getContext() == null) return;
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // Requests PAGE_SIZE rows of page mNowPage for mQuestionType. The reply goes to
            // mQuestionCollectionObserver, which reads mNowPage again to choose between replacing
            // and appending.
            HttpMethods.getInstance().getQuestionCollectList(mQuestionCollectionObserver,
                    mQuestionType, mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
        } else if (isAdded()) {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    private Observer<BaseListResponse<CollectionTopic>> mQuestionCollectionObserver = new Observer<BaseListResponse<CollectionTopic>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseListResponse<CollectionTopic> response) {
            if (response != null) {
                mCollectionTopicResponse = response;
                List<CollectionTopic> results = response.getRows();
                if (results != null) {
                    // Page 0 replaces the list, so a refresh or a reload after a cancel drops rows
                    // that are gone; later pages append.
                    if (mNowPage == 0) {
                        mItems.clear();
                    }
                    mItems.addAll(results);
                    if (mMultiTypeAdapter != null) {
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                    // The empty view shows only when mItems is empty, so its text becomes the
                    // no-data message then and returns to the loading message once rows exist.
                    if (mItems.size() > 0 && isAdded()) {
                        setEmptyMsg(R.string.requesting_data);
                    } else {
                        if (isAdded()) {
                            setEmptyMsg(R.string.no_data);
                        }
                    }
                } else {
                    if (isAdded()) {
                        setEmptyMsg(R.string.no_data);
                    }
                }
            }
        }

        // Failures are ignored, leaving the current rows and the empty-view text as they were.
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    //获取收藏题目的h5查看url
    private void getCollectionQuestionUrl(int topicId) {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getCollectionQuestionUrl(mTokenUrlObserver, topicId, HttpMethods.getNewSignParams(getContext()));
        } else if (isAdded()) {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    private Observer<String> mTokenUrlObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String data) {
            // An empty URL opens nothing.
            if (TextUtils.isEmpty(data)) return;
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", data);
                intent.putExtra("title", getResources().getString(R.string.collection_topic));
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

    //取消收藏
    private Observer<BaseResponse> mCancelCollectionObserver = new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse response) {
            if (response != null) {
                if (response.resultSuccess() && isAdded()) {
                    // Posts the tapped item so other subscribers of the default EventBus can drop
                    // it, then reloads from page 0 so the removed row disappears here too.
                    EventBus.getDefault().post(mCancelTopicCollection);
                    showToast(getResources().getString(R.string.collection_cancel));//提示
                    mNowPage = 0;//从第一页获取0
                    getCollectionList();
                } else {
                    showToast(response.getErrMsg());
                }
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
}
