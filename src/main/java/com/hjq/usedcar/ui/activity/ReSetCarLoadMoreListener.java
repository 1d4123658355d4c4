package com.hjq.usedcar.ui.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Passes load-more requests from the model list back to the activity, together with the state
 * captured when the dialog was built.
 */
public final class ReSetCarLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final ReSetCarActivity activity;
    private final int[] paging;
    private final String keywordBrand;
    private final String[] modelList;
    private final List dialogBeanList;
    private final ReSetCarActivity.RvAdapter4 finalRvadapter4;

    /**
     * The paging array is held by reference, so page changes made by the activity are seen on
     * later calls.
     */
    public ReSetCarLoadMoreListener(ReSetCarActivity activity, int[] paging, String keyword_brand, String[] modelList, List dialogBeanList, ReSetCarActivity.RvAdapter4 finalRvadapter4) {
        this.activity = activity;
        this.paging = paging;
        this.keywordBrand = keyword_brand;
        this.modelList = modelList;
        this.dialogBeanList = dialogBeanList;
        this.finalRvadapter4 = finalRvadapter4;
    }

    @Override
    public final void onLoadMoreRequested() {
        this.activity.onShowModelDialogLoadMore(this.paging, this.keywordBrand, this.modelList, this.dialogBeanList, this.finalRvadapter4);
    }
}
