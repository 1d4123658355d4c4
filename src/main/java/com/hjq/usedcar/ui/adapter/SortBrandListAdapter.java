/*
 * Builds a brand list grouped by initials. convert shows the initials header only on the first row
 * of each group, using first-character matching. Rows whose initials are "热搜品牌" show a nested
 * four-column grid instead of the name. Each bind creates a SortBrandGridAdapter filled with the
 * list given to the constructor, and tapping a tile passes that brand to
 * CheckBrandClick.checkBrand. The rows themselves come from the BaseQuickAdapter data, while every
 * nested grid uses the constructor list.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.usedcar.R;
import com.hjq.usedcar.http.response.SortBrandBean;
import com.hjq.usedcar.utils.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SortBrandListAdapter extends BaseQuickAdapter<SortBrandBean.SortBrandItemBean, BaseViewHolder> {
    /**
     * The list passed into every nested grid; the rows of this adapter come from getData()
     * instead.
     */
    private List<SortBrandBean.SortBrandItemBean> list = new ArrayList<>();
    private CheckBrandClick checkBrandClick;
    private Context context;
    /**
     * Receives the brand tapped in a nested grid.
     */
    public interface CheckBrandClick {
        void checkBrand(SortBrandBean.SortBrandItemBean sortBrandItemBean);
    }

    public SortBrandListAdapter(Context context, List<SortBrandBean.SortBrandItemBean> list,CheckBrandClick checkBrandClick) {
        super(R.layout.item_sort_brand_list);
        this.context = context;
        this.list = list;
        this.checkBrandClick=checkBrandClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortBrandBean.SortBrandItemBean item) {
        TextView tv_brandInitials = helper.getView(R.id.tv_brandInitials);

        RecyclerView rvGrid = helper.getView(R.id.rv_grid);
        TextView tvName = helper.getView(R.id.tv_name);
        // Example: with initials A, A, B, row 1 gets section 'A' (65). The first 'A' is at row 0,
        // so row 1 hides its header.
        int section = getSectionForPosition(helper.getPosition());
        if (helper.getAdapterPosition() == getPositionForSection(section)) {
            tv_brandInitials.setVisibility(View.VISIBLE);
            tv_brandInitials.setText(item.getBrandInitials());
        } else {
            tv_brandInitials.setVisibility(View.GONE);
        }

        tvName.setText(item.getBrandName());

        // Only this exact initials string switches the row to the grid; every other row shows its
        // name.
        if (item.getBrandInitials().equals("热搜品牌")) {
            rvGrid.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
        } else {
            rvGrid.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
        }

        // The grid and its adapter are rebuilt on every bind, including rows where the grid stays
        // hidden.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        rvGrid.setLayoutManager(manager);
        final SortBrandGridAdapter sortBrandGridAdapter = new SortBrandGridAdapter(mContext,checkBrandClick);
        rvGrid.setAdapter(sortBrandGridAdapter);
        sortBrandGridAdapter.setNewData(list);
        sortBrandGridAdapter.notifyDataSetChanged();
        sortBrandGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The brand comes from the grid adapter's data at the tapped grid position.
                checkBrandClick.checkBrand(sortBrandGridAdapter.getData().get(position));
            }
        });
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans getData() from the top, uppercasing each initials string. It returns the first
        // index whose first char equals the section, or -1.
        int item_count = getData().size();
        for (int i = 0; i < item_count; i++) {
            String sortStr = getData().get(i).getBrandInitials().toUpperCase();
            if (sortStr.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Raw char code of the first initials character; an empty initials string throws
        // StringIndexOutOfBoundsException.
        return getData().get(position).getBrandInitials().charAt(0);
    }
}
