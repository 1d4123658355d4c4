/*
 * Read-only holder of five strings: brands, models, model, vehicleNo and ocrCode. None is assigned
 * in this class.
 */
package com.hjq.usedcar.http.response;

public class GetFrontAndBackBean {

    private String brands;
    private String vehicleNo;
    private String model;
    private String ocrCode;
    private String models;

    public String getBrands() {
        return brands;
    }

    /**
     * Returns models. getModel returns the separate model field.
     */
    public String getModols() {
        return models;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getModel() {
        return model;
    }

    public String getOcrCode() {
        return ocrCode;
    }

}
