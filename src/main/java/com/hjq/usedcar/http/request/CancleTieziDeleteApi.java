/*
 * Request for the post delete endpoint carrying one post code, with the library's default body
 * type.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 删除帖子
 */
public class CancleTieziDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "postserver/post/delete";
    }

    /**
     * setId fills postCode, which is the name the request sends.
     */
    public CancleTieziDeleteApi setId(String postCode) {
        this.postCode = postCode;
        return this;
    }

    private String postCode;

}
