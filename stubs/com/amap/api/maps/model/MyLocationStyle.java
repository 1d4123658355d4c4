package com.amap.api.maps.model;

/** Stand-in for AMap's my-location dot style; the stand-in map reads only the type. */
public final class MyLocationStyle {

    /** Only shows the dot; the other types also move the camera to the fix. */
    public static final int LOCATION_TYPE_SHOW = 0;

    /** By default the camera follows the fix. */
    private int mType = 4;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    public int getMyLocationType() {
        return mType;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
