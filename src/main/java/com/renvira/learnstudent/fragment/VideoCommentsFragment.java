/*
 * Lists one video's comments in an XRecyclerView. A MultiType adapter shows the shared mItems
 * list, and each HttpMethods request asks for PAGE_SIZE rows. Pull-to-refresh resets mNowPage to
 * 0, and load-more asks for the page after the last response's nowpage. The single observer
 * replaces or appends rows depending on mNowPage. A Realm instance and the EventBus registration
 * are both opened in onCreate and released in onDestroy, so addComment can run even while no view
 * exists.
 */
package com.renvira.learnstudent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvira.applibrary.fragment.BaseFrag;
import com.renvira.applibrary.http.HttpMethods;
import com.renvira.applibrary.http.bean.BaseListResponse;
import com.renvira.applibrary.http.bean.LVideo;
import com.renvira.applibrary.http.bean.VideoComment;
import com.renvira.applibrary.utils.DataBindingUtils;
import com.renvira.applibrary.utils.NetworkUtils;
import com.renvira.applibrary.utils.ToastUtils;
import com.renvira.learnstudent.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微课点评: the comments of video video_id, page by page. The create menu opens
 * SendCommentsFragment, and the VideoComment it posts on EventBus goes to the top of the list.
 */
public class VideoCommentsFragment extends BaseFrag implements XRecyclerView.LoadingListener {
    private static final int PAGE_SIZE = 10;
    /**
     * Stays -1 when no video_id argument is given. That -1 is still sent as the id and used in the
     * Realm lookup.
     */
    private int mVideoId = -1;
    /**
     * The page to request next, starting at 0. onNext reads it to choose between replacing and
     * appending, so it must be set before getComments is called.
     */
    private int mNowPage = 0;
    private XRecyclerView mRecyclerView;
    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems = new Items();
    /**
     * The last page received. It stays null until the first response arrives, and until then
     * load-more sends nothing.
     */
    private BaseListResponse<VideoComment> mCommentsResponse;
    /**
     * A Realm instance is confined to the thread that opened it. onCreate and addComment, which
     * uses ThreadMode.MAIN, both run on the main thread.
     */
    private Realm mRealm;

    @Override
    public void onNavigationClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public int getMenuId() {
        return R.menu.create;
    }

    @Override
    public boolean onToolbarMenuItemClick(MenuItem item) {
        // The tag names the dialog in the fragment manager. The method returns false even after it
        // has handled the click.
        if (item.getItemId() == R.id.create_mi && getFragmentManager() != null) {
            SendCommentsFragment sendCommentsFragment = new SendCommentsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("video_id", mVideoId);
            sendCommentsFragment.setArguments(bundle);
            sendCommentsFragment.show(getFragmentManager(), "SendCommentsFragment");
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read before any request, because getComments and addComment both rely on it.
            mVideoId = getArguments().getInt("video_id", -1);
        }
        // Opened here and closed in onDestroy, so each getDefaultInstance call is matched by
        // exactly one close.
        mRealm = Realm.getDefaultInstance();
        // Registering in onCreate rather than onCreateView means a comment posted while the view
        // is destroyed still enters mItems.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list, container, false);
        initToolbar(view, true);
        setTitle(getResources().getString(R.string.title_video_comments));
        mToolbar.getMenu().findItem(R.id.create_mi).setTitle(R.string.action_write_comment);
        initEmptyView(view);
        mRecyclerView = view.findViewById(R.id.xRecyclerView);
        if (mEmptyView != null) {
            // The list shows this empty view whenever the adapter has no rows.
            mRecyclerView.setEmptyView(mEmptyView);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(VideoComment.class, new VideoCommentProvider());
        // mItems is the list that onNext and addComment edit later. Each of those edits is
        // followed by notifyDataSetChanged.
        mMultiTypeAdapter.setItems(mItems);
        mRecyclerView.setAdapter(mMultiTypeAdapter);
        // The first request goes out with mNowPage at 0, so its rows replace the list.
        getComments();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the getDefaultInstance call made in onCreate.
        mRealm.close();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A comment written in SendCommentsFragment is shown first, without reloading the list. The
     * video cached by the video list gets one more comment and is posted for that list's row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addComment(VideoComment comment) {
        // This runs even before the view exists. The adapter is notified only once it has been
        // created.
        mItems.add(0, comment);
        if (mMultiTypeAdapter != null) {
            mMultiTypeAdapter.notifyDataSetChanged();
        }
        // Looks up the cached video whose id field equals mVideoId. With -1 or an uncached video,
        // nothing is changed or posted.
        final LVideo video = mRealm.where(LVideo.class).equalTo("id", mVideoId).findFirst();
        if (video != null) {
            // A managed Realm object can be changed only inside a write transaction.
            // executeTransaction runs it synchronously on this thread.
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Example: a cached count of 4 becomes 5.
                    video.setCommentNum(video.getCommentNum() + 1);
                }
            });
            // Posts the managed LVideo object itself, not a copy.
            EventBus.getDefault().post(video);
        }
    }

    private void getComments() {
        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
            // The video id is sent as a string. The page and size are mNowPage and PAGE_SIZE.
            HttpMethods.getInstance().getVideoComments(mCommentsObserver, String.valueOf(mVideoId), mNowPage, PAGE_SIZE, HttpMethods.getNewSignParams(getContext()));
        } else {
            showToast(getResources().getString(R.string.error_net2));
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes onNext clear mItems when the first page arrives.
        mNowPage = 0;
        getComments();
        // Called right after the request is sent, so the pull indicator closes before the new rows
        // come in.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        if (mCommentsResponse != null) {
            // Stops once the rows shown reach the total. Example: with a total of 25 and 20 rows
            // loaded, a request is sent; with 25 loaded, the last-page toast shows. An empty list
            // always sends a request, even when the total is 0.
            if (mItems.size() > 0 && mItems.size() >= mCommentsResponse.getTotal()) {
                showToast(getResources().getString(R.string.already_footer_2));
            } else {
                // The next page follows the server's own nowpage. Example: a response with nowpage
                // 0 leads to a request for page 1.
                mNowPage = mCommentsResponse.getNowpage() + 1;
                getComments();
            }
        }
        // The footer is closed at once, whether or not a request was made.
        mRecyclerView.loadMoreComplete();
    }

    private Observer<BaseListResponse<VideoComment>> mCommentsObserver = new Observer<BaseListResponse<VideoComment>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(BaseListResponse<VideoComment> response) {
            if (response != null) {
                // Stored first, so onLoadMore works from this page's total and nowpage.
                mCommentsResponse = response;
                List<VideoComment> rows = response.getRows();
                // Page 0 replaces the list, later pages append.
                if (mNowPage == 0) {
                    mItems.clear();
                }
                if (rows != null) {
                    mItems.addAll(rows);
                }
                // No null check is needed here, because requests are sent only from onCreateView
                // onward, after the adapter exists.
                mMultiTypeAdapter.notifyDataSetChanged();
                // The empty view's text becomes no_data only when the list has no rows.
                setEmptyMsg(mItems.size() > 0 ? R.string.requesting_data : R.string.no_data);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (e != null) {
                // A null throwable shows nothing. Otherwise its message goes to the toast.
                showToast(e.getMessage());
            }
        }

        @Override
        public void onComplete() {
        }
    };

    private void showToast(String msg) {
        // No toast is shown while the fragment is being removed or after it is detached.
        if (!isRemoving() && !isDetached()) {
            ToastUtils.show(getContext(), msg);
        }
    }

    /**
     * One comment: the writer's head picture and name, the text and the time.
     */
    static class VideoCommentProvider extends ItemViewProvider<VideoComment, VideoCommentProvider.ViewHolder> {
        @NonNull
        @Override
        protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_video_comment_item, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VideoComment comment) {
            DataBindingUtils.loadUserHead(holder.mHeadImg, comment.getAvatar());
            holder.mNameTv.setText(comment.getUserName());
            holder.mContentTv.setText(comment.getContent());
            // The time is shown exactly as getCreateTime returns it, with no formatting.
            holder.mTimeTv.setText(comment.getCreateTime());
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView mHeadImg;
            private TextView mNameTv;
            private TextView mContentTv;
            private TextView mTimeTv;

            /**
             * The views are found once per holder, not on every bind.
             */
            ViewHolder(View itemView) {
                super(itemView);
                mHeadImg = itemView.findViewById(R.id.comment_head_img);
                mNameTv = itemView.findViewById(R.id.comment_name_tv);
                mContentTv = itemView.findViewById(R.id.comment_content_tv);
                mTimeTv = itemView.findViewById(R.id.comment_time_tv);
            }
        }
    }
}
