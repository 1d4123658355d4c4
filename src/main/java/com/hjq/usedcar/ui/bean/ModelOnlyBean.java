/*
 * Holds a vehicle code and a brand name; nothing here assigns either field.
 */
package com.hjq.usedcar.ui.bean;

public class ModelOnlyBean {

    private String vehicleCode;
    private String brandName;

    public String getVehicleCode() {
        return vehicleCode;
    }


    public String getBrandName() {
        return brandName;
    }

}
