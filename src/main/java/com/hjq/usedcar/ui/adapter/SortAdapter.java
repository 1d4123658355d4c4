/*
 * Backs a letter-indexed city ListView built from SortModel rows. getView reuses rows through a
 * ViewHolder and shows a section header only on the first row of each section, found by comparing
 * getSectionForPosition with getPositionForSection. Rows of type 1 show a four-column city grid
 * instead of a title. The grid under "最近访问城市" shows list_zj, and the grid under "热门城市" shows six
 * fixed cities. A tap in either grid calls OnTopCityClick.onGetCity with the tapped CityInfoBean.
 * updateListView swaps in a new list and refreshes.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.usedcar.R;
import com.hjq.usedcar.ui.bean.CityInfoBean;
import com.hjq.usedcar.ui.bean.SortModel;
import com.hjq.usedcar.utils.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The rows being shown. getCount calls size() on it, so it must be non-null whenever the
     * ListView asks for a count.
     */
    private List<SortModel> list = null;
    /**
     * Cities shown in the grid of the row labelled "最近访问城市"; that is the only place this list is
     * read.
     */
    private List<CityInfoBean> list_zj = null;
    private Context mContext;
    /**
     * Called with the tapped city from the item click listener of either nested grid, and also
     * handed to each AddressGridAdapter.
     */
    private OnTopCityClick onTopCityClick;

    public interface OnTopCityClick{
        void onGetCity(CityInfoBean cityInfoBean);
    }

    public SortAdapter(Context mContext, List<SortModel> list, List<CityInfoBean> list_zj,OnTopCityClick onTopCityClick) {
        this.mContext = mContext;
        this.list = list;
        this.list_zj = list_zj;
        this.onTopCityClick=onTopCityClick;
    }

    /**
     * Stores the caller's list reference rather than a copy, then rebinds every visible row.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are looked up once per inflated row and cached in its tag, so recycled rows
        // skip the findViewById calls.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.sortlistview_item, null);
            viewHolder.tvTitle = view.findViewById(R.id.title);
            viewHolder.tvLetter = view.findViewById(R.id.catalog);
            viewHolder.rvGrid = view.findViewById(R.id.rv_grid);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (list == null || list.isEmpty()) {
            return view;
        }
        // Example of the header rule: with labels A, A, B, row 1 has section 'A' (65). The first
        // row whose label starts with 'A' is 0, and 1 != 0, so only rows 0 and 2 show a letter.
        SortModel mContent = list.get(position);
        // 当前位置是该分类首次出现的位置时才显示分类标题
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        // The title is set on every row but is hidden below for grid rows.
        viewHolder.tvTitle.setText(this.list.get(position).getName());

        // Type 1 marks a grid row, and its label chooses which cities fill the grid. A type-1 row
        // with any other label shows the grid with whatever adapter it already held.
        if (list.get(position).getType() == 1) {
            viewHolder.rvGrid.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setVisibility(View.GONE);

            if (list.get(position).getSortLetters().equals("最近访问城市")) {
                // A new layout manager and adapter are built on every bind of this row, so no grid
                // state carries over from a recycled view.
                FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
                viewHolder.rvGrid.setLayoutManager(manager);
                final AddressGridAdapter addressGridAdapter = new AddressGridAdapter(mContext,onTopCityClick);
                viewHolder.rvGrid.setAdapter(addressGridAdapter);
                addressGridAdapter.setNewData(list_zj);
                addressGridAdapter.notifyDataSetChanged();
                // The tapped city is read from the grid adapter's own data by its position within
                // the grid, not by the outer list position.
                addressGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onTopCityClick.onGetCity((CityInfoBean) adapter.getData().get(position));
                    }
                });
            } else if (list.get(position).getSortLetters().equals("热门城市")) {
                // Rebuilt on each bind. The six entries fill the four-column grid as one full row
                // of 4 plus a second row of 2.
                List<CityInfoBean> cityList = new ArrayList<>();
                cityList.add(new CityInfoBean("北京市", "110000"));
                cityList.add(new CityInfoBean("上海市", "310000"));
                cityList.add(new CityInfoBean("天津市", "120000"));
                cityList.add(new CityInfoBean("深圳市", "440300"));
                cityList.add(new CityInfoBean("杭州市", "330100"));
                cityList.add(new CityInfoBean("重庆市", "500000"));
                FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
                viewHolder.rvGrid.setLayoutManager(manager);
                final AddressGridAdapter addressGridAdapter = new AddressGridAdapter(mContext,onTopCityClick);
                viewHolder.rvGrid.setAdapter(addressGridAdapter);
                addressGridAdapter.setNewData(cityList);
                addressGridAdapter.notifyDataSetChanged();
                addressGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        onTopCityClick.onGetCity((CityInfoBean) adapter.getData().get(position));
                    }
                });
            }
        } else {
            // Ordinary rows hide the grid and show the name.
            viewHolder.rvGrid.setVisibility(View.GONE);
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Holds the header letter, title and grid views of one inflated row.
     */
    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        RecyclerView rvGrid;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first character of the label as an int code, e.g. 'B' gives 66; an empty
        // label throws StringIndexOutOfBoundsException.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first index whose uppercased label starts with the
        // section char, or -1 when no label matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters().toUpperCase();
            if (sortStr.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用"热"代替。
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "热";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
