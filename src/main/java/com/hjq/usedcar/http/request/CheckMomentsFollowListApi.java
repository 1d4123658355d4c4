/*
 * Paged request for the post collection list that carries only the page size and page number.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 帖子收藏接口
 */
public class CheckMomentsFollowListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "postserver/post/myCollect";
    }

    /**
     * setSize fills row and setCurrent fills page, and those names are what is sent.
     */
    public CheckMomentsFollowListApi setSize(int size) {
        this.row = size;
        return this;
    }

    public CheckMomentsFollowListApi setCurrent(int current) {
        this.page = current;
        return this;
    }

    private int row;
    private int page;
}
