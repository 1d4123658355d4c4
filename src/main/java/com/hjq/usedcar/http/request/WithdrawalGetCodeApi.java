/*
 * Builds the JSON request that asks payserver/pay/resendPaySMS to send the payment code again. It
 * carries the same bizUserId and bizOrderNo keys as the confirmation request.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 重新获取支付验证码
 */
public class WithdrawalGetCodeApi implements IRequestApi, IRequestType {

    private String bizUserId;
    private String bizOrderNo;

    public WithdrawalGetCodeApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }
    public WithdrawalGetCodeApi setbizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
        return this;
    }


    @Override
    public String getApi() {
        // Unlike the other paths, this one starts with a slash.
        return "/payserver/pay/resendPaySMS";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
