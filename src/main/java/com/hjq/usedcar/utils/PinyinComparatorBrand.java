/*
 * Orders brand items by plain String comparison of their initials, which is case-sensitive and
 * compares char by char.
 */
package com.hjq.usedcar.utils;

import com.hjq.usedcar.http.response.SortBrandBean;

import java.util.Comparator;

/**
 *    desc   : 品牌按拼音首字母排序
 */
public class PinyinComparatorBrand implements Comparator<SortBrandBean.SortBrandItemBean> {

    @Override
    public int compare(SortBrandBean.SortBrandItemBean o1, SortBrandBean.SortBrandItemBean o2) {
        return o1.getBrandInitials().compareTo(o2.getBrandInitials());
    }
}
