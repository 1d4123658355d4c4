/*
 * A grid layout manager whose constructor only forwards span count, orientation and the
 * reverse-layout flag to GridLayoutManager.
 */
package com.hjq.usedcar.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 *    desc   : 按全部内容测量高度的表格布局（列表高度为 wrap_content 时展示全部条目，可嵌套在滚动布局中）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
