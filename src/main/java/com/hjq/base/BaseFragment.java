/*
 * Base fragment typed by its host activity, which it caches from attach until detach. The view is
 * inflated from getLayoutId in onCreateView and kept as the root for findViewById. Then initView
 * and initData run once that view exists. Activities can pass key presses in through onKeyDown,
 * which by default reports them as unhandled.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 *    desc   : Fragment 基类
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment {

    /** Activity 对象 */
    private A mActivity;
    /** 根布局 */
    private View mRootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // requireActivity throws if there is no host; the cast is unchecked, so a host of another
        // type fails only where the typed activity is used.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getAttachActivity returns null and finish does nothing.
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so subclasses initialise against a fully created view that findViewById
        // can search.
        initView();
        initData();
    }

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取绑定的 Activity，防止出现 getActivity 为空
     */
    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * 根据 id 查找根布局中的 View
     */
    protected <V extends View> V findViewById(int id) {
        // Valid only after onCreateView; before that mRootView is null.
        return mRootView.findViewById(id);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 销毁当前 Fragment 所在的 Activity
     */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Activity 分发来的按键事件，返回 true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
