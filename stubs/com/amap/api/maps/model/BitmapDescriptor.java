package com.amap.api.maps.model;

/** Stand-in for AMap's map icon; the stand-in map draws no icons. */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
