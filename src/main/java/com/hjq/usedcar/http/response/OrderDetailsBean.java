/*
 * Carries an order's details: identifiers, buyer contact, vehicle summary, price breakdown,
 * installment flag, and delivery and licensing locations. Every field is a private String with
 * only a getter, so callers can read but not change the order, and the class does no arithmetic.
 * Amounts such as deposit, balancePayment and totalAmount arrive as text and are not checked
 * against each other here. Fields that were never filled read as null.
 */
package com.hjq.usedcar.http.response;

public class OrderDetailsBean {

    private String oorderNo;
    private String createTime;
    private String buyName;
    private String buyTel;
    private String cover;
    private String status;
    private String vehicleCode;
    private String vehcileTitle;
    private String beforehandPrice;
    private String deposit;
    private String balancePayment;
    private String servicePrice;
    /**
     * Stored as given; it is not computed from deposit, balancePayment or servicePrice anywhere in
     * this class.
     */
    private String totalAmount;
    private String installmentMoney;
    /**
     * Flag kept as a String, so callers compare text values; installmentMoney is returned whatever
     * this flag holds.
     */
    private String isInstallment;
    private String registerDate;
    private String deliveryProviceName;
    private String deliveryCityName;
    private String licensedCityName;
    private String deliveryAddress;
    /**
     * provinceName and cityName are separate from the delivery and licensed city fields; each
     * getter returns only its own field.
     */
    private String provinceName;
    private String cityName;
    private String pre;
    private String preDeposit;
    private String despotFinalPrice;
    private String contactsMobile;

    /**
     * Declared apart from the other fields but handled the same way: a plain String with only a
     * getter.
     */
    private String oorderSeri;


    public String getOorderSeri() {
        return oorderSeri;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getPreDeposit() {
        return preDeposit;
    }

    public String getDespotFinalPrice() {
        return despotFinalPrice;
    }

    public String getPre() {
        return pre;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStatus() {
        return status;
    }

    public String getBuyName() {
        return buyName;
    }

    public String getBuyTel() {
        return buyTel;
    }

    public String getCover() {
        return cover;
    }

    public String getVehcileTitle() {
        return vehcileTitle;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getInstallmentMoney() {
        return installmentMoney;
    }

    public String getIsInstallment() {
        return isInstallment;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getDeliveryProviceName() {
        return deliveryProviceName;
    }

    public String getDeliveryCityName() {
        return deliveryCityName;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getBeforehandPrice() {
        return beforehandPrice;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getBalancePayment() {
        return balancePayment;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getLicensedCityName() {
        return licensedCityName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getOorderNo() {
        return oorderNo;
    }

    public String getCreateTime() {
        return createTime;
    }
}
