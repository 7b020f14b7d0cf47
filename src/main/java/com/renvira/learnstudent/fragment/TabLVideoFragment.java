/*
 * Shows teacher videos in a pull-to-refresh, load-more list fed page by page from HttpMethods, and
 * copies each fetched page and each changed video into the default Realm. mItems is the list
 * shared with the adapter: an answer for page 0 replaces it and later pages append. Tapping a
 * row's collect, share or comment view starts a collection request, a ShareSDKUtils share or the
 * comments screen. The collection answer and two EventBus events edit mItems in place and refresh
 * the adapter: an LVideoCollection clears a row's collected flag and an LVideo replaces the last
 * clicked row. Realm and EventBus live from onCreate to onDestroy.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.BaseResponse;
import com.renvira.applibrary.http.bean.LVideo;
import com.renvira.applibrary.http.bean.LVideoCollection;
import com.renvira.applibrary.provider.TabLVideoViewProvider;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.widget.OnItemClickListener;
import com.renvira.applibrary.widget.OnItemClickListenerAdapter;
import com.renvira.learnstudent.R;
import com.renvira.learnstudent.activity.SwitchFragmentActivity;
import com.renvira.learnstudent.utils.ShareSDKUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老师视频
 */

public class TabLVideoFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    /**
     * Rows requested in each getTeacherVideoPages call.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Kept across view recreation, so onCreateView reuses it instead of inflating again and the
     * list and its first load are not repeated.
     */
    private View rootView;
    private XRecyclerView mRecyclerView;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Backing list handed to the adapter by setItems; each change to it is followed by
     * notifyDataSetChanged.
     */
    private Items mItems = new Items();

    private Toast mToast;
    /**
     * Opened in onCreate and closed in onDestroy; used only to start async transactions.
     */
    private Realm mRealm;

    /**
     * Latest page answer; its getNowpage and getTotal drive onLoadMore.
     */
    private BaseListResponse<LVideo> mVideosResponse;//课程集合
    /**
     * Page to request next; 0 makes the answer replace mItems instead of appending to it.
     */
    private int mNowPage = 0;
    /**
     * Raw click position; addComments indexes mItems with this value minus 1.
     */
    private int mSelectedPosition;//记录当前被选择的item position
    private LVideo mSelectedVideo;//当前被选择的视频
    /**
     * Raw click position; mCollectionObserver indexes mItems with this value minus 1.
     */
    private int mCollectPosition;//收藏请求中的item position
    private LVideo mCollectVideo;//收藏请求中的视频
    /** The page and collection requests, disposed at onDestroy so no answer writes to the closed Realm. */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up here and released in onDestroy, so the Realm and the EventBus registration last
        // as long as the fragment, across view recreation.
        mRealm = Realm.getDefaultInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse the view is first taken out of its old parent, since a view can have only one
        // parent and the fragment manager attaches it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
            initToolbar(rootView, false);
            setTitle("视频");
            mRecyclerView = rootView.findViewById(R.id.xRecyclerView);
            initMultiTypeAdapter();
            // The first page, with mNowPage at 0, is requested one second later on the main
            // thread; a reused view does not request it again.
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long along) throws Exception {
                            getTeacherVideoList();
                        }
                    });
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onNavigationClick(View v) {

    }

    @Override
    public int getMenuId() {
        return 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.dispose();
        if (mRealm != null) {
            mRealm.close();
        }
        // After unregistering, cancelCollectionStatus and addComments no longer receive events, so
        // the list is not changed after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCollectionStatus(LVideoCollection vc) {
        if (vc != null) {
            for (int i = 0; i < mItems.size(); i++) {
                LVideo video = (LVideo) mItems.get(i);
                if (video.getId() == vc.getVideoId()) {
                    video.setIsCollect(0);
                    mItems.set(i, video);
                    if (mMultiTypeAdapter != null) {
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                    updateLocalVideo(video);
                    break;
                }
            }
        }
    }

    public void getTeacherVideoList() {
        // Sends nothing when detached or offline, so mLVideoObserver gets no callback; the page
        // and page size come from mNowPage and PAGE_SIZE.
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            HttpMethods.getInstance().getTeacherVideoPages(mLVideoObserver, mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
        }
    }

    /**
     * One observer serves every page request; onSubscribe adds each request's Disposable to
     * mDisposables.
     */
    private Observer<BaseListResponse<LVideo>> mLVideoObserver = new Observer<BaseListResponse<LVideo>>() {

        @Override
        public void onSubscribe(Disposable d) {
            mDisposables.add(d);
        }

        @Override
        public void onNext(BaseListResponse<LVideo> videoBaseListResponse) {
            if (videoBaseListResponse != null) {
                // Stored even when the rows are empty, so onLoadMore reads the newest total and
                // page number.
                mVideosResponse = videoBaseListResponse;
                List<LVideo> videos = videoBaseListResponse.getRows();
                // A null or empty rows list leaves the list as it was, even for page 0. Example:
                // page 0 with 10 rows replaces the list, then page 1 with 10 rows appends, giving
                // 20.
                if (videos != null && videos.size() > 0) {
                    if (mNowPage == 0) {
                        mItems.clear();
                    }
                    mItems.addAll(videos);
                    saveVideosToLocal(videos);    //默认把老师课程视频缓存进本地
                    if (mMultiTypeAdapter != null) {
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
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

    private OnItemClickListener mItemClickListener = new OnItemClickListenerAdapter() {
        @Override
        public void OnItemClick(View view, int position) {
        }

        @Override
        public void OnItemClick(View view, Object video, int position) {
            // Recorded for every click on every row, so a later addComments event targets the row
            // clicked last.
            mSelectedPosition = position;
            if (video instanceof LVideo) {
                mSelectedVideo = (LVideo) video;
                int resId = view.getId();
                switch (resId) {
                    case R.id.good_img:
                        // An already collected video only shows a toast; otherwise the video and
                        // its position are kept for mCollectionObserver before the request is
                        // sent.
                        if (mSelectedVideo.getCollectedStatus()) {
                            showToast("该视频已收藏");
                        } else {
                            mCollectPosition = position;
                            mCollectVideo = mSelectedVideo;
                            videoCollection(mSelectedVideo.getId());
                        }
                        break;
                    case R.id.share_tv:
                        // Passed to share in this order: video URL, uploader name, title, snapshot
                        // image.
                        String shareUrl = mSelectedVideo.getVideoUrl();
                        String shareContent = mSelectedVideo.getUserName();//分享内容
                        String txt = mSelectedVideo.getTitle();
                        String shareImgUrl = mSelectedVideo.getSnapshot();//分享封面
                        new ShareSDKUtils(getContext()).share(shareUrl, shareContent, txt, shareImgUrl);
                        break;
                    case R.id.comment_tv:
                        SwitchFragmentActivity.videoComments(getContext(), mSelectedVideo.getId());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void initMultiTypeAdapter() {
        // Turns on the two gestures that call onRefresh and onLoadMore on this fragment.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setLoadingListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(LVideo.class, new TabLVideoViewProvider(mItemClickListener));
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // When offline or detached, a toast is shown and mNowPage is left unchanged; in both cases
        // the header is closed at once, before any answer arrives.
        if (getContext() == null || !NetworkUtils.isConnected(getContext())) {
            showToast(getResources().getString(R.string.error_net2));
        } else {
            mNowPage = 0;
            getTeacherVideoList();
        }
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Before the first answer mVideosResponse is null and load more only ends. Example: a
        // total of 25 with 20 rows and nowpage 1 requests page 2; with 25 rows the end-of-list
        // toast is shown.
        if (mVideosResponse != null) {
            if (mItems.size() > 0 && mItems.size() >= mVideosResponse.getTotal()) {
                showToast(getResources().getString(R.string.already_footer_2));
            } else {
                mNowPage = mVideosResponse.getNowpage() + 1;
                getTeacherVideoList();
            }
        }
        mRecyclerView.loadMoreComplete();
    }

    private void showToast(String text) {
        // Empty text shows nothing; one Toast is created on first use and later calls replace its
        // text, so quick messages replace each other instead of queuing.
        if (isRemoving() || isDetached()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (mToast == null && getContext() != null) {
                mToast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
            }
            mToast.setText(text);
            mToast.show();
        }
    }

    private void saveVideosToLocal(final List<LVideo> videos) {
        if (videos != null && videos.size() > 0) {
            // copyToRealmOrUpdate inserts each video or overwrites the stored one with the same
            // primary key, in a background transaction.
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(videos);
                }
            });
        }
    }

    private void videoCollection(int videoId) {
        // When offline, a toast is shown and no request is sent, so mCollectionObserver is not
        // called.
        if (getContext() == null || !NetworkUtils.isConnected(getContext())) {
            showToast(getResources().getString(R.string.error_net2));
        } else {
            HttpMethods.getInstance().videoCollection(mCollectionObserver, videoId, HttpMethods.getNewSignParams(getContext()));
        }
    }

    private Observer<BaseResponse> mCollectionObserver = new Observer<BaseResponse>() {
        @Override
        public void onSubscribe(Disposable d) {
            mDisposables.add(d);
        }

        @Override
        public void onNext(BaseResponse baseResponse) {
            if (baseResponse != null) {
                // On a failed result the server's message is shown and the row stays unchanged.
                if (baseResponse.resultSuccess()) {
                    showToast("收藏成功");
                    // Updates the collected row, the adapter and the Realm copy using the video and
                    // position recorded when collect was tapped.
                    mCollectVideo.setIsCollect(1);
                    // The stored click position minus 1 is used as the index into mItems, as in
                    // addComments.
                    mItems.set(mCollectPosition - 1, mCollectVideo);
                    if (mMultiTypeAdapter != null) {
                        mMultiTypeAdapter.notifyDataSetChanged();
                    }
                    updateLocalVideo(mCollectVideo);
                } else {
                    showToast(baseResponse.getErrMsg());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addComments(LVideo lVideo) {
        if (lVideo != null) {
            // Replaces the row at the last clicked position minus 1 with the received video; the
            // Realm copy is not updated here.
            mItems.set(mSelectedPosition - 1, lVideo);
            if (mMultiTypeAdapter != null) {
                mMultiTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes one video in an async transaction, inserting it or overwriting its stored copy.
     */
    private void updateLocalVideo(final LVideo video) {
        if (video != null) {
            mRealm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(video);
                }
            });
        }
    }
}
