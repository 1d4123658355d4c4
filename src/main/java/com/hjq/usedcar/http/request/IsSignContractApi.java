/*
 * Asks the pay server whether the member given through setbizUserId has signed the three-party
 * contract.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :判断是否签署三方合同
 */
public class IsSignContractApi implements IRequestApi, IRequestType {

    private String bizUserId;

    public IsSignContractApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }

    /**
     * 请求参数
     */
    @Override
    public BodyType getType() {
        // JSON body type: bizUserId is posted as a JSON object rather than as form fields.
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "payserver/member/isSignContract";
    }
}
