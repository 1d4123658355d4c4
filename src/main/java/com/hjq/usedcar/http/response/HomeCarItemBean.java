/*
 * Summary of one vehicle listing: cover image, brand, region, price, installment data and a read
 * count. Every field is a string except readNum, an int that starts at 0. readNum is the only
 * field with a setter, so it is the one value a caller can change after the item is built.
 */
package com.hjq.usedcar.http.response;

public class HomeCarItemBean {

    private String cover;
    private String brandName;
    private String drivingFormName;
    private String vehicleCode;
    private String categoryName;
    private String registerDate;
    private String cityCode;
    private String provinceName;
    private String cityName;
    private String beforehandPrice;
    private String horsepower;
    private String installmentMoney;
    private String containerLength;
    private String emissionName;
    /**
     * A string, not a boolean, so callers must compare its text. The class sets no rule for its
     * values, and null means it was not supplied.
     */
    private String isInstallment;
    /**
     * Also a string flag with no parsing here. It is read through the one-line getter at the end
     * of the class.
     */
    private String optimizationFlag;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * Declared below its accessors, which is fine because field order does not matter in Java. The
     * int defaults to 0 when no value is given.
     */
    private int readNum;

    public String getInstallmentMoney() {
        return installmentMoney;
    }

    public String getIsInstallment() {
        return isInstallment;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCatenaName() {
        return catenaName;
    }

    /**
     * Declared after getCatenaName, which reads it. Like the other strings, it is null when not
     * supplied.
     */
    private String catenaName;

    public String getHorsepower() {
        return horsepower;
    }
    public String getContainerLength() {
        return containerLength;
    }
    public String getDrivingFormName(){
        return drivingFormName;
    }
    public String getEmissionName() {
        return emissionName;
    }

    public String getCover() {
        return cover;
    }

    public String getCategoryName() {
        return categoryName;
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

    public String getBeforehandPrice() {
        return beforehandPrice;
    }
    public String getOptimizationFlag(){ return optimizationFlag;}
}
