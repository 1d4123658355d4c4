/*
 * Sends a JSON-bodied request to the vehicle service-charge query endpoint with a vehicle code and
 * a current charge.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 修改平台服务费用
 */
public class ChangeFwfApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "carserver/vehicleServiceCharge/queryServiceCharge";
    }

    public ChangeFwfApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    public ChangeFwfApi setNowCharge(String nowCharge) {
        this.nowCharge = nowCharge;
        return this;
    }

    private String vehicleCode;
    /**
     * nowCharge is a String, so the caller formats the amount, for example "12.50", before setting
     * it.
     */
    private String nowCharge;
}
