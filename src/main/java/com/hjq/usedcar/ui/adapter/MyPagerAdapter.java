/*
 * Builds one UsedCarMomentsItemFragment per tab and passes the tab's mValue as its "type"
 * argument. The page count and the titles come from the same list.
 */
package com.hjq.usedcar.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hjq.usedcar.ui.bean.SmartTabInfo;
import com.hjq.usedcar.ui.fragment.UsedCarMomentsItemFragment;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    /**
     * 默认选择项
     */
    private int defItem;

    /**
     * 数据源
     */
    private ArrayList<SmartTabInfo> mSmartTabInfos;

    public MyPagerAdapter(FragmentManager fragmentManager, Context context, ArrayList<SmartTabInfo> smartTabInfos) {
        super(fragmentManager);
        mContext = context;
        mSmartTabInfos = smartTabInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment each call. FragmentPagerAdapter calls getItem only when its
        // manager holds no fragment for that position, so argument changes do not reach pages that
        // already exist.
        UsedCarMomentsItemFragment fragment = new UsedCarMomentsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", mSmartTabInfos.get(position).getmValue());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The constructor keeps the caller's list itself, so the page count follows any later
        // change to it once the adapter is notified.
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
        // Stores the position and asks the pager to refresh its pages.
        defItem = position;
        notifyDataSetChanged();
    }
}
