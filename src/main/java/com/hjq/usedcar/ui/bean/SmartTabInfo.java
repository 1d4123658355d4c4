package com.hjq.usedcar.ui.bean;

import com.hjq.usedcar.ui.fragment.MyOrderItemFragment;
import com.hjq.usedcar.ui.fragment.UsedCarMomentsItemFragment;

/**
 * Tab entry. Each constructor fills only one of mClazz or mClazz1 and leaves the other null, so
 * read the one that matches the constructor used.
 */
public class SmartTabInfo {

    public String mTitle;
    public String mValue;

    /**
     * Holds a fragment instance, not a Class.
     */
    public UsedCarMomentsItemFragment mClazz ;

    public MyOrderItemFragment mClazz1;

    public String getmTitle() {
        return mTitle;
    }
    public String getmValue() {
        return mValue;
    }

    public SmartTabInfo(String title, UsedCarMomentsItemFragment clazz,String value) {
        mTitle = title;
        mClazz = clazz;
        mValue = value;
    }
    public SmartTabInfo(String title, MyOrderItemFragment clazz1,String value) {
        mTitle = title;
        mClazz1 = clazz1;
        mValue = value;
    }
}
