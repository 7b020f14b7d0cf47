// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
