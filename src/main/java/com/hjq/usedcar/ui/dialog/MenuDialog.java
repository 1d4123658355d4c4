/*
 * List dialogs built on a generic ListBuilder: a subclass only says how to render an item through
 * getText, and ListBuilder fills a ListView and reports either the tapped position and item or a
 * cancel. Builder is the concrete form for DictBean entries. setList must run before rows can be
 * tapped, because onItemClick reads mData by position. Both a tap and the cancel button dismiss
 * the dialog before the listener is told.
 */
package com.hjq.usedcar.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hjq.base.BaseDialog;
import com.hjq.usedcar.R;
import com.hjq.usedcar.aop.SingleClick;
import com.hjq.usedcar.http.response.DictBean;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 菜单选择框（字典数据）
 */
public final class MenuDialog {

    public static final class Builder extends ListBuilder<Builder, DictBean> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        CharSequence getText(DictBean data) {
            // The row shows getValue, while the whole DictBean is passed to onSelected.
            return data.getValue();
        }
    }

    /**
     * 列表选择框的公共部分，车系和发动机选择框也用它
     */
    @SuppressWarnings("unchecked")
    public abstract static class ListBuilder<B extends ListBuilder<B, T>, T>
            extends BaseDialog.Builder<B> implements AdapterView.OnItemClickListener {

        private final ListView mListView;

        /**
         * Indexes match the adapter's rows because setList builds the texts in the same order.
         */
        private List<T> mData;
        private OnListener<T> mListener;

        ListBuilder(Context context) {
            super(context);

            setContentView(R.layout.menu_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);

            mListView = findViewById(R.id.lv_menu_list);
            mListView.setOnItemClickListener(this);
            // The cancel view is the only view registered for clicks, so onClick needs no check of
            // which view fired.
            setOnClickListener(findViewById(R.id.tv_menu_cancel));
        }

        /**
         * 条目显示的文字
         */
        abstract CharSequence getText(T data);

        public B setList(List<T> data) {
            mData = data;
            List<CharSequence> texts = new ArrayList<>();
            // An empty list gives an empty menu.
            for (T item : data) {
                texts.add(getText(item));
            }
            mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, texts));
            return (B) this;
        }

        public B setListener(OnListener<T> listener) {
            mListener = listener;
            return (B) this;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The dialog is already closed when the listener runs.
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), position, mData.get(position));
            }
        }

        /**
         * 取消按钮
         */
        @SingleClick
        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener != null) {
                mListener.onCancel(getDialog());
            }
        }
    }

    /**
     * onCancel has no default here, so each listener implements both methods.
     */
    public interface OnListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
