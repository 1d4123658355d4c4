/*
 * Sends a JSON-bodied request that creates a payment order. It carries the pay method, service
 * price, business order number, amount, type and vehicle code.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 创建订单接口
 */
public class CreateCodeApi implements IRequestApi, IRequestType {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "payserver/pay/createOrder";
    }
    public CreateCodeApi setpayMethodStr(String payMethodStr) {
        this.payMethodStr = payMethodStr;
        return this;
    }
    public CreateCodeApi setservicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
        return this;
    }
    public CreateCodeApi setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
        return this;
    }
    /**
     * setPric fills amount, which is the name the request carries.
     */
    public CreateCodeApi setPric(String amount) {
        this.amount = amount;
        return this;
    }
    /**
     * setType sets the type field and does not affect getType, which always returns JSON.
     */
    public CreateCodeApi setType(String type) {
        this.type = type;
        return this;
    }
    public CreateCodeApi setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
        return this;
    }
    /**
     * All six are Strings, so servicePrice and amount are sent as whatever text the caller sets,
     * and any unset field stays null.
     */
    private String payMethodStr;
    private String servicePrice;
    private String bizOrderNo;
    private String amount;
    private String type;
    private String vehicleCode;


}
