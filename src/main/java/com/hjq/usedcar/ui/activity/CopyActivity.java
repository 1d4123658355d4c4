/*
 * Minimal screen that only supplies copy_activity as its layout; its view and data setup hooks do
 * nothing.
 */
package com.hjq.usedcar.ui.activity;

import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;

public final class CopyActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
