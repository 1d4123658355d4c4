/*
 * Sends a JSON-bodied request for a page of collected posts, filtered by label code and ordered by
 * a sort field and a direction.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 获取收藏贴子
 */
public final class CheckMomentsListApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "postserver/post/collection";
    }
    /**
     * setLabels stores into labelCode, which is the name sent.
     */
    public CheckMomentsListApi setLabels(String labels) {
        this.labelCode = labels;
        return this;
    }
    /**
     * Paging uses row for the page size and page for the page number.
     */
    public CheckMomentsListApi setSize(int size) {
        this.row = size;
        return this;
    }
    public CheckMomentsListApi setCurrent(int current) {
        this.page = current;
        return this;
    }
    /**
     * direction and sort are sent exactly as given, with no check in this class.
     */
    public CheckMomentsListApi setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public CheckMomentsListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }
    /**
     * Fields left unset stay null, or 0 for the ints.
     */
    private String labelCode;
    private int row;
    private int page;
    private String direction;
    private String sort;
}
