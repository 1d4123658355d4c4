/*
 * Builds a message dialog on CommonDialog.Builder by adding a body text view. The base builder
 * gets the layout and the title, cancel and confirm view ids. The overridden onConfirm and
 * onCancel hooks pass the current dialog to an optional OnListener.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;

/**
 *    desc   : 消息对话框
 */
public final class MessageDialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder> {

        private final TextView mMessageView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context, R.layout.message_dialog, R.id.tv_message_title,
                    R.id.tv_message_cancel, R.id.tv_message_confirm);
            mMessageView = findViewById(R.id.tv_message_message);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            // Empty or null text hides the message view entirely, so the dialog collapses to title
            // and buttons.
            mMessageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onConfirm() {
            // With no listener set, this builder ignores the click.
            if (mListener != null) {
                mListener.onConfirm(getDialog());
            }
        }

        @Override
        protected void onCancel() {
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
