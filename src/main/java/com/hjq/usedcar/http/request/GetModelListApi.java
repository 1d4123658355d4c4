/*
 * Describes the car model list call, carrying a brand name, a vehicle code and a page number.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
    *型号接口
    */
public class GetModelListApi implements IRequestApi {
    private String brandName;
    /**车型Code */
    private String vehicleCode;
    private int page;
    public GetModelListApi setBrandName(String brandName) {
        this.brandName = brandName;
        return this;
    }
    public GetModelListApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }
    public GetModelListApi setPage(int page) {
        this.page = page;
        return this;
    }
    @Override
    public String getApi() {
        // Row count is fixed at 100 in the path, while the page comes from the field, which stays
        // 0 until setPage is called.
        return "carserver/models?row=100";
    }

}
