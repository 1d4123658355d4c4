/*
 * Describes the paged post list query on the post service, sent as JSON with direction, sort, page
 * and row.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:动态
 */
public class GetHomePostListApi implements IRequestApi, IRequestType {

    private String direction;
    private String sort;
    /**
     * Paging is held as strings, so values such as "1" and "20" are passed as text. Unset ones
     * stay null rather than 0.
     */
    private String page;
    private String row;

    public GetHomePostListApi setDirection(String direction) {
        this.direction = direction;
        return this;
    }
    public GetHomePostListApi setPage(String page) {
        this.page = page;
        return this;
    }
    public GetHomePostListApi setRow(String row) {
        this.row = row;
        return this;
    }
    public GetHomePostListApi setSort(String sort) {
        this.sort = sort;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "postserver/post/collection";
    }

}
