/*
 * Holds one order entry joined with its vehicle summary: order identifiers and status, vehicle
 * code, title, cover and specs, amounts, installment data, registration date and location. Every
 * field is a string and only getters exist, so values must be supplied from outside and are read
 * back unchanged, or as null.
 */
package com.hjq.usedcar.ui.bean;

public class MyOrderBean {

    /**
     * oorderSeri and oorderNo are two separate identifiers; the class never relates one to the
     * other.
     */
    private String oorderSeri;
    private String vehicleCode;
    private String vehcileTitle;
    private String cover;
    /**
     * Status is free text here; no constants or checks in this class limit its values.
     */
    private String status;
    private String oorderNo;
    private String beforehandPrice;
    private String brandName;
    private String catenaName;
    private String horsepower;
    private String containerLength;
    private String drivingFormName;
    private String emissionName;
    /**
     * Monetary amounts, like the price above, are strings; parse them before arithmetic and expect
     * null or non-numeric input.
     */
    private String totalAmount;
    private String installmentMoney;
    private String deposit;
    private String isInstallment;
    private String monthlyInstallment;
    private String registerDate;
    private String provinceName;
    private String cityName;

    public String getBeforehandPrice() {
        return beforehandPrice;
    }

    public String getOorderSeri() {
        return oorderSeri;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getVehcileTitle() {
        return vehcileTitle;
    }

    public String getCover() {
        return cover;
    }

    public String getStatus() {
        return status;
    }

    public String getOorderNo() {
        return oorderNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCatenaName() {
        return catenaName;
    }

    public String getHorsepower() {
        return horsepower;
    }

    public String getContainerLength() {
        return containerLength;
    }

    public String getDrivingFormName() {
        return drivingFormName;
    }

    public String getEmissionName() {
        return emissionName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getInstallmentMoney() {
        return installmentMoney;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getIsInstallment() {
        return isInstallment;
    }

    public String getMonthlyInstallment() {
        return monthlyInstallment;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }
}
