/*
 * Builds the JSON request that asks oauth/edition/newApp about a newer app release, passing an app
 * type and an edition number.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Both values are strings and are sent exactly as set.
 */
public class UpdateApi implements IRequestApi, IRequestType {

    private String appType;

    private String editionNo;

    public UpdateApi setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public UpdateApi setEditionNo(String editionNo) {
        this.editionNo = editionNo;
        return this;
    }

    @Override
    public String getApi() {
        return "oauth/edition/newApp";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
