/*
 * Queries the account balance on the pay server for the user set through setbizUserId.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :查询余额
 */
public class GetYueMoneyApi implements IRequestApi, IRequestType {

    private String bizUserId;

    public GetYueMoneyApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }

    /**
     * 请求参数
     */
    @Override
    public BodyType getType() {
        // JSON makes the library send bizUserId in a JSON body instead of as form parameters.
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "payserver/pay/queryBalance";
    }
}
