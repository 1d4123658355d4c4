/*
 * Collects a name and an ID number and, once both are non-empty, posts them as a real-name request
 * together with getString("bizUserId") and identity type "1". On success it shows the server's
 * message and closes; on failure the base callback handles the error and the page stays open.
 */
package com.hjq.usedcar.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.SetRealNameApi;
import com.hjq.usedcar.http.response.LoginBean;

public final class CarDealersTrueNameActivity extends MyActivity {

    private EditText et_idcard,et_name;

    private TextView tv_que ;

    @Override
    protected int getLayoutId() {
        return R.layout.cardealers_true_name_activity;
    }

    @Override
    protected void initView() {
        et_idcard = findViewById(R.id.et_idcard);
        et_name = findViewById(R.id.et_name);
        tv_que = findViewById(R.id.tv_que);
        tv_que.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The name is checked before the ID number, so only the first empty field triggers
                // a toast, and no request is sent until both have text.
                if (et_name.getText().toString().equals("")) {
                    toast("");
                } else if (et_idcard.getText().toString().equals("")){
                    toast("");
                } else {
                    // The casts assume the context is this activity acting as both LifecycleOwner
                    // and OnHttpListener; any other context would throw ClassCastException.
                    EasyHttp.post((LifecycleOwner) getContext())
                            .api(new SetRealNameApi()
                                    .setbizUserId(getString("bizUserId"))
                                    .setidentityNo(et_idcard.getText().toString())
                                    .setname(et_name.getText().toString())
                                    .setidentityType("1"))
                            .request(new HttpCallback<HttpData<LoginBean>>((OnHttpListener) getContext()) {
                                @Override
                                public void onSucceed(HttpData<LoginBean> data) {
                                    toast(data.getMessage());
                                    finish();
                                }

                                @Override
                                public void onFail(Exception e) {
                                    super.onFail(e);
                                }
                            });
                }

            }
        });
    }

    /**
     * Nothing is loaded up front; the page works only from user input and the getString value read
     * at submit time.
     */
    @Override
    protected void initData() {

    }
}
