/*
 * Paged request for the user's vehicle collection list, carrying the page size, the page number
 * and a mobile number.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 车辆收藏接口
 */
public class CheckMomentsCollectionListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "carserver/vehicle/myCollect";
    }

    /**
     * The page size goes into row and the page number into page, so the request sends row and page
     * rather than size and current.
     */
    public CheckMomentsCollectionListApi setSize(int size) {
        this.row = size;
        return this;
    }

    public CheckMomentsCollectionListApi setCurrent(int current) {
        this.page = current;
        return this;
    }

    public CheckMomentsCollectionListApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Both ints default to 0 if their setters are never called.
     */
    private int row;
    private int page;
    private String mobile;
}
