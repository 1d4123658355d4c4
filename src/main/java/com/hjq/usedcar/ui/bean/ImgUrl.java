/*
 * Mutable pair of a vehicle picture code and its image URL; CarDetailsNewBean keeps a list of
 * these for a vehicle's pictures.
 */
package com.hjq.usedcar.ui.bean;

public class ImgUrl {

    private String vehiclePictureCode;
    private String url;

    public String getVehiclePictureCode() {
        return vehiclePictureCode;
    }

    public void setVehiclePictureCode(String vehiclePictureCode) {
        this.vehiclePictureCode = vehiclePictureCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
