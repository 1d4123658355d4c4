/*
 * Sends a JSON-bodied request to the vehicle collection endpoint carrying one codeId.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 收藏接口
 */
public class CollecttionApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "carserver/vehicle/collection";
    }

    public CollecttionApi setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    /**
     * Sent under the name codeId and null until setCodeId is called.
     */
    private String codeId;
}
