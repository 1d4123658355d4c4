/*
 * Submits real-name verification for a pay-server member as a JSON body. bizUserId names the
 * member, and name, identity type and identity number carry the details. Callers chain the four
 * setters, each of which stores one String and returns this.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * des   :实名认证
 */


public class SetRealNameApi implements IRequestApi, IRequestType {

    private String bizUserId;

    private String name; //姓名
    private String identityType;//证件类型（10身份证）
    private String identityNo;//身份证号
    public SetRealNameApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }

    public SetRealNameApi setname(String name) {
        this.name = name;
        return this;
    }

    public SetRealNameApi setidentityType(String identityType) {
        this.identityType = identityType;
        return this;
    }

    /**
     * The number is stored unchanged; nothing here checks its format against identityType.
     */
    public SetRealNameApi setidentityNo(String identityNo) {
        this.identityNo = identityNo;
        return this;
    }

    /**
     * 请求参数
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "payserver/member/setRealName";
    }
}
