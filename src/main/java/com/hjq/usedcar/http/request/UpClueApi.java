/*
 * Submits a vehicle as a clue to the clue server in a JSON body.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :提交为线索
 */
public class UpClueApi implements IRequestApi, IRequestType {

    private String vehicleCode;

    /**
     * The id passed here is stored as vehicleCode, which is the name the request carries.
     */
    public UpClueApi setId(String id) {
        this.vehicleCode = id;
        return this;
    }

    /**
     * 请求参数
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "clueserver/clue/vehicle";
    }
}
