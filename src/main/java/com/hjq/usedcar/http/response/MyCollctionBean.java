/*
 * Describes one collected vehicle listing with descriptive, pricing, location and owner fields.
 * Most values are Strings returned without conversion, so numeric-looking fields such as
 * horsepower or the prices stay text and are parsed nowhere in this class. Only readNum has a
 * setter, which lets a holder of the bean update the read count in place. All other fields keep
 * whatever was first written into them, or null when nothing was.
 */
package com.hjq.usedcar.http.response;

public class MyCollctionBean {

    private String vehicleCode;
    private String cover;
    private String brandName;
    private String catenaName;
    private String horsepower;
    private String containerLength;
    private String drivingFormName;
    private String emissionName;
    private String beforehandPrice;
    private String codeId;
    /**
     * A single String, not a list; any splitting into separate photo entries happens outside this
     * class.
     */
    private String photos;
    private String isOptimization;
    private String title;
    private String productionCategory;
    private String createTime;
    private String sourceAddress;
    private String preSalePrice;
    private String status;
    private String userMobile;
    private String cityCode;
    /**
     * Primitive int, so a missing value reads as 0 rather than null, unlike the String fields.
     */
    private int readNum;

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getStatus() {
        return status;
    }

    public String getCityCode() {
        return cityCode;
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

    public String getContainerLength() {
        return containerLength;
    }

    public String getDrivingFormName() {
        return drivingFormName;
    }

    public String getEmissionName() {
        return emissionName;
    }

    public String getBeforehandPrice() {
        return beforehandPrice;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getPhotos() {
        return photos;
    }

    public String getIsOptimization() {
        return isOptimization;
    }

    public String getTitle() {
        return title;
    }

    public String getProductionCategory() {
        return productionCategory;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public String getPreSalePrice() { return preSalePrice; }
}
