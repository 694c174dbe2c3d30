// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.listener.OnLoadMoreListener); not the real library.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
