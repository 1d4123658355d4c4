/*
 * Request for the vehicle delete endpoint carrying one vehicle code; without IRequestType it uses
 * the library's default body type.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 删除信息
 */
public class CancleCarDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "carserver/vehicle/delete";
    }

    /**
     * setId fills vehicleCode, which is the name the request sends.
     */
    public CancleCarDeleteApi setId(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    private String vehicleCode;

}
