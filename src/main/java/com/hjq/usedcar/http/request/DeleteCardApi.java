/*
 * Describes the bank-card unbind call on the pay service, sent as JSON with the member id and card
 * number. Both setters return this, so they chain in one expression.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 描述:解绑银行卡
 */
public class DeleteCardApi implements IRequestApi, IRequestType {

    private String bizUserId;
    private String cardNo;
    public DeleteCardApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }
    public DeleteCardApi setcardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
    @Override
    public String getApi() {
        return "payserver/member/unbindBankCard";
    }

}
