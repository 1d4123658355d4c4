/*
 * Renders each filter group of the search side panel as a title plus a three-column grid of
 * options, built by a fresh SortListScreenItemAdapter on every bind, and keeps one option checked
 * per group. Groups named "马力" and "车辆价格" also show a RangeSeekBar and a label. For those groups,
 * both dragging the bar and tapping a grid option write the chosen range back into the group's
 * SearchScreenBean through setMin and setMax, so the bean always holds the current selection.
 * Price is kept in raw units on the bean and shown on the bar divided by 10000, while horsepower
 * values pass through unchanged.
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
import com.hjq.usedcar.http.response.SearchScreenBean;
import com.hjq.usedcar.utils.FullyGridLayoutManager;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

/**
 * 搜索筛选侧滑 适配器
 */
public class SortListScreenListAdapter extends BaseQuickAdapter<SearchScreenBean, BaseViewHolder> {
    /**
     * Used to build the grid layout manager and the inner option adapter on every bind.
     */
    private Context context;
    //区间选择
    private String beforehandPriceMin = null;
    private String beforehandPriceMax = null;
    private String horsepowerMin = null;
    private String horsepowerMax = null;
    private String drivingFormCode = null;

    private String emissionCode = null;
    /**
     * Last whole-number values from the horsepower bar; one copy is shared by every row this
     * adapter binds, and it is only read inside the listener that just set it.
     */
    private int seek_horsepower_min = 0;
    private int seek_horsepower_max = 0;
    /**
     * Last whole-number values from the price bar, in bar units, which are the raw price divided
     * by 10000.
     */
    private int seek_price_min = 0;
    private int seek_price_max = 0;

    public SortListScreenListAdapter(Context context) {
        // One row layout serves every group; it holds the title, the option grid and both range
        // sections.
        super(R.layout.item_search_screen);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchScreenBean item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView rvList = helper.getView(R.id.rv_data);
        // Both range sections are hidden first because a recycled row may still show the section
        // of an earlier group; only a matching group name turns one back on.
        helper.getView(R.id.ll_horsepower).setVisibility(View.GONE);
        helper.getView(R.id.ll_price).setVisibility(View.GONE);
        // A new layout manager and a new inner adapter are created on each bind, so option state
        // lives in the bean's list and not in the view.
        rvList.setLayoutManager(new FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        SortListScreenItemAdapter sortListScreenItemAdapter = new SortListScreenItemAdapter(context);
        rvList.setAdapter(sortListScreenItemAdapter);
        sortListScreenItemAdapter.setNewData(item.getList());
        // Single choice: clears the check on every option, checks the tapped one and redraws the
        // grid; for the two range groups this listener is replaced further down.
        sortListScreenItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < sortListScreenItemAdapter.getData().size(); i++) {
                    sortListScreenItemAdapter.getData().get(i).setCheck(false);
                }
                sortListScreenItemAdapter.getData().get(position).setCheck(true);
                sortListScreenItemAdapter.notifyDataSetChanged();
            }
        });
        TextView tv_horsepower = helper.getView(R.id.tv_horsepower);
        TextView tv_price = helper.getView(R.id.tv_price);
        //区间选择
        //马力
        if (item.getName().equals("马力")) {
            helper.getView(R.id.ll_horsepower).setVisibility(View.VISIBLE);
            RangeSeekBar seekbar_horsepower = helper.getView(R.id.seekbar_horsepower);
            // getMin and getMax must hold whole-number strings, because Float.valueOf and
            // Integer.valueOf throw on anything else.
            seekbar_horsepower.setProgress(Float.valueOf(item.getMin()), Float.valueOf(item.getMax()));
            // Label rule, e.g. min 0 and max 600 shows "不限", min 200 and max 600 shows "200以上",
            // and min 100 and max 300 shows "100 - 300".
            if (Integer.valueOf(item.getMax()) == 600) {
                if (Integer.valueOf(item.getMin()) == 600 || Integer.valueOf(item.getMin()) == 0) {
                    tv_horsepower.setText("不限");
                } else {
                    tv_horsepower.setText(Integer.valueOf(item.getMin()) + "以上");
                }
            } else {
                tv_horsepower.setText(Integer.valueOf(item.getMin()) + " - " + Integer.valueOf(item.getMax()));
            }
            seekbar_horsepower.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                    // The casts truncate, so a drag reporting 245.7 is stored and shown as 245.
                    seek_horsepower_min = (int) min;
                    seek_horsepower_max = (int) max;
                    if (seek_horsepower_max == 600) {
                        if (seek_horsepower_min == 600 || seek_horsepower_min == 0) {
                            tv_horsepower.setText("不限");
                        } else {
                            tv_horsepower.setText(seek_horsepower_min + "以上");
                        }
                    } else {
                        tv_horsepower.setText(seek_horsepower_min + " - " + seek_horsepower_max);
                    }

                    // Writing back into the bean keeps the dragged range when the row is rebound
                    // or the bean is read later.
                    item.setMin(String.valueOf(seek_horsepower_min));
                    item.setMax(String.valueOf(seek_horsepower_max));
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });
            // Replaces the plain single-choice listener: besides checking the option, it moves the
            // bar to the option's bounds and copies those bound strings into the bean, so the
            // option's values must parse as floats.
            sortListScreenItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (int i = 0; i < sortListScreenItemAdapter.getData().size(); i++) {
                        sortListScreenItemAdapter.getData().get(i).setCheck(false);
                    }
                    sortListScreenItemAdapter.getData().get(position).setCheck(true);
                    sortListScreenItemAdapter.notifyDataSetChanged();
                    seekbar_horsepower.setProgress(Float.parseFloat(sortListScreenItemAdapter.getData().get(position).getItemMinValue()), Float.parseFloat(sortListScreenItemAdapter.getData().get(position).getItemMaxValue()));
                    item.setMin(sortListScreenItemAdapter.getData().get(position).getItemMinValue());
                    item.setMax(sortListScreenItemAdapter.getData().get(position).getItemMaxValue());
                }
            });
        }

        if (item.getName().equals("车辆价格")) {
            helper.getView(R.id.ll_price).setVisibility(View.VISIBLE);
            RangeSeekBar seekbar_price = helper.getView(R.id.seekbar_price);
            // The bar works in units of 10000, e.g. a bean min "50000" and max "300000" place the
            // thumbs at 5 and 30.
            seekbar_price.setProgress(Float.valueOf(item.getMin()) / 10000, Float.valueOf(item.getMax()) / 10000);
            // Integer division drops the remainder for the label, so a max of "705000" still
            // counts as 70, and a min of "55000" shows as 5.
            if (Integer.valueOf(item.getMax()) / 10000 == 70) {
                if (Integer.valueOf(item.getMin()) / 10000 == 70 || Integer.valueOf(item.getMin()) == 0) {
                    tv_price.setText("不限");
                } else {
                    tv_price.setText(Integer.valueOf(item.getMin()) / 10000 + "万以上");
                }
            } else {
                tv_price.setText(Integer.valueOf(item.getMin()) / 10000 + "万 - " + Integer.valueOf(item.getMax()) / 10000 + "万");
            }
            seekbar_price.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                    // The bar reports values in units of 10000, so 5 and 30 here label the row "5万
                    // - 30万".
                    seek_price_min = (int) min;
                    seek_price_max = (int) max;
                    if (seek_price_max == 70) {
                        if (seek_price_min == 70 || seek_price_min == 0) {
                            tv_price.setText("不限");
                        } else {
                            tv_price.setText(seek_price_min + "万以上");
                        }
                    } else {
                        tv_price.setText(seek_price_min + "万 - " + seek_price_max + "万");
                    }

                    // Converted back to raw units for the bean, e.g. bar values 5 and 30 become
                    // "50000" and "300000".
                    item.setMin(String.valueOf(seek_price_min * 10000));
                    item.setMax(String.valueOf(seek_price_max * 10000));
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    //开始滑动
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                    //停止滑动
                }
            });
            // Same as the horsepower handler, except that the option bounds are divided by 10000
            // for the bar but stored on the bean unchanged.
            sortListScreenItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    for (int i = 0; i < sortListScreenItemAdapter.getData().size(); i++) {
                        sortListScreenItemAdapter.getData().get(i).setCheck(false);
                    }
                    sortListScreenItemAdapter.getData().get(position).setCheck(true);
                    sortListScreenItemAdapter.notifyDataSetChanged();
                    //设置价格区间
                    seekbar_price.setProgress(Float.parseFloat(sortListScreenItemAdapter.getData().get(position).getItemMinValue()) / 10000, Float.parseFloat(sortListScreenItemAdapter.getData().get(position).getItemMaxValue()) / 10000);
                    //赋值给需要上传的对象
                    item.setMin(sortListScreenItemAdapter.getData().get(position).getItemMinValue());
                    item.setMax(sortListScreenItemAdapter.getData().get(position).getItemMaxValue());
                }
            });
        }

    }

}
