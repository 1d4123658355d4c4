/*
 * Builds an update prompt that shows a version name and a change log. Its update button opens the
 * download URL through a VIEW intent, and its close button dismisses the prompt. Force mode hides
 * the close button and turns off cancellation. In force mode the update click also leaves the
 * dialog open, so the user cannot get past it.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;

/**
 *    desc   : 升级对话框
 */
public final class UpdateDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        /** 下载地址 */
        private String mDownloadUrl;
        /** 是否强制更新 */
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.update_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);

            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);

            // Registers this builder as the click handler for both buttons, and onClick tells them
            // apart by reference.
            setOnClickListener(mUpdateView, mCloseView);
        }

        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            return this;
        }

        /**
         * 强制更新时不显示关闭按钮，也不能取消
         */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Cancelable is always the inverse of force, so turning force off makes the dialog
            // cancelable again.
            setCancelable(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mCloseView) {
                dismiss();
            } else if (v == mUpdateView) {
                // 交给浏览器下载新版本，强制更新时对话框保留
                if (!mForceUpdate) {
                    dismiss();
                }
                // mDownloadUrl must be set before the click, because Uri.parse throws on null.
                // startActivity throws if no app handles the VIEW intent.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
            }
        }
    }
}
