/*
 * Builds the JSON request that submits identity details to oauth/userAuthentication/save. It
 * covers name, mobile, SMS code, ID number, and addresses for the back and front images. The
 * chained setters store each value and return this, and the library serializes the fields as the
 * body.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 正反面信息提交
 */
public class UpIdCardAllApi implements IRequestApi, IRequestType {
    private String name;//姓名
    private String mobile;//手机号
    /**
     * The SMS code is sent together with the identity data in one request. No separate
     * verification call happens here.
     */
    private String smsCode;//验证码
    private String idnumber;//身份证号
    /**
     * These are strings, so the request carries image addresses rather than file content.
     */
    private String backUrl;
    private String faceUrl;
    public UpIdCardAllApi setName(String name) {
        this.name = name;
        return this;
    }
    public UpIdCardAllApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
    public UpIdCardAllApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }
    public UpIdCardAllApi setIdnumber(String idnumber) {
        this.idnumber = idnumber;
        return this;
    }
    public UpIdCardAllApi setBackUrl(String backUrl) {
        this.backUrl = backUrl;
        return this;
    }
    public UpIdCardAllApi setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        return this;
    }




    @Override
    public String getApi() {
        return "oauth/userAuthentication/save";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
