/*
 * Read-only pair of amount strings. getAllAmountl returns allAmount.
 */
package com.hjq.usedcar.http.response;

public class GetMoneyBean {

    private String allAmount;
    private String freezenAmount;

    public String getAllAmountl() {
        return allAmount;
    }

    public String getFreezenAmount() {
        return freezenAmount;
    }
}
