/*
 * Dialog showing a spinner and an optional message; the constructor sets the layout, stops touches
 * outside from closing it, and hides the message view when the text is null or empty.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;

/**
 *    desc   : 加载对话框，转圈加一行提示文字（文字为空时不显示）
 */
public final class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.loading_dialog);
        // Only touches outside are blocked; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        TextView messageView = findViewById(R.id.tv_loading_message);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
