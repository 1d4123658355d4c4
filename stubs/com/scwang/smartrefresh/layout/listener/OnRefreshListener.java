package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Replacement for SmartRefreshLayout 1.x (served by no registry): told when the user pulls down to refresh. */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
