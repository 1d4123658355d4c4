/*
 * Shows the about screen: it inflates about_activity and fills the version text with the app
 * version name read through VersionUtils.
 */
package com.hjq.usedcar.ui.activity;

import android.widget.TextView;

import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.utils.VersionUtils;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends MyActivity {

    private TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        version=findViewById(R.id.version);
        version.setText(VersionUtils.getAppVersionName(getContext()));
    }

    @Override
    protected void initData() {

    }

}
