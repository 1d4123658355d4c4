/*
 * Date picker dialog built on CommonDialog.Builder: the constructor supplies its layout and button
 * ids, and the two abstract hooks forward the picker's date or the cancel to an optional listener.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.widget.DatePicker;

import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;

/**
 *    desc   : 日期选择对话框（年月日）
 */
public final class DateDialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder> {

        private final DatePicker mDatePicker;

        private OnListener mListener;

        public Builder(Context context) {
            super(context, R.layout.date_dialog, R.id.tv_date_title,
                    R.id.tv_date_cancel, R.id.tv_date_confirm);
            // Looked up after super has set the layout, which the lookup needs.
            mDatePicker = findViewById(R.id.dp_date);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        protected void onConfirm() {
            // Without a listener, confirm only closes the dialog. DatePicker months run 0 to 11,
            // so a March date reads as 2 and is reported as 3.
            if (mListener != null) {
                // 月份从 1 开始
                mListener.onSelected(getDialog(), mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
            }
        }

        @Override
        protected void onCancel() {
            // Without a listener, cancel only closes the dialog.
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调，month 从 1 开始
         */
        void onSelected(BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
