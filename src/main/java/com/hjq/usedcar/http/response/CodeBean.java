/*
 * Read-only holder of four strings: payInfo, orderNo, amount and imgBase64. None is assigned in
 * this class, so each can be null.
 */
package com.hjq.usedcar.http.response;

public class CodeBean {
    private String payInfo;
    private String orderNo;
    private String amount;
    private String imgBase64;

    public String getPayInfo() {
        return payInfo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getImgBase64() {
        return imgBase64;
    }
}
