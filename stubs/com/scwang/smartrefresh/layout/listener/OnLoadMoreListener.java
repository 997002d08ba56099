// Stand-in for SmartRefreshLayout's OnLoadMoreListener (not served): called when the list is
// pulled up at its end far enough.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
