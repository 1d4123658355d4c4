/*
 * Sends a JSON-bodied request to the post collect endpoint with a post code and the user's mobile
 * number.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 收藏帖子接口
 */
public class CheckCollectionApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "postserver/post/collect";
    }

    public CheckCollectionApi setPostCode(String postCode) {
        this.postCode = postCode;
        return this;
    }

    public CheckCollectionApi setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }

    /**
     * Sent under these field names; any value whose setter is skipped stays null.
     */
    private String postCode;
    private String userMobile;
}
