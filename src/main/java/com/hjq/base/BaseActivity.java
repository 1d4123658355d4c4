/*
 * Runs a fixed setup sequence when the activity is created: set the layout, then initialise views,
 * then load data, with subclasses supplying each step. It also offers shortcuts for reading intent
 * extras, starting an activity by class, posting delayed work to the main thread and making the
 * activity the click listener of several views at once. Subclasses override onClick to handle
 * clicks wired through the setOnClickListener helpers.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 *    desc   : Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One handler shared by every instance and bound to the main looper, so runnables from
     * postDelayed run on the UI thread; this class does not tie the posts to any activity's
     * lifecycle.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 日志标签 */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView can only look up views after initLayout has set the content
        // view, and initData can then rely on those views.
        initLayout();
        initView();
        initData();
    }

    /**
     * 设置布局，子类可在此之后做布局相关的初始化
     */
    protected void initLayout() {
        // A layout id of zero or below skips setContentView, so a subclass can build its content
        // another way.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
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

    public Context getContext() {
        return this;
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * 获取 Intent 中的 Bundle 参数
     */
    public Bundle getBundle() {
        // getExtras returns null when the intent carries no extras at all.
        return getIntent().getExtras();
    }

    /**
     * 获取 Intent 中的字符串参数，没有时返回 null
     */
    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postDelayed(r, delayMillis);
    }

    /**
     * 给这些 View 设置当前界面为点击监听
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 给这些 id 的 View 设置当前界面为点击监听
     */
    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            // findViewById returns null for an id that is not in the current layout, and this line
            // would then throw, so call this only after initLayout and with ids from this layout.
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {}
}
