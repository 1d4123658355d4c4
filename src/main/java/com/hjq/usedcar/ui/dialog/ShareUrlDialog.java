/*
 * Builds a non-cancelable share dialog with a close icon and three share options. The chosen
 * option is reported to OnListener as the code "wx", "pyq" or "fz". All four views route to
 * onClick, which tells them apart by comparing view identity.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;

/**
 * 分享链接对话框
 */
public final class ShareUrlDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        /**
         * This flag applies to the close icon only; the three share options always dismiss.
         */
        private boolean mAutoDismiss = true;

        private final ImageView mCloseView;
        private LinearLayout ll_wx, ll_pyq, ll_fz;

        private ShareUrlDialog.OnListener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.share_url_dialog);
            setCancelable(false);

            mCloseView = findViewById(R.id.iv_pay_close);
            ll_wx = findViewById(R.id.ll_wx);
            ll_pyq = findViewById(R.id.ll_pyq);
            ll_fz = findViewById(R.id.ll_fz);

            setOnClickListener(mCloseView, ll_wx, ll_pyq, ll_fz);
        }


        public ShareUrlDialog.Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }



        public ShareUrlDialog.Builder setListener(ShareUrlDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // The close path dismisses first and then calls onCancel only if a listener exists.
            if (v == mCloseView) {
                if (mAutoDismiss) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }

            // The share options call mListener without a null check, so setListener must be called
            // before they can be tapped. The listener runs before dismiss.
            if (v == ll_wx) {
                mListener.onCompleted(getDialog(), "wx");
                dismiss();
            }

            if (v == ll_pyq) {
                mListener.onCompleted(getDialog(), "pyq");
                dismiss();
            }

            if (v == ll_fz) {
                mListener.onCompleted(getDialog(), "fz");
                dismiss();
            }

        }
    }

    public interface OnListener {

        /**
         * 选择分享方式时回调
         */
        void onCompleted(BaseDialog dialog, String typeName);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
