/*
 * Describes the contract detail call on the order service, sent as JSON and keyed by the single
 * oorderSeri value set through its chained setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:合同列表
 */
public class GetHtListApi implements IRequestApi, IRequestType {
    private String oorderSeri;

    public GetHtListApi setoorderSeri(String oorderSeri) {
        this.oorderSeri = oorderSeri;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "orderserver/contracts/detailContract";
    }

}
