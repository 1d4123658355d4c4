/*
 * A plain Dialog with no title whose window is styled in onCreate. The window gets a transparent
 * background, is anchored to the bottom, and is stretched to full width with its height following
 * the content.
 */
package com.hjq.usedcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 *    desc   : 底部弹出的通用对话框，宽度铺满、背景透明，内容由调用方 setContentView
 */
public class BaseCommonDialog extends Dialog {

    public BaseCommonDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content is set, so it is called in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
