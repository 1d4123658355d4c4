/*
 * Project fragment base that connects the first title bar in its view to its own title-bar
 * callbacks and can manage the status bar itself. The HTTP callbacks reuse the host activity's
 * loading dialog. A request start shows it, the end hides it if the fragment is still attached,
 * and a failure toasts the message. Status bar handling is off unless a subclass turns it on.
 */
package com.hjq.usedcar.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

/**
 *    desc   : 项目中的 Fragment 基类
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A>
        implements OnTitleBarListener, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is found before super.onViewCreated, because super calls initView and
        // initData, which can then use it.
        mTitleBar = MyActivity.obtainTitleBar((ViewGroup) view);
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
            if (isStatusBarEnabled()) {
                // The bar is padded for the status bar only when this fragment manages the status
                // bar itself.
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 显示时由 Fragment 设置状态栏
        if (isStatusBarEnabled()) {
            // Applied on each resume, so switching between fragments in one activity reapplies
            // each fragment's own status bar settings.
            ImmersionBar.with(this).init();
        }
    }

    /**
     * 是否在 Fragment 使用沉浸式
     */
    public boolean isStatusBarEnabled() {
        // Override to return true to let this fragment pad its title bar and set the status bar
        // when it resumes.
        return false;
    }

    /**
     * 设置标题栏右边的文字
     */
    public void setRightTitle(CharSequence text) {
        if (mTitleBar != null) {
            mTitleBar.setRightTitle(text);
        }
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View v) {}

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        // 请求结束时 Fragment 可能已经脱离 Activity
        if (getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
    }

    /**
     * {@link OnHttpListener}：请求期间显示加载对话框，失败时提示原因
     */
    @Override
    public void onStart(Call call) {
        // Unlike hideDialog this has no attach check, so it must only run while the fragment is
        // attached.
        getAttachActivity().showDialog();
    }

    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }
}
