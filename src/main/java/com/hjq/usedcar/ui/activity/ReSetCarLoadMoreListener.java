/*
 * Forwards load-more requests from a quick adapter to the activity's model-dialog paging. The
 * constructor stores references to the caller's arrays, list and adapter without copying them. Any
 * change the activity makes to the paging or oldCode array elements is therefore seen by the next
 * request.
 */
package com.hjq.usedcar.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public final class ReSetCarLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final ReSetCarActivity activity;
    private final int[] paging;
    private final String keywordBrand;
    private final String[] oldCode;
    private final List dialogBeanList;
    private final ReSetCarActivity.RvAdapter4 rvAdapter;

    public ReSetCarLoadMoreListener(ReSetCarActivity activity, int[] paging, String keyword_brand, String[] oldCode, List dialogBeanList, ReSetCarActivity.RvAdapter4 rvAdapter) {
        this.activity = activity;
        this.paging = paging;
        this.keywordBrand = keyword_brand;
        this.oldCode = oldCode;
        this.dialogBeanList = dialogBeanList;
        this.rvAdapter = rvAdapter;
    }

    @Override
    public final void onLoadMoreRequested() {
        // Each scroll to the end passes the same stored objects again, so paging state must be
        // advanced by the activity method itself.
        this.activity.onShowModelDialogLoadMore(this.paging, this.keywordBrand, this.oldCode, this.dialogBeanList, this.rvAdapter);
    }
}
