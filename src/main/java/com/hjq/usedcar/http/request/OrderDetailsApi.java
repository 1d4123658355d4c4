/*
 * Requests one appointment's details from the order server, identified by the order serial and the
 * vehicle code, both sent in a JSON body.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :预约详情
 */
public class OrderDetailsApi implements  IRequestApi, IRequestType {

    /**
     * The field name, doubled o included, is used as the parameter name, so renaming the field
     * would change what the request sends.
     */
    private String oorderSeri;
    private String vehicleCode;

    public OrderDetailsApi setOorderSeri(String oorderSeri) {
        this.oorderSeri = oorderSeri;
        return this;
    }

    public OrderDetailsApi setvehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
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
        return "orderserver/order/orderDetail";
    }
}
