/*
 * Builds one MyOrderItemFragment per tab and hands it the tab's mValue under the "type" argument
 * key. The page count and the titles are read from the same list.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hjq.usedcar.ui.bean.SmartTabInfoA;
import com.hjq.usedcar.ui.fragment.MyOrderItemFragment;

import java.util.ArrayList;

public class MyPagerAdapterA extends FragmentPagerAdapter {

    private Context mContext;

    /**
     * 默认选择项
     */
    private int defItem;

    /**
     * 数据源
     */
    private ArrayList<SmartTabInfoA> mSmartTabInfos;

    public MyPagerAdapterA(FragmentManager fragmentManager, Context context, ArrayList<SmartTabInfoA> smartTabInfos) {
        super(fragmentManager);
        mContext = context;
        mSmartTabInfos = smartTabInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment each call. FragmentPagerAdapter calls getItem only when no
        // fragment exists for that position, so later list edits do not change arguments of pages
        // already created.
        MyOrderItemFragment fragment = new MyOrderItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", mSmartTabInfos.get(position).getmValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The list is the caller's own instance, so edits to it change the page count once the
        // adapter is notified.
        return mSmartTabInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mSmartTabInfos.get(position).mTitle;
    }

    /**
     * 设置默认选择项
     */
    public void setDefSelect(int position) {
        // Records the position and triggers a pager refresh.
        defItem = position;
        notifyDataSetChanged();
    }
}
