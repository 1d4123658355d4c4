/*
 * Describes the paged browsing-history call. page and row are primitives, so both are 0 until
 * their chained setters assign them.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *历史浏览足迹
 *
 */
public class GetFootListApi implements IRequestApi{

    private int page;
    private int row;

    public GetFootListApi setPage(int page) {
        this.page = page;
        return this;
    }
    public GetFootListApi setRow(int row) {
        this.row = row;
        return this;
    }
    @Override
    public String getApi() {
        return "carserver/vehicle/myHistory";
    }

}
