/*
 * Read-only set of order charge amounts kept as strings. Callers must parse them before doing any
 * arithmetic.
 */
package com.hjq.usedcar.http.response;

public class ConfirmOrderInfoBean {
    private String balancePayment;
    private String depositCharge;
    private String nowCharge;
    private String pre;
    private String preDepositCharge;
    private String depositPre;
    private String totalAmount;

    public String getPreDepositCharge() {
        return preDepositCharge;
    }

    public String getPre() {
        return pre;
    }

    public String getNowCharge() {
        return nowCharge;
    }

    public String getDepositCharge() {
        return depositCharge;
    }

    public String getDepositPre() {
        return depositPre;
    }

    public String getBalancePayment() {
        return balancePayment;
    }

    /**
     * Returns totalAmount. There is no getter named after that field, so this is the only way to
     * read it.
     */
    public String getCombined() {
        return totalAmount;
    }
}
