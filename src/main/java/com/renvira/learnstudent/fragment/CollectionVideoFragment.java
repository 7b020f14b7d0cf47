/*
 * Shows the user's saved videos in a paged pull-to-refresh list under a toolbar whose navigation
 * button finishes the host activity. onCreateView builds the list once and starts the first fetch.
 * Refresh, load-more and a successful cancel set mNowPage and call getCollectionList, whose
 * observer fills the shared mItems that the adapter shows. Tapping a row's delete view sends a
 * cancel request; its observer posts the removed item on the default EventBus and reloads from
 * page 0. Tapping the row body opens the video's comment screen through SwitchFragmentActivity.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.LVideoCollection;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.provider.CollectionVideoViewProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 收藏的视频
 */

public class CollectionVideoFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    private XRecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; page 0 responses replace its contents and later pages
     * append to it.
     */
    private Items mItems = new Items();
    private MultiTypeAdapter mMultiTypeAdapter;
    private static final int PAGE_SIZE = 10;
    /**
     * Zero-based page to request next; refresh and cancel reset it to 0, and load-more derives it
     * from the last response.
     */
    private int mNowPage = 0;
    /**
     * Last list response; load-more reads its total and page number and does nothing before the
     * first response arrives.
     */
    private BaseListResponse<LVideoCollection> mCollectionVideoResponse;

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onNavigationClick(View v) {
        if (getActivity() != null) {
            // Closes the whole host activity, not only this fragment.
            getActivity().finish();
        }
    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Kept across view recreation so the list, its adapter and the loaded rows survive without a
     * new request.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the layout, sets up the toolbar and list, and starts the
        // initial fetch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
            initToolbar(rootView, true);//初始化头布局
            setTitle(getResources().getString(R.string.collection_video_2));

            //初始化加载中布局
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
            // Android will not add a view that still has a parent, so a reused root is detached
            // from its old container first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Needs mRecyclerView to be set; it registers the LVideoCollection row provider with the
     * shared click listener and binds mItems.
     */
    private void initMultiTypeAdapter() {
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(LVideoCollection.class, new CollectionVideoViewProvider(mItemClickListener));
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // Page 0 tells the observer to replace the rows rather than append.
            mNowPage = 0;
            getCollectionList();
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
        // The refresh indicator stops immediately, not when data arrives.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        if (mCollectionVideoResponse != null) {
            // Loading stops when loaded rows reach the total: 30 rows of 30 shows the end toast,
            // while 10 rows of 30 requests page nowpage+1. With no rows loaded the check is
            // skipped and the next page is requested.
            if (mItems.size() > 0 && mItems.size() >= mCollectionVideoResponse.getTotal()) {
                showToast(getResources().getString(R.string.already_footer_2));
            } else {
                mNowPage = mCollectionVideoResponse.getNowpage() + 1;
                getCollectionList();
            }
        }
        mRecyclerView.loadMoreComplete();
    }

    /**
     * Item whose cancel was last tapped. The cancel observer posts it when its response arrives.
     */
    private LVideoCollection mCancelVideoCollection;
    /**
     * One listener serves every row; the tapped view's id selects cancel or open.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {
        @Override
        public void OnItemClick(View view, int position) {
        }

        @Override
        public void OnItemClick(View view, Object o, int position) {
            if (o instanceof LVideoCollection) {
                LVideoCollection videoCollection = (LVideoCollection) o;
                switch (view.getId()) {
                    case R.id.delete_tv://取消收藏
                        mCancelVideoCollection = videoCollection;
                        videoCancelCollection(mCancelVideoCollection.getId());
                        break;
                    case R.id.layout_content:
                        //打开视频评论界面
                        if (NetworkUtils.isConnected(getContext())) {
                            // Passes the video id, not the collection id that the cancel request
                            // uses.
                            SwitchFragmentActivity.videoComments(getContext(),
                                    videoCollection.getVideoId());
                        } else {
                            showToast(getResources().getString(R.string.error_net2));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //我收藏的视频列表
    private Observer<BaseListResponse<LVideoCollection>> mVideoCollectionObserver = new Observer<BaseListResponse<LVideoCollection>>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseListResponse<LVideoCollection> response) {
            if (response != null) {
                mCollectionVideoResponse = response;
                List<LVideoCollection> results = response.getRows();
                if (results != null) {
                    // Page 0 replaces the list so removed items vanish after a reload; other pages
                    // append.
                    if (mNowPage == 0) {
                        mItems.clear();
                    }
                    mItems.addAll(results);
                    if (mMultiTypeAdapter != null) {
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                    // The empty view appears only when mItems is empty, so its text is switched to
                    // the no-data message then and back to the loading message once rows exist.
                    if (mItems.size() > 0) {
                        setEmptyMsg(R.string.requesting_data);
                    } else {
                        setEmptyMsg(R.string.no_data);
                    }
                } else {
                    setEmptyMsg(R.string.no_data);
                }
            }
        }

        // Errors are ignored; the list keeps its current rows.
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    //删除收藏
    private Observer<BaseResponse> mCancelCollectionObserver = new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(BaseResponse response) {
            if (response != null) {
                if (response.resultSuccess()) {
                    // Posts the tapped item to other subscribers of the default EventBus before
                    // reloading page 0, so the removed row disappears here too.
                    EventBus.getDefault().post(mCancelVideoCollection);
                    // The user may have left by now: a detached fragment has no resources.
                    if (isAdded()) {
                        showToast(getResources().getString(R.string.collection_cancel));//提示
                    }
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

    private Toast mToast;

    private void showToast(String message) {
        // Skips the toast while the fragment is leaving, has no context, or the message is null or
        // empty.
        if (isRemoving() || isDetached() || getContext() == null
                || TextUtils.isEmpty(message)) {
            return;
        }
        // A single Toast is reused, so a new message replaces the text of one still showing.
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }

    //获取收藏的视频列表
    private void getCollectionList() {
        if (getContext() == null) return;
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // Requests PAGE_SIZE rows of page mNowPage; the reply goes to
            // mVideoCollectionObserver.
            HttpMethods.getInstance().getVideoCollectList(mVideoCollectionObserver,
                    mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    //视频取消收藏
    private void videoCancelCollection(int collectionId) {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // Sends the collection id with fresh signing params; the result goes to
            // mCancelCollectionObserver.
            HttpMethods.getInstance().videoCancelCollection(mCancelCollectionObserver,
                    collectionId, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }
}
