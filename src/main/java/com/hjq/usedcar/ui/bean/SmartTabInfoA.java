package com.hjq.usedcar.ui.bean;

import com.hjq.usedcar.ui.fragment.MyOrderItemFragment;
import com.hjq.usedcar.ui.fragment.UsedCarMomentsItemFragment;

/**
 * The only constructor sets mClazz1, so mClazz stays null unless it is assigned through the public
 * field.
 */
public class SmartTabInfoA {

    public String mTitle;
    public String mValue;

    public UsedCarMomentsItemFragment mClazz ;

    public MyOrderItemFragment mClazz1;

    public String getmTitle() {
        return mTitle;
    }
    public String getmValue() {
        return mValue;
    }



    public SmartTabInfoA(String title, MyOrderItemFragment clazz1,String value) {
        mTitle = title;
        mClazz1 = clazz1;
        mValue = value;
    }
}
