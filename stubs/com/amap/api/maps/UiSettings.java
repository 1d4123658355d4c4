package com.amap.api.maps;

/** Stand-in for AMap's map controls settings: the stand-in map draws no controls, so there is nothing to switch. */
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
