/*
 * Filter group parsed from data.
 */
package com.hjq.usedcar.http.response;

import java.util.List;

/**
 * 筛选分组：分组名、可选项，以及马力、车辆价格两组滑动条的当前区间（文本形式的整数）
 */
public class SearchScreenBean {

    private String name;
    private List<SortItemBean> list;
    private String min;
    private String max;

    public String getName() {
        return name;
    }

    public List<SortItemBean> getList() {
        return list;
    }

    public String getMin() {
        return min;
    }

    /**
     * Only min and max have setters, so the group's name and options stay as parsed while the
     * range is updated from the sliders.
     */
    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
