/*
 * Shows one agreement text chosen by the "type" value: the value sets the screen title and is sent
 * to RuleApi, whose returned content fills tv_content.
 */
package com.hjq.usedcar.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.RuleApi;
import com.hjq.usedcar.http.response.RuleBean;

public final class RuleActivity extends MyActivity {

    private View top_view;
    private TextView tv_content;

    @Override
    protected int getLayoutId() {
        return R.layout.rule_activity;
    }

    @Override
    protected void initView() {
        top_view = findViewById(R.id.top_view);
        top_view.bringToFront();
        // Types 1 to 5 each have a title. Any other value leaves the title unchanged, while the
        // content is still requested with that type.
        if(getString("type").equals("1")){
            setTitle("用户协议");
        }else if(getString("type").equals("2")) {
            setTitle("隐私协议");
        }else if(getString("type").equals("4")) {
            setTitle("用户服务协议");
        }else if(getString("type").equals("5")) {
            setTitle("银行协议");
        }else if(getString("type").equals("3")) {
            setTitle("车商协议");
        }
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // The agreement is asked for without the user's token; the shared EasyConfig header is put
        // back once the request has been made, so later requests still carry the token.
        String token = EasyConfig.getInstance().getHeaders().get("Authorization");
        EasyConfig.getInstance().addHeader("Authorization" , "");
        (EasyHttp.get(this)).api(new RuleApi().setType(getString("type")))
                .request(new HttpCallback<HttpData<RuleBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<RuleBean> result) {
                        tv_content.setText(result.getData().getContent());
                    }
                });
        // Runs right after the request is issued, not in its callback; a null token is written
        // back as an empty string.
        EasyConfig.getInstance().addHeader("Authorization" , token == null ? "" : token);

    }
}
