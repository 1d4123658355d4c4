/*
 * Describes the car detail call, whose one value is a vehicle code.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 二手车详情
 */
public class GetCarDetailsApi implements IRequestApi {

    private String vehicleCode;

    /**
     * This setter, named setCodeId, stores its argument in vehicleCode.
     */
    public GetCarDetailsApi setCodeId(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    @Override
    public String getApi() {
        return "carserver/vehicle/detail";
    }

}
