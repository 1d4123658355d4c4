/*
 * Sends a JSON-bodied request to the bank-number query endpoint with a single business user id.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**

 * desc   : 是否有会员信息接口
 */
public class CanJumpApi implements IRequestApi, IRequestType {
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "payserver/member/queryBankNo";
    }

    public CanJumpApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }

    /**
     * Sent under the name bizUserId; it stays null if setbizUserId is never called.
     */
    private String bizUserId;

}
