/*
 * Builds the JSON request that saves or updates a vehicle's service charge at
 * carserver/vehicleServiceCharge/saveOrUpdate. It carries the vehicle code and the new charge.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 更新车辆服务费
 */
public class UpServicePriceApi implements IRequestApi, IRequestType {
    private String vehicleCode;
    /**
     * The charge is a string and is sent exactly as the caller passes it. No number check happens
     * here.
     */
    private String nowCharge;
    public UpServicePriceApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }
    public UpServicePriceApi setNowCharge(String nowCharge) {
        this.nowCharge = nowCharge;
        return this;
    }
    @Override
    public String getApi() {
        return "carserver/vehicleServiceCharge/saveOrUpdate";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
