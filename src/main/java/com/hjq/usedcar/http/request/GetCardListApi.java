/*
 * Describes the pay-service query for the bank cards bound to a member, sent as JSON and keyed
 * only by bizUserId, which stays null until set.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:获取用户下绑定的银行卡
 */
public class GetCardListApi implements IRequestApi, IRequestType {
    /**银联user_id*/
    private String bizUserId;
    public GetCardListApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "payserver/member/queryBankCard";
    }

}
