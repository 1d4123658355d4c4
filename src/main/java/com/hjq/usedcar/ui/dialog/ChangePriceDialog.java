/*
 * Builds a dialog that shows caller-supplied text fields and an image next to an editable price
 * field. The caller sets up the display views through the chained setters, then gets the typed
 * price through OnListener.onCompleted when the submit view is clicked, or onCancel when the close
 * view is clicked.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;

/**
 *    desc   : 修改价格dkhj弹窗
 */
@SuppressWarnings("unused")
public final class ChangePriceDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        // 关闭
        private final ImageView mCloseView;
        // 价格
        private final EditText et_price;
        // 提交
        private final TextView tv_submit;

        private final TextView tv_title;
        private final TextView tv_fq;
        private final TextView tv_price;
        private final TextView tv_sf;
        private final TextView tv_time;
        private final TextView tv_servicecharge;
        private final ImageView iv;


        // 自动关闭
        private boolean mAutoDismiss = true;
        // 完成监听
        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            // The layout must be inflated before the findViewById lookups below, or they would
            // find no views.
            setContentView(R.layout.change_price_dialog);
            // Back press and outside touches do not close the dialog, so the close and submit
            // views are the only ways out.
            setCancelable(false);

            mCloseView = findViewById(R.id.iv_pay_close);
            et_price = findViewById(R.id.et_price);
            tv_submit = findViewById(R.id.tv_submit);

            tv_title = findViewById(R.id.tv_title);
            tv_fq = findViewById(R.id.tv_fq);
            tv_time = findViewById(R.id.tv_time);
            tv_price = findViewById(R.id.tv_price);
            tv_servicecharge = findViewById(R.id.tv_servicecharge);
            tv_sf = findViewById(R.id.tv_sf);
            iv = findViewById(R.id.iv);

            // 设置点击事件
            setOnClickListener(mCloseView,tv_submit);
        }


        public Builder setTitle(CharSequence message) {
            tv_title.setText(message);
            return this;
        }
        public Builder setFq(CharSequence message) {
            tv_fq.setText(message);
            return this;
        }
        public Builder setTime(CharSequence message) {
            tv_time.setText(message);
            return this;
        }
        public Builder setPrice(CharSequence message) {
            tv_price.setText(message);
            return this;
        }
        public Builder setSf(CharSequence message) {
            // The down-payment line is written only if tv_fq already shows "分期", so setFq must be
            // called first. For example, setSf("3") gives "首付3万"; with any other tv_fq text, tv_sf
            // keeps its layout value.
            if (tv_fq.getText().equals("分期")) tv_sf.setText("首付" + message + "万");
            return this;
        }
        public Builder setServiceCharge(CharSequence message) {
            tv_servicecharge.setText(message);
            return this;
        }
        public Builder setImg(CharSequence message) {
            // CenterCrop runs before RoundedCorners(5), so the 5-pixel corners are cut from the
            // cropped image filling iv.
            Glide.with(getContext())
                    .load(message)
                    .apply((new RequestOptions().transform(new CenterCrop(), new RoundedCorners(5))))
                    .into(iv);
            return this;
        }
        /**
         * This flag only affects the close view, because submit always dismisses.
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                // 如果设置了自动关闭
                if (mAutoDismiss) {
                    // Dismissing happens before onCancel, so the listener sees an already closed
                    // dialog unless auto dismiss was turned off.
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
            if (view == tv_submit) {
                if (mListener != null) {
                    // The raw field text is passed on unchecked and may be empty, so the listener
                    // must parse and validate it.
                    mListener.onCompleted(getDialog(), et_price.getText().toString());
                }
                // Runs after the callback and whether or not a listener is set.
                dismiss();
            }
        }
    }

    public interface OnListener {

        /**
         * 点击完成时回调
         */
        void onCompleted(BaseDialog dialog, String text);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
