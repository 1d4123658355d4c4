/*
 * Pairs a tab title with a Class and a Bundle; the public value field is not set by the
 * constructor and stays null.
 */
package com.hjq.usedcar.ui.bean;

import android.os.Bundle;

public class SmartTabInfoType {

    public String mTitle;
    public String value ;
    public Class<?> mClazz ;
    public Bundle mBundle ;


    public SmartTabInfoType(String title, Class<?> clazz, Bundle bundle) {
        mTitle = title;
        mClazz = clazz;
        mBundle = bundle;
    }
}
