/*
 * Describes the phone-binding request. It names the endpoint, asks for a JSON body, and carries
 * three values that are filled through chained setters.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 绑定手机号码
 */
public class BindPhoneApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "payserver/member/bindPhone";
    }

    public BindPhoneApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }

    public BindPhoneApi setphone(String phone) {
        this.phone = phone;
        return this;
    }

    public BindPhoneApi setverificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    /**
     * Nothing in this class reads these fields; the request library sends them under their field
     * names, so renaming a field changes the request.
     */
    private String bizUserId;
    private String phone;
    private String verificationCode;
}
