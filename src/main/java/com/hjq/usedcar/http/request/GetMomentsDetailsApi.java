/*
 * Describes the post detail call. setId stores its argument in postCode, which is the one value
 * carried.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   :帖子详情
 */
public class GetMomentsDetailsApi implements IRequestApi{

    private String postCode;

    public GetMomentsDetailsApi setId(String postCode){
        this.postCode = postCode;
        return this;
    }

    @Override
    public String getApi() {
        return "postserver/post/detail";
    }

}
