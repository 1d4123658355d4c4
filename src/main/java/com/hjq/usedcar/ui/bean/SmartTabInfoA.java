package com.hjq.usedcar.ui.bean;

import com.hjq.usedcar.ui.fragment.MyOrderItemFragment;
import com.hjq.usedcar.ui.fragment.UsedCarMomentsItemFragment;

/**
 * The only constructor sets mOrderFragment, so mMomentsFragment stays null unless it is assigned through the public
 * field.
 */
public class SmartTabInfoA {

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



    public SmartTabInfoA(String title, MyOrderItemFragment fragment,String value) {
        mTitle = title;
        mOrderFragment = fragment;
        mValue = value;
    }
}
