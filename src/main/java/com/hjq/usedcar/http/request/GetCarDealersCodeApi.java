/*
 * Describes the pay-service SMS send call, sent as JSON with the member id, the phone and a
 * verification-code type.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:获取交易码
 */
public class GetCarDealersCodeApi implements IRequestApi, IRequestType {

    private String bizUserId;
    private String phone;
    /**验证码类型:BIND 绑卡 BALANCE 余额提现 POC_BALANCE sass余额提现*/
    private String verificationCodeType;

    public GetCarDealersCodeApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }
    public GetCarDealersCodeApi setphone(String phone) {
        this.phone = phone;
        return this;
    }
    /**
     * The type string is stored as given, with no check against the BIND, BALANCE and POC_BALANCE
     * values listed on the field, so the caller must pass one of them.
     */
    public GetCarDealersCodeApi setverificationCodeType(String verificationCodeType) {
    this.verificationCodeType = verificationCodeType;
    return this;
}
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "payserver/member/sendSMS";
    }

}
