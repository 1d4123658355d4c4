/*
 * Builds each tab's fragment by instantiating the class stored in the tab entry, with the same
 * list supplying the page count and titles.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hjq.usedcar.ui.bean.SmartTabInfoType;

import java.util.ArrayList;

public class MyPagerAdapterType extends FragmentPagerAdapter {

    private Context mContext;

    /**
     * 默认选择项
     */
    private int defItem;

    /**
     * 数据源
     */
    private ArrayList<SmartTabInfoType> mSmartTabInfos;

    public MyPagerAdapterType(FragmentManager fragmentManager, Context context, ArrayList<SmartTabInfoType> smartTabInfos) {
        super(fragmentManager);
        mContext = context;
        mSmartTabInfos = smartTabInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate creates the fragment reflectively from its class name without
        // arguments, so each mClazz needs a public no-argument constructor.
        return Fragment.instantiate(mContext, mSmartTabInfos.get(position).mClazz.getName());
    }

    @Override
    public int getCount() {
        // The caller's list is kept as is, so its size drives the page count.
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
        // Records the position, then refreshes the pager.
        defItem = position;
        notifyDataSetChanged();
    }

}
