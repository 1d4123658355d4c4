/*
 * Summary of one vehicle listing: location, brand, cover, catena, horsepower, container length,
 * drive form, emission, price, registration date and installment flag, all as strings. Fields are
 * only read here; no setter or constructor assigns them, so each getter returns null until values
 * are supplied from outside.
 */
package com.hjq.usedcar.ui.bean;

public class ForyouBean {

    private String cityCode;
    private String categoryName;
    private String vehicleCode;
    private String provinceName;
    private String cityName;
    private String brandName;
    private String cover;
    private String catenaName;
    private String horsepower;
    private String containerLength;
    private String drivingFormName;
    private String emissionName;
    /**
     * The price is held as text; callers that need arithmetic must parse it and handle null or
     * non-numeric values.
     */
    private String beforehandPrice;
    private String registerDate;
    /**
     * The installment flag is a string rather than a boolean; this class does not define its
     * allowed values.
     */
    private String isInstallment;
    public String getIsInstallment() {
        return isInstallment;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCover() {
        return cover;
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


    public String getRegisterDate() {
        return registerDate;
    }

    public String getBeforehandPrice() {
        return beforehandPrice;
    }
}
