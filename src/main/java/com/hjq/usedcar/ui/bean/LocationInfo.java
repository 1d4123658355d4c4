/*
 * Mutable place from a map search: name and address can be read and written, latitude and
 * longitude are stored through setters and stay 0.0 until set.
 */
package com.hjq.usedcar.ui.bean;

/**
 * desc   : 地图搜索到的地点：名称、地址和经纬度
 */
public class LocationInfo {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
