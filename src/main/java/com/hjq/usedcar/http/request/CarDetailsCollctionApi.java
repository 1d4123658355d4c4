/*
 * Sends a JSON-bodied request to the vehicle collect endpoint with a vehicle code and the user's
 * mobile number, each set through a chained setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 收藏汽车信息
 */
public class CarDetailsCollctionApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "carserver/vehicle/collect";
    }

    public CarDetailsCollctionApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    public CarDetailsCollctionApi setUserMobile(String userMobile) {
        this.userMobile = userMobile;
        return this;
    }

    /**
     * Both values are sent under these field names, and either one stays null if its setter is
     * skipped.
     */
    private String vehicleCode;
    private String userMobile;
}
