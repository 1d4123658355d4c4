/*
 * Builds the JSON request for a withdrawal at payserver/pay/withdrawal. It carries a user id, an
 * amount and a bank card number, each stored by a lowercase-named chained setter.
 */
package com.hjq.usedcar.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 提现
 */
public class WithdrawalApi implements IRequestApi, IRequestType {

    private String bizUserId;
    /**
     * The amount is a string with no format or range check here.
     */
    private String amount;//提现金额
    private String bankCardNo;//银行卡

    public WithdrawalApi setbizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
        return this;
    }
    public WithdrawalApi setamount(String amount) {
        this.amount = amount;
        return this;
    }
    public WithdrawalApi setbankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
        return this;
    }

    @Override
    public String getApi() {
        return "payserver/pay/withdrawal";
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }
}
