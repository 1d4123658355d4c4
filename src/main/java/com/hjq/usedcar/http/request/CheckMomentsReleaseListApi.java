/*
 * Sends a JSON-bodied request to the post collection endpoint for one user's mobile, with paging
 * only.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 我的关注接口
 */
public class CheckMomentsReleaseListApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "postserver/post/collection";
    }

    public CheckMomentsReleaseListApi setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }

    /**
     * The page size is stored in row, and setCurrent below stores the page number in page.
     */
    public CheckMomentsReleaseListApi setSize(int size) {
        this.row = size;
        return this;
    }


    public CheckMomentsReleaseListApi setCurrent(int current) {
        this.page = current;
        return this;
    }
    /**
     * These three field names are what the request carries; an unset mobile stays null and the
     * unset ints stay 0.
     */
    private String userMobile;
    private int page;
    private int row;
}
