/*
 * Shows the change_location_activity layout; initView and initData do no setup.
 */
package com.hjq.usedcar.ui.activity;

import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;

public final class ChangeLocationActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.change_location_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
