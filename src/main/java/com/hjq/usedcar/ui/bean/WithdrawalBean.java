/*
 * Withdrawal order response exposing getters only; nothing in this class assigns the fields.
 * bizOrderNo and orderNo are kept as two separate order numbers.
 */
package com.hjq.usedcar.ui.bean;

/**
 *    desc   : 提现下单返回：订单号、单笔服务费、收验证码的手机号
 */
public class WithdrawalBean {

    private String bizOrderNo;
    private String orderNo;
    private String withdrawalSC;
    private String phone;

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getWithdrawalSC() {
        return withdrawalSC;
    }

    public String getPhone() {
        return phone;
    }
}
