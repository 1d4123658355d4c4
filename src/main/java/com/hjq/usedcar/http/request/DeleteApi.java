/*
 * Describes a delete call on the post service path, sent as JSON. Its only value is the id, set
 * through the chained setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class DeleteApi implements IRequestApi, IRequestType {

    private String id;

    public DeleteApi setId(String id) {
        this.id = id;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "postserver/post/delete";
    }

}
