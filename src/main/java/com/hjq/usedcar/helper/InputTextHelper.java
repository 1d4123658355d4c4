/*
 * Enables a main button only while every registered text view holds non-empty text. Chained calls
 * collect the views and set the button, then build attaches this watcher to each view and applies
 * the starting state. After that, every text change re-evaluates all the views.
 */
package com.hjq.usedcar.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 输入框监听：所有输入框都有内容时主按钮才可用
 */
public final class InputTextHelper implements TextWatcher {

    /** 主按钮 */
    private View mMainView;
    /** 输入框集合 */
    private final List<TextView> mViewSet = new ArrayList<>();

    private InputTextHelper() {}

    public static InputTextHelper with(Activity activity) {
        return new InputTextHelper();
    }

    public InputTextHelper addView(TextView... views) {
        for (TextView view : views) {
            mViewSet.add(view);
        }
        return this;
    }

    public InputTextHelper setMain(View view) {
        mMainView = view;
        return this;
    }

    /**
     * setMain must be called before build, since notifyChanged calls setEnabled on mMainView.
     */
    public void build() {
        for (TextView view : mViewSet) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
    }

    /**
     * 刷新主按钮的状态
     */
    private void notifyChanged() {
        for (TextView view : mViewSet) {
            // The first empty view disables the button and stops the check; with no views
            // registered the button is enabled, and text of only spaces counts as content.
            if (view.getText().toString().isEmpty()) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Rechecks every view, not just the one that changed, because any one of them can disable
        // the button.
        notifyChanged();
    }
}
