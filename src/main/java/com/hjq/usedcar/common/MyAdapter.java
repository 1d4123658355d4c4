/*
 * Adapter base that holds a replaceable data list.
 */
package com.hjq.usedcar.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 *    desc   : 项目中的 RecyclerView 适配器基类，持有数据列表
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    /** 列表数据 */
    private List<T> mDataSet;

    public MyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // No list set yet means an empty list, not an error.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * 设置新的数据
     */
    public void setData(List<T> data) {
        // The list is stored as given, and notifyDataSetChanged rebinds every row.
        mDataSet = data;
        notifyDataSetChanged();
    }

    /**
     * 获取某个位置上的数据
     */
    public T getItem(int position) {
        // The position must be within the current list; no list set means this throws.
        return mDataSet.get(position);
    }
}
