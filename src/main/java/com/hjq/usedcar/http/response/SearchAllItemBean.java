/*
 * Describes one vehicle in a search result list: brand and series names, specs, category,
 * registration date, location, price and installment details. The String values are returned
 * unchanged, so null stands for anything left unfilled. readNum is the only int and the only field
 * with a setter, so it defaults to 0 and can be updated in place on an existing item.
 */
package com.hjq.usedcar.http.response;

public class SearchAllItemBean {

    private String vehicleCode;
    private String cover;
    private String brandName;
    private String catenaName;
    private String horsepower;
    private String containerLength;
    private String drivingFormName;
    private String emissionName;
    private String beforehandPrice;
    private String categoryName;
    /**
     * Kept as text; this class does no date parsing or formatting.
     */
    private String registerDate;
    private String provinceName;
    private String cityName;
    /**
     * Flag stored as a String; installmentMoney sits beside it and is returned regardless of the
     * flag's value.
     */
    private String isInstallment;
    private String installmentMoney;

    private int readNum;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }


    public String getInstallmentMoney() {
        return installmentMoney;
    }

    public String getIsInstallment() {
        return isInstallment;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getCover() {
        return cover;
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

    public String getContainerLength() { return containerLength; }

    public String getDrivingFormName() {
        return drivingFormName;
    }

    public String getEmissionName() {
        return emissionName;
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


}
