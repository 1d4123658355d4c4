package com.hjq.usedcar.ui.bean;

import com.hjq.usedcar.ui.fragment.MyOrderItemFragment;
import com.hjq.usedcar.ui.fragment.UsedCarMomentsItemFragment;

/**
 * Tab entry. Each constructor fills only one of mMomentsFragment or mOrderFragment and leaves the other null, so
 * read the one that matches the constructor used.
 */
public class SmartTabInfo {

    public String mTitle;
    public String mValue;

    public UsedCarMomentsItemFragment mMomentsFragment ;

    public MyOrderItemFragment mOrderFragment;

    public String getmTitle() {
        return mTitle;
    }
    public String getmValue() {
        return mValue;
    }

    public SmartTabInfo(String title, UsedCarMomentsItemFragment fragment,String value) {
        mTitle = title;
        mMomentsFragment = fragment;
        mValue = value;
    }
    public SmartTabInfo(String title, MyOrderItemFragment fragment,String value) {
        mTitle = title;
        mOrderFragment = fragment;
        mValue = value;
    }
}
