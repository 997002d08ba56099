// Stand-in for SmartRefreshLayout's RefreshLayout (not served): what the list screens and the
// refresh/load-more listeners call on the pull-to-refresh layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh as a pull would, firing the refresh listener; false if one is running. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(int delayed);

    /** Ends the load-more and stops further ones until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
