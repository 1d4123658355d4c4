/*
 * Project activity base. After the layout is set, it finds the first title bar anywhere in the
 * content view, routes that bar's left, title and right clicks to this activity and sets up the
 * immersive status bar. The title text, right text and right icon setters update that bar when one
 * exists and do nothing otherwise. It also serves as the default HTTP listener: the request start
 * shows a shared loading dialog, a failure toasts the exception message and the end hides the
 * dialog.
 */
package com.hjq.usedcar.common;

import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.hjq.usedcar.ui.dialog.LoadingDialog;

import okhttp3.Call;

/**
 *    desc   : 项目中的 Activity 基类
 */
public abstract class MyActivity extends BaseActivity
        implements OnTitleBarListener, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;
    /** 加载对话框 */
    private LoadingDialog mDialog;

    @Override
    protected void initLayout() {
        super.initLayout();
        // super runs first so the content view exists; android.R.id.content is the frame that
        // holds the inflated layout.
        mTitleBar = obtainTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            // The config is kept so subclasses can read it through getStatusBarConfig; it stays
            // null when the status bar feature is disabled.
            mImmersionBar = createStatusBarConfig();
            mImmersionBar.init();
            // 标题栏让出状态栏的高度
            if (mTitleBar != null) {
                ImmersionBar.setTitleBar(this, mTitleBar);
            }
        }
    }

    /**
     * 递归查找布局中的标题栏
     */
    static TitleBar obtainTitleBar(ViewGroup group) {
        // Depth-first in child order: a title bar nested in an earlier child wins over a direct
        // title bar at a later index. For example, with children [a LinearLayout holding bar A,
        // bar B], the search returns A.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /**
     * 是否使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        // Override to return false to skip the status bar setup; getStatusBarConfig then returns
        // null.
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象，没有开启沉浸时为 null
     */
    public ImmersionBar getStatusBarConfig() {
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏：浅色标题栏配深色状态栏字体
     */
    protected ImmersionBar createStatusBarConfig() {
        // Subclasses can override this to change the configuration; initLayout calls init on the
        // returned object.
        return ImmersionBar.with(this).statusBarDarkFont(true);
    }

    /**
     * 是否开启滑动返回
     */
    public boolean isSwipeEnable() {
        return true;
    }

    /**
     * 设置标题栏的标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // super keeps the activity's own title in step with the title bar text.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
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
     * 设置标题栏右边的图标
     */
    public void setRightIcon(int id) {
        if (mTitleBar != null) {
            mTitleBar.setRightIcon(id);
        }
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View v) {
        // The title bar's left button acts like the back key.
        onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {}

    @Override
    public void onRightClick(View v) {}

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(int id) {
        ToastUtils.show(id);
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // The dialog is created once and reused; the isShowing check stops repeated showDialog
        // calls from showing it twice.
        if (mDialog == null) {
            mDialog = new LoadingDialog(this, "加载中...");
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * {@link OnHttpListener}：请求期间显示加载对话框，失败时提示原因
     */
    @Override
    public void onStart(Call call) {
        showDialog();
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
