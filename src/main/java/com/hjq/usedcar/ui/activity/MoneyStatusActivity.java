/*
 * Shows a result screen whose title and two text lines come from values read with getString under
 * the keys "title", "content" and "content1", and posts an "sk_finish" UpDataEvent when it is
 * destroyed.
 */
package com.hjq.usedcar.ui.activity;

import android.widget.TextView;

import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.ui.bean.UpDataEvent;

import org.greenrobot.eventbus.EventBus;

public final class MoneyStatusActivity extends MyActivity  {
    private TextView tv_status,tv_c;

    @Override
    protected int getLayoutId() {
        return R.layout.money_status_activity;
    }

    @Override
    protected void initView() {
        tv_status=findViewById(R.id.tv_status);
        tv_c=findViewById(R.id.tv_c);
        String   title = getString("title");
        String   content = getString("content");
        String   content1 = getString("content1");
        setTitle(title);
        tv_status.setText(content);
        tv_c.setText(content1);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // The event goes out before super.onDestroy, so subscribers hear of the close while this
        // activity is finishing; MainActivity's handler ignores this message.
        EventBus.getDefault().post(new UpDataEvent("sk_finish"));
        super.onDestroy();
    }
}
