/*
 * Describes a JSON call to the vehicle service-charge saveOrUpdate path, keyed only by a vehicle
 * code that stays null until setVehicleCode is called.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:计算公式相关
 */
public class GetComfirmInfoApi implements IRequestApi, IRequestType {
    private String vehicleCode;
    
    public GetComfirmInfoApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "carserver/vehicleServiceCharge/saveOrUpdate";
    }

}
