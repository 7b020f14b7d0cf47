// Stand-in for the SmartRefreshLayout library's com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around one content view. Pulling down when the content is at its top starts a
 * refresh, pulling up at its end starts loading more (so do {@link #autoRefresh()} and
 * {@link #autoLoadMore()}); the finish calls end them.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_DP = 60;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** Starts a refresh as a pull down does; false when one cannot start. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts loading more as a pull up does; false when it cannot start. */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float pull = PULL_DP * getResources().getDisplayMetrics().density;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && content != null) {
            if (e.getY() - mDownY > pull && !content.canScrollVertically(-1)) {
                autoRefresh();
            } else if (mDownY - e.getY() > pull && !content.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
