/*
 * Holds one bank card entry plus a mutable isCheck flag. The constructor fills only bankCardNo,
 * bankName and isCheck. cardNo, cardType, phone and bindTime stay null until their setters are
 * called.
 */
package com.hjq.usedcar.http.response;

public class CardBean {
    private String cardNo;
    private String cardType;
    private String bankCardNo;
    private String bankName;
    private String phone;
    private String bindTime;

    /**
     * icon has no setter and the class never assigns it, so getIcon returns null unless the field
     * is filled from outside.
     */
    private String icon;

    /**
     * Boxed Boolean, so it can be null. Unboxing a null getCheck() result into a boolean throws
     * NullPointerException.
     */
    private Boolean isCheck;

    public CardBean(String bankCardNo,String bankName,Boolean isCheck){
        this.bankCardNo = bankCardNo;
        this.bankName = bankName;
        this.isCheck = isCheck;
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getCheck() {
        return isCheck;
    }

    public void setCheck(Boolean check) {
        isCheck = check;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getPhone() {
        return phone;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
