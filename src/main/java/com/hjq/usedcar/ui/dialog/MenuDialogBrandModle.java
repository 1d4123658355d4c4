/*
 * Dialog listing one brand's car series and returning the tapped one. setList swaps the adapter
 * data, the item click dismisses and reports the position and SortBrandModleBean, and the cancel
 * view dismisses and reports onCancel. It has its own OnListener, separate from MenuDialog's, with
 * an empty default onCancel so callers may implement only onSelected.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.http.response.SortBrandModleBean;

import java.util.List;

/**
 *    desc   : 车系选择对话框（选品牌后列出该品牌的车系）
 */
public final class MenuDialogBrandModle {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mCancelView;
        /**
         * Holds the series list directly, so no separate data field is needed; each row shows
         * getCatenaName.
         */
        private final BaseQuickAdapter<SortBrandModleBean, BaseViewHolder> mAdapter;

        private OnListener<SortBrandModleBean> mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.brand_modle_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);

            RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            // Only the cancel view is registered for clicks.
            setOnClickListener(mCancelView);

            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            mAdapter = new BaseQuickAdapter<SortBrandModleBean, BaseViewHolder>(R.layout.item_str) {
                @Override
                protected void convert(BaseViewHolder helper, SortBrandModleBean item) {
                    helper.setText(R.id.tv, item.getCatenaName());
                }
            };
            recyclerView.setAdapter(mAdapter);
            // 选中车系后关闭对话框，再通知监听器
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                dismiss();
                if (mListener != null) {
                    // getItem reads the adapter's current list, so the reported item is the one in
                    // the tapped row.
                    mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
                }
            });
        }

        public Builder setList(List<SortBrandModleBean> data) {
            // setNewData replaces any earlier list.
            mAdapter.setNewData(data);
            return this;
        }

        public Builder setListener(OnListener<SortBrandModleBean> listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Generic, though this builder uses it only with SortBrandModleBean.
     */
    public interface OnListener<T> {

        /**
         * 选择车系时回调
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
