/*
 * Settings screen with four rows: calling customer service, opening the about page, changing the
 * bound phone and logging out. The service number arrives through getString at start, and the
 * change-phone row is hidden when no bizUserId is stored. Changing the phone first asks the server
 * whether a card number exists. Logging out wipes the stored preferences, empties the auth header
 * and shuts down the IM connection, sending an IM logout packet on a background thread, then
 * finishes.
 */
package com.hjq.usedcar.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.CanJumpApi;
import com.hjq.usedcar.http.response.CreateMembersBean;
import com.hjq.usedcar.ui.dialog.MessageDialog;
import com.hjq.usedcar.ui.im.IMClientManager;
import com.hjq.usedcar.ui.im.MainImActivity;
import com.hjq.usedcar.ui.login.PhoneRegisterActivity;
import com.hjq.usedcar.utils.MediaManager;
import com.hjq.usedcar.utils.UserPreference;

import java.util.List;

import net.x52im.mobileimsdk.android.core.LocalDataSender;

/**
 *    desc   : 新的设置界面
 */
public final class NewSettingActivity extends MyActivity {


    private LinearLayout ll_customer;
    private LinearLayout ll_about;
    private LinearLayout ll_change_phone;
    private String customerMobile;
    private LinearLayout ll_cancellation;
    private String iscarDealers;

    private View top_view;

    @Override
    protected int getLayoutId() {
        return R.layout.new_setting_activity;
    }

    @Override
    protected void initView() {
        top_view=findViewById(R.id.top_view);
        // bringToFront moves top_view to the top of its parent's drawing order so sibling views do
        // not cover it.
        top_view.bringToFront();
        ll_customer =findViewById(R.id.ll_customer);
        ll_about =findViewById(R.id.ll_about);
        ll_change_phone =findViewById(R.id.ll_change_phone);
        ll_cancellation =findViewById(R.id.ll_cancellation);
        customerMobile =getString("customerMobile");
        iscarDealers =getString("iscarDealers");
        // With no stored bizUserId the change-phone row is hidden, since its request is built from
        // that id.
        if(UserPreference.getSettingString(getContext(),"bizUserId").equals("")){
            ll_change_phone.setVisibility(View.GONE);
        }else{
            ll_change_phone.setVisibility(View.VISIBLE);
        }
        ll_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null number shows a retry hint, while an empty one returns silently; only a
                // non-empty number opens the confirm dialog that leads to callSome.
                if( customerMobile ==null){
                    toast("客服电话获取错误，请退出后重试");
                    return;
                }
                if( customerMobile.equals("")){
                    return;
                }
                new MessageDialog.Builder(getContext())
                        // 标题可以不用填写
                        .setTitle("确定拨打？")
                        // 内容必须要填写
                        .setMessage(customerMobile)
                        // 确定按钮文本
                        .setConfirm("拨打")
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                callSome();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
        });
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AboutActivity.class);
            }
        });
        ll_change_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getContext() is cast to LifecycleOwner and to OnHttpListener, so it must return
                // an object implementing both, or the cast throws ClassCastException.
                EasyHttp.post((LifecycleOwner) getContext())
                        .api(new CanJumpApi()
                                .setbizUserId(UserPreference.getSettingString(getContext(),"bizUserId")))
                        .request(new HttpCallback<HttpData<CreateMembersBean>>((OnHttpListener) getContext()) {
                            @Override
                            public void onSucceed(HttpData<CreateMembersBean> data) {
                                // A non-empty card number in the response lets the user into
                                // ChangeBindPhoneActivity with the stored bizUserId; an empty one
                                // asks them to bind a bank card first.
                                if(!data.getData().getCardNo().equals("")){
                                    Intent intent=new Intent(getContext(), ChangeBindPhoneActivity.class);
                                    intent.putExtra("bizUserId",UserPreference.getSettingString(getContext(),"bizUserId"));
                                    getContext().startActivity(intent);
                                }else{
                                    toast("请先去绑定银行卡");
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });
            }
        });
        ll_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cleanAllKey wipes every stored setting, so isGuide is written back afterwards to
                // stay true after logout.
                UserPreference.cleanAllKey(getContext());
                UserPreference.setSettingBoolean(getContext(),"isGuide",true);
                Intent intent = new Intent(getContext(), PhoneRegisterActivity.class);
                // 清空栈顶标记
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With CLEAR_TOP, if PhoneRegisterActivity is already in the task, the activities
                // above it are closed. finish() below closes this screen either way.
                startActivity(intent);
                // 清除请求头中的 Token
                EasyConfig.getInstance().addHeader("Authorization","");
                // By now the Authorization header holds an empty value, so later requests carry no
                // token.
                login_outIm();
                finish();
            }
        });
    }

    /**
     * Releases the IM client manager and MediaManager on the calling thread, then sends the logout
     * packet in an AsyncTask so the network call runs off the main thread. The result comes back
     * on the main thread in onPostExecute.
     */
    private void login_outIm() {
        // 释放掉消息服务端连接对象
        IMClientManager.getInstance(getContext()).release();
        MediaManager.release();

    // 发注销登录请求数据包
    // 处理UI的任务需交给AsyncTask来异步处理
        new AsyncTask<Object, Integer, Integer>(){
        @Override
        protected Integer doInBackground(Object... o) {
            // -1 remains the result when sendLoginout throws, so an exception surfaces as the
            // failure toast with code -1.
            int code = -1;
            try {
                code = LocalDataSender.getInstance().sendLoginout();
            } catch (Exception e) {
                // do nothing...
            }
            // 登出时 本地用户信息也要归零
            IMClientManager.getInstance(getContext()).resetInitFlag();
            // resetInitFlag has already run whether or not the send succeeded, so the local IM
            // state is reset in both cases.
            return code;
        }
        @Override
        protected void onPostExecute(Integer code)
        {
            // Only code 0 counts as success and is just logged; any other code, including -1, is
            // shown to the user.
            if(code == 0)
                Log.d(MainImActivity.class.getSimpleName(), "注销登陆请求已完成！");
            else
                Toast.makeText(getContext(), "注销登陆请求发送失败。错误码是："+code+"！", Toast.LENGTH_SHORT).show();
        }
    }.execute();
}

    private void callSome() {
        // The cast requires getContext() to return an Activity, as the permission request needs
        // one.
        XXPermissions.with((Activity) getContext())
                .permission(Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission was granted, here
                        // just CALL_PHONE. ACTION_CALL then places the call to customerMobile
                        // without a dialer step, and any exception from starting it is only
                        // printed.
                        if (isAll) {
                            try {
                                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                                phoneIntent.setData(Uri.parse("tel:" +  customerMobile));
                                getContext().startActivity(phoneIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            Toast.makeText(getContext(), "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial; the app's permission settings page is
                        // then opened so the user can grant CALL_PHONE by hand.
                        if (quick) {
                            Toast.makeText(getContext(), "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            Toast.makeText(getContext(), "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void initData() {
    }
}
