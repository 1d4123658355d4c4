/*
 * Sends a JSON-bodied request to the post-comment collection endpoint carrying one id.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 收藏接口
 */
public class CancleApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "postserver/postComment/collection";
    }

    /**
     * The value is stored as majorId, and that field name, not id, is what the request carries.
     */
    public CancleApi setId(String majorId) {
        this.majorId = majorId;
        return this;
    }

    private String majorId;

}
