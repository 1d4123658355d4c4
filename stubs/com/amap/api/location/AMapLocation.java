package com.amap.api.location;

import android.location.Location;

/** Stand-in for AMap's location fix: a Location with the place's names and codes. */
public class AMapLocation extends Location {

    int errorCode;
    String errorInfo;
    String province;
    String city;
    String adCode;

    AMapLocation() {
        super("gps");
    }

    /** 0 when the fix succeeded. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Where the fix came from: 1, satellite positioning. */
    public int getLocationType() {
        return 1;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** The district's administrative code, e.g. 370102. */
    public String getAdCode() {
        return adCode;
    }
}
