// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the layout starts loading more.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
