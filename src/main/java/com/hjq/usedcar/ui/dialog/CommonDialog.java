/*
 * Shared base for dialogs with a title, a cancel and a confirm button. A subclass passes its own
 * layout and view ids to the constructor and implements onConfirm and onCancel; onClick dismisses
 * the dialog and then routes the pressed button to one of them. The self-typed parameter B lets
 * setTitle, setConfirm and setCancel return the subclass type for chaining.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.usedcar.aop.SingleClick;

/**
 *    desc   : 带标题、取消和确定按钮的对话框（消息、日期对话框共用）
 */
public final class CommonDialog {

    /**
     * The casts of this to B hold as long as each subclass names itself as B, as
     * DateDialog.Builder does.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>>
            extends BaseDialog.Builder<B> {

        private final TextView mTitleView;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        /**
         * Package-private, so only builders in this package can extend it.
         */
        Builder(Context context, int layoutId, int titleId, int cancelId, int confirmId) {
            super(context);

            setContentView(layoutId);
            setAnimStyle(BaseDialog.ANIM_SCALE);

            mTitleView = findViewById(titleId);
            mCancelView = findViewById(cancelId);
            mConfirmView = findViewById(confirmId);

            setOnClickListener(mCancelView, mConfirmView);
        }

        /**
         * 标题可以为空，为空时不显示
         */
        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            // TextUtils.isEmpty treats null and zero length alike, hiding the title for either.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            return (B) this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // 点击任一按钮都会关闭对话框，再通知监听器
            dismiss();
            if (v == mConfirmView) {
                onConfirm();
            } else if (v == mCancelView) {
                onCancel();
            }
        }

        /** 点击了确定 */
        protected abstract void onConfirm();

        /** 点击了取消 */
        protected abstract void onCancel();
    }
}
