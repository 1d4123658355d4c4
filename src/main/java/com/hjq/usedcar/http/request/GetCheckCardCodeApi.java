/*
 * Describes the bank-card bind confirmation on the pay service, sent as JSON with the member id,
 * phone, the SMS verification code and a trade number.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:绑定卡时的确认绑定接口
 */
public class GetCheckCardCodeApi implements IRequestApi, IRequestType {
    /**
     * All four strings stay null until set. Each setter returns this, so one chained expression
     * can fill them before sending.
     */
    private String  bizUserId;
    private String phone;
    /**
    验证码
     */
    private String verificationCode;
    /**
    交易码
     */
    private String tranceNum;

    public GetCheckCardCodeApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }
    public GetCheckCardCodeApi setphone(String phone) {
        this.phone = phone;
        return this;
    }
    public GetCheckCardCodeApi setverificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
    public GetCheckCardCodeApi setTranceNum(String tranceNum) {
        this.tranceNum = tranceNum;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "payserver/member/bindBankCard";
    }

}
