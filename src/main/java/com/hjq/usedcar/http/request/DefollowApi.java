/*
 * Request for the post collect-delete endpoint carrying one post code, with the default body type.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 取消关注
 */
public class DefollowApi implements IRequestApi {
    @Override
    public String getApi() {
        return "postserver/post/collect/delete";
    }

    public DefollowApi setPostCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    /**
     * Sent under the name postCode and null until setPostCode is called.
     */
    private String postCode;

}
