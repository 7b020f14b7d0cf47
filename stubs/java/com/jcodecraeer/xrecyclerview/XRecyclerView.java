// Stand-in for the XRecyclerView library's com.jcodecraeer.xrecyclerview.XRecyclerView.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header views, an empty view, pull-to-refresh and load-more. The adapter
 * given is wrapped: position 0 is the refresh indicator, then the header views, the adapter's
 * items and, when load-more is on, the load-more indicator. A pull down at the top (or
 * {@link #refresh()}) calls onRefresh; stopping the scroll on the last row calls onLoadMore.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH = -1;
    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_HEADER_BASE = -100;
    private static final int PULL_DP = 60;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final View mRefreshView;
    private final View mFootView;
    private View mEmptyView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;

    /** Called when the user pulls to refresh or reaches the end of the list. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshView = indicator(context);
        mFootView = indicator(context);
    }

    /**
     * Both indicators are bare spinners; the library's refresh header and load-more footer also
     * show an arrow or status text.
     */
    private static View indicator(Context context) {
        ProgressBar bar = new ProgressBar(context);
        bar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        bar.setVisibility(GONE);
        return bar;
    }

    private static void show(View indicator, boolean shown) {
        indicator.getLayoutParams().height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        indicator.setVisibility(shown ? VISIBLE : GONE);
        indicator.requestLayout();
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        checkEmpty();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            loadMoreComplete();
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ignored: the library picks the refresh indicator's animation from this style, while this
     * stub always shows a plain ProgressBar.
     */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * Ignored as well: the load-more row is always a plain ProgressBar here.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Shows the refresh indicator and calls onRefresh, as a pull down does. */
    public void refresh() {
        if (mPullRefreshEnabled && mLoadingListener != null && !mRefreshing) {
            mRefreshing = true;
            show(mRefreshView, true);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        show(mRefreshView, false);
    }

    /**
     * Only hides the footer; the library also has a no-more state for it, which this stub lacks.
     */
    public void loadMoreComplete() {
        mLoadingMore = false;
        show(mFootView, false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.mInner.unregisterAdapterDataObserver(mWrapAdapter.mObserver);
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mWrapAdapter.mObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (mEmptyView != null && mWrapAdapter != null) {
            boolean empty = mWrapAdapter.mInner.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && atTop()
                && e.getY() - mDownY > PULL_DP * getResources().getDisplayMetrics().density) {
            refresh();
        }
        return super.dispatchTouchEvent(e);
    }

    /** True when the refresh row is at the top; it is 0 high, so canScrollVertically(-1) can't tell. */
    private boolean atTop() {
        View first = getChildAt(0);
        return first == null || getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && mLoadingMoreEnabled && !mLoadingMore
                && !mRefreshing && mWrapAdapter != null && lm instanceof LinearLayoutManager
                && lm.getChildCount() > 0 // the load-more row is 0 high while idle, so the row before it counts
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mWrapAdapter.getItemCount() - 2) {
            mLoadingMore = true;
            show(mFootView, true);
            mLoadingListener.onLoadMore();
        }
    }

    /** Puts the indicators and header views around the caller's adapter. */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter mInner;
        final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                checkEmpty();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                onItemRangeChanged(start, count, null);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                // Changes past the caller's items would land on the load-more row: dropped.
                count = Math.min(count, mInner.getItemCount() - start);
                if (count > 0) {
                    notifyItemRangeChanged(start + offset(), count, payload);
                }
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
                checkEmpty();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
                checkEmpty();
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyItemMoved(from + offset(), to + offset());
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
        }

        int offset() {
            return 1 + mHeaderViews.size();
        }

        boolean isInner(int position) {
            return position >= offset() && position < offset() + mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + mInner.getItemCount() + (mLoadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER_BASE - (position - 1);
            }
            return isInner(position) ? mInner.getItemViewType(position - offset()) : TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? mInner.getItemId(position - offset()) : NO_ID;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View fixed = viewType == TYPE_REFRESH ? mRefreshView : viewType == TYPE_FOOTER ? mFootView
                    : viewType <= TYPE_HEADER_BASE ? mHeaderViews.get(TYPE_HEADER_BASE - viewType) : null;
            if (fixed == null) {
                return mInner.onCreateViewHolder(parent, viewType);
            }
            return new ViewHolder(fixed) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isInner(position)) {
                mInner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isInner(position)) {
                mInner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isInner(position) ? 1 : grid.getSpanCount();
                    }
                });
            }
        }
    }
}
