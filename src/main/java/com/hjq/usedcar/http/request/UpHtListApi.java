/*
 * Builds the JSON request that saves a contract at orderserver/contracts/saveContract. It carries
 * the contract address and an order serial number, each stored by a chained setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 保存合同
 */
public class UpHtListApi implements IRequestApi, IRequestType {


    private String contractUrl;
    /**
     * The key sent is this field name, oorderSeri, spelled as it stands here.
     */
    private String oorderSeri;
    public UpHtListApi setContractUrl(String contractUrl) {
        this.contractUrl = contractUrl;
        return this;
    }
    public UpHtListApi setOorderSeri(String oorderSeri) {
        this.oorderSeri = oorderSeri;
        return this;
    }

    @Override
    public String getApi() {
        return "orderserver/contracts/saveContract";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
