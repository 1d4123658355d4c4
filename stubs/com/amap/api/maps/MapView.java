package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for AMap's map view (its renderer cannot run here): a plain light area that holds the map state. */
public class MapView extends FrameLayout {

    private final AMap mMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xEF));
        mMap = new AMap(context);
    }

    /** Nothing to restore: the camera starts where a new map starts. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.setMyLocationEnabled(false);
    }

    public AMap getMap() {
        return mMap;
    }
}
