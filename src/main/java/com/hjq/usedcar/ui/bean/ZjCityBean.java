/*
 * City code and name pair; neither field is assigned within this class.
 */
package com.hjq.usedcar.ui.bean;

public class ZjCityBean {

    private String cityCode;
    private String cityName;

    public String getCityCode() {
        return cityCode;
    }


    public String getCityName() {
        return cityName;
    }


}
