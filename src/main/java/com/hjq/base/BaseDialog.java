package com.hjq.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.hjq.usedcar.R;

/**
 *    desc   : Dialog 基类
 */
public class BaseDialog extends AppCompatDialog {

    /** 缩放动画 */
    public static final int ANIM_SCALE = R.style.ScaleAnimStyle;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class Builder<B extends Builder> implements View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 设置布局，宽高取布局根节点的 layout_width 和 layout_height
         */
        public B setContentView(int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        /**
         * 设置窗口动画，例如 {@link BaseDialog#ANIM_SCALE}
         */
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        /**
         * 设置对话框的位置，例如 {@link Gravity#CENTER}
         */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * 是否可以取消（返回键和点击外部）
         */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        /**
         * 设置点击事件，回调时带上对话框
         */
        public <V extends View> B setOnClickListener(int id, OnClickListener<V> listener) {
            findViewById(id).setOnClickListener(view -> listener.onClick(getDialog(), (V) view));
            return (B) this;
        }

        /**
         * 给这些 View 设置当前 Builder 为点击监听
         */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {}

        public <V extends View> V findViewById(int id) {
            return mContentView.findViewById(id);
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * 创建对话框
         */
        private BaseDialog create() {
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable);

            Window window = mDialog.getWindow();
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = params.width;
            attributes.height = params.height;
            attributes.windowAnimations = mAnimStyle;
            attributes.gravity = mGravity;
            window.setAttributes(attributes);
            return mDialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * 点击监听器
     */
    public interface OnClickListener<V extends View> {

        void onClick(BaseDialog dialog, V view);
    }
}
