/*
 * Asks the business server to send an SMS verification code to the mobile number set through
 * setMobile.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * des   : 手机验证码
 */
public class SendPhoneCodeApi implements IRequestApi {

    private String mobile;

    public SendPhoneCodeApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String getApi() {
        return "business/code/smsForUA";
    }
}
