package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout 1.x (served by no registry): told when the user pulls up for the next page. */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
