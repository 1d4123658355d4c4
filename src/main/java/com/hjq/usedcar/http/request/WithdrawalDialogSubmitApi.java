/*
 * Builds the JSON request that confirms a payment with an SMS code at payserver/pay/payBySMS. It
 * carries the user id, two order numbers and the code. It uses the same bizUserId and bizOrderNo
 * keys as the resend-code request.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 短信验证码确认支付
 */
public class WithdrawalDialogSubmitApi implements IRequestApi, IRequestType {

    private String bizUserId;
    /**
     * bizOrderNo and orderNo are sent as two separate keys, and each has its own setter.
     */
    private String bizOrderNo;
    private String orderNo;
    /**
     * Stores the code exactly as the caller passes it.
     */
    private String verificationCode;
    public WithdrawalDialogSubmitApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }
    public WithdrawalDialogSubmitApi setbizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
        return this;
    }
    public WithdrawalDialogSubmitApi setorderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }
    public WithdrawalDialogSubmitApi setverificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    @Override
    public String getApi() {
        return "payserver/pay/payBySMS";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
