/*
 * Hosts the app's four main pages in a ViewPager driven by a bottom navigation bar, and prepares
 * network and sign-in state at start-up. initView sets the Authorization header from the stored
 * access token, wires the navigation and keyboard listeners, loads city and province data and
 * registers with the WeChat SDK. initData then builds the pager, asks for storage permission
 * before checking for an app update, and refreshes the token when the user is logged in. EventBus
 * events, key presses and back presses are routed to the pages or the navigation bar, and
 * onDestroy undoes the registrations made in initView.
 */
package com.hjq.usedcar.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.usedcar.R;
import com.hjq.usedcar.common.MyActivity;
import com.hjq.usedcar.common.MyFragment;
import com.hjq.usedcar.helper.ActivityStackManager;
import com.hjq.usedcar.helper.DoubleClickHelper;
import com.hjq.usedcar.http.model.HttpData;
import com.hjq.usedcar.http.request.TokenApi;
import com.hjq.usedcar.http.request.UpdateApi;
import com.hjq.usedcar.http.response.LoginBean;
import com.hjq.usedcar.http.response.UpdateBean;
import com.hjq.usedcar.other.KeyboardWatcher;
import com.hjq.usedcar.ui.bean.UpDataEvent;
import com.hjq.usedcar.ui.dialog.UpdateDialog;
import com.hjq.usedcar.ui.fragment.UsedCarHomeFragment;
import com.hjq.usedcar.ui.fragment.UsedCarMeFragment;
import com.hjq.usedcar.ui.fragment.UsedCarPeersMomentsFragment;
import com.hjq.usedcar.ui.fragment.UsedCarSubmitCarFragment;
import com.hjq.usedcar.utils.CityListLoader;
import com.hjq.usedcar.utils.UserPreference;
import com.hjq.usedcar.utils.VersionUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 主界面
 */
public final class MainActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    private ViewPager mViewPager;
    private BottomNavigationView mBottomNavigationView;

    /**
     * Holds the four pages in the order they are added in initData, so adapter indexes 0 to 3 must
     * match the cases in onNavigationItemSelected; onKeyDown also asks it for the page currently
     * shown.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private IWXAPI api;
    /**
     * Kept so onDestroy can unregister the same receiver that registerWeChat created.
     */
    private BroadcastReceiver mRefreshReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // A stored access token becomes a "bearer <token>" header for later requests; without one,
        // the header is given an empty value instead.
        if (!UserPreference.getSettingString(getContext(), "accessToken").equals("")){
            EasyConfig.getInstance().addHeader("Authorization","bearer "+UserPreference.getSettingString(getContext(), "accessToken"));
        }else{
            EasyConfig.getInstance().addHeader("Authorization","");
        }


        mViewPager = findViewById(R.id.vp_home_pager);
        mBottomNavigationView = findViewById(R.id.bv_home_navigation);

        // A null tint list makes the navigation bar draw its icons in their own colors instead of
        // tinting them by selection state.
        mBottomNavigationView.setItemIconTintList(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);

        // Hides and restores the navigation bar through the keyboard callbacks further down.
        KeyboardWatcher.with(this)
                .setListener(this);

        CityListLoader.getInstance().loadCityData(this);
        CityListLoader.getInstance().loadProData(this);
        registerWeChat();
    }
    private void registerWeChat() {
        // The created API object is stored in a field because the refresh receiver registers the
        // app again through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // 微信刷新广播时重新注册
        registerReceiver(mRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Runs on the main thread because it changes the selected navigation item. Only the message
     * "tofragment3" is acted on: selecting home_message moves the pager to index 2, the third
     * page, through onNavigationItemSelected. Other messages, such as "sk_finish", are ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpDataEvent event) {
        if (event.getMessgae().equals("tofragment3")){
            mBottomNavigationView.setSelectedItemId(R.id.home_message);
        }
    }
    @Override
    protected void initData() {
        // 初始化 ViewPager 数据
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Order matters: home is page 0, submit-car is page 1, peers moments is page 2 and me is
        // page 3.
        mPagerAdapter.addFragment(UsedCarHomeFragment.newInstance());
        mPagerAdapter.addFragment(UsedCarSubmitCarFragment.newInstance());
        mPagerAdapter.addFragment(UsedCarPeersMomentsFragment.newInstance());
        mPagerAdapter.addFragment(UsedCarMeFragment.newInstance());

        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);

        // getVersion runs only when both storage permissions are granted. A partial grant only
        // shows a toast, and a permanent refusal sends the user to the system permission settings.
        XXPermissions.with(this)
                .permission(Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
                            getVersion();
                        } else {
                            toast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        if (never) {
                            toast("被永久拒绝授权，请手动授予权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getContext());
                        } else {
                            toast("获取权限失败");
                        }
                    }
                });

        // For a logged-in user, the stored refresh token is exchanged for a new token pair each
        // time initData runs.
        if (UserPreference.getSettingBoolean(getContext(),"isLogin")){
            EasyHttp.post(this)
                    .api(new TokenApi()
                            .setGrant_type("refresh_token")
                            .setClient_id("YOUR_CLIENT_ID")
                            .setClient_secret("YOUR_CLIENT_SECRET")
                            .setRefresh_token(UserPreference.getSettingString(getContext(), "refreshToken")))
                    .request(new HttpCallback<HttpData<LoginBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LoginBean> result) {
                            // Stores the new access and refresh tokens, the lifetime and the
                            // current time in milliseconds. The header is then rebuilt from the
                            // freshly stored access token, so the storing must come first.
                            UserPreference.setSettingString(getContext(),"accessToken",result.getData().getAccess_token());
                            UserPreference.setSettingString(getContext(),"refreshToken",result.getData().getRefresh_token());
                            UserPreference.setSettingString(getContext(),"expires_in",result.getData().getExpires_in());
                            UserPreference.setSettingString(getContext(),"nowTime",System.currentTimeMillis()+"");
                            EasyConfig.getInstance().addHeader("Authorization","bearer "+UserPreference.getSettingString(getContext(), "accessToken"));
                        }
                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
        }
    }

    private void getVersion() {
        EasyHttp.post(this)
                .api(new UpdateApi()
                        .setAppType("android")
                        .setEditionNo(String.valueOf(VersionUtils.getAppVersionCode(getContext()))))
                .request(new HttpCallback<HttpData<UpdateBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UpdateBean> result) {
                        // The dialog appears only when the server returns data with a strictly
                        // higher edition number. With a local version code of 5, edition 6 shows
                        // the dialog, while edition 5 or no data does nothing.
                        if (result.getData() != null&&result.getData().getEditionNo()>VersionUtils.getAppVersionCode(getContext())){

                            showUpDateDialog(result.getData());
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });

    }

    private void showUpDateDialog(UpdateBean data) {
        new UpdateDialog.Builder(this)
                // 版本名
                .setVersionName("V"+data.getEditionName())
                // 是否强制更新
                .setForceUpdate(data.getIsUpdate())
                // 更新日志
                .setUpdateLog(data.getRemark())
                // 下载地址
                .setDownloadUrl(data.getUrl())
                .show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each menu id maps to a fixed pager index, and returning true marks the item as selected.
        // An unknown id returns false, so the bar keeps its current selection.
        switch (item.getItemId()) {
            case R.id.menu_home:
                mViewPager.setCurrentItem(0);
                return true;
            case R.id.home_found:
                mViewPager.setCurrentItem(1);
                return true;
            case R.id.home_message:
                mViewPager.setCurrentItem(2);
                return true;
            case R.id.home_me:
                mViewPager.setCurrentItem(3);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // The bar is removed from the layout while the keyboard is open and is shown again when it
        // closes.
        mBottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先分发给当前显示的 Fragment
        if (mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            // The visible page consumed the key, so the activity's own handling, including back
            // handling, is skipped.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows the exit hint. A second press that DoubleClickHelper
        // counts as a double click moves the task to the background and, 300 ms later, finishes
        // every activity in the stack.
        if (DoubleClickHelper.isOnDoubleClick()) {
            // 将任务栈移到后台
            moveTaskToBack(false);
            postDelayed(() -> {
                // 销毁掉所有的界面
                ActivityStackManager.getInstance().finishAllActivities();
            }, 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    /**
     * The adapter and navigation listener are cleared before super.onDestroy. Unregistering here
     * pairs with the EventBus registration in initView and the receiver of registerWeChat.
     */
    @Override
    protected void onDestroy() {
        mViewPager.setAdapter(null);
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

}
