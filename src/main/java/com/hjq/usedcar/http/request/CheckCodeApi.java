/*
 * Request for the mobile authentication endpoint carrying a phone number and an SMS code, with the
 * default body type.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;

/**

 * desc   : 校验码接口
 */
public final class CheckCodeApi implements IRequestApi {
    @Override
    public String getApi() {
        return "oauth/authentication/mobile";
    }

    public CheckCodeApi setPhone(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * setPhone fills mobile and setCode fills smsCode, and those field names are what the request
     * sends.
     */
    public CheckCodeApi setCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    private String mobile;
    private String smsCode;
}
