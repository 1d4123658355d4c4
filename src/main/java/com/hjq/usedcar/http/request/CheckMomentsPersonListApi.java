/*
 * Sends a JSON-bodied request for a page of one user's collected posts. It carries the user's
 * mobile plus the same label, paging and ordering fields as CheckMomentsListApi.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 个人帖子收藏接口
 */
public final class CheckMomentsPersonListApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/postserver/post/collection";
    }

    public CheckMomentsPersonListApi setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }
    /**
     * setLabels stores into labelCode, which is the name the request sends.
     */
    public CheckMomentsPersonListApi setLabels(String labels) {
        this.labelCode = labels;
        return this;
    }
    /**
     * setSize writes row and setCurrent writes page, so paging goes out as row and page.
     */
    public CheckMomentsPersonListApi setSize(int size) {
        this.row = size;
        return this;
    }
    public CheckMomentsPersonListApi setCurrent(int current) {
        this.page = current;
        return this;
    }
    /**
     * direction and sort are passed on as given, and nothing here limits their values.
     */
    public CheckMomentsPersonListApi setDirection(String direction) {
        this.direction = direction;
        return this;
    }

    public CheckMomentsPersonListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }
    /**
     * Any field whose setter is skipped stays null, or 0 for row and page.
     */
    private String userMobile;
    private String labelCode;
    private int row;
    private int page;
    private String direction;
    private String sort;
}
