/*
 * Request for the vehicle collect-delete endpoint carrying one vehicle code, with the library's
 * default body type.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 取消收藏汽车信息
 */
public class CarDetailsCancleCollctionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "carserver/vehicle/collect/delete";
    }

    public CarDetailsCancleCollctionApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }

    /**
     * Stays null until setVehicleCode is called.
     */
    private String vehicleCode;
}
