/*
 * Runs a 60-second countdown on a text view: start saves the text, disables the view and posts
 * run, which shows the seconds left once per second and, at zero, restores the text and re-enables
 * the view.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *    desc   : 验证码倒计时：倒计时期间不可点击，显示剩余秒数，结束后恢复原文字
 */
public final class CountdownView extends AppCompatTextView implements Runnable {

    /** 倒计时秒数 */
    private static final int TOTAL_SECOND = 60;

    /** 倒计时前的文字 */
    private CharSequence mRecordText;
    /** 剩余秒数 */
    private int mCurrentSecond;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始倒计时
     */
    public void start() {
        mRecordText = getText();
        setEnabled(false);
        mCurrentSecond = TOTAL_SECOND;
        post(this);
    }

    @Override
    public void run() {
        if (mCurrentSecond == 0) {
            setText(mRecordText);
            setEnabled(true);
        } else {
            setText(mCurrentSecond + " 秒");
            // Shows 60 down to 1. The tick after "1 秒" finds 0 and restores the text.
            mCurrentSecond--;
            postDelayed(this, 1000);
        }
    }
}
