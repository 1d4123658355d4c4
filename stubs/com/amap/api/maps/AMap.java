package com.amap.api.maps;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AMap's map (its renderer cannot run here): keeps the camera and the markers, fires the camera callbacks, and locates once through the location stand-in. */
public class AMap {

    /** Where a new map looks before it knows better: the centre of Beijing. */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private final List<MarkerOptions> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private final Context mContext;
    private OnCameraChangeListener mCameraListener;
    private MyLocationStyle mLocationStyle = new MyLocationStyle();
    private AMapLocationClient mLocationClient;
    private Location mMyLocation;

    AMap(Context context) {
        mContext = context;
    }

    /** Moves the camera at once and reports the move to the camera listener. */
    public void moveCamera(CameraUpdate update) {
        mCamera = new CameraPosition(update.target != null ? update.target : mCamera.target,
                update.zoom != null ? update.zoom : mCamera.zoom);
        if (mCameraListener != null) {
            mCameraListener.onCameraChange(mCamera);
            mCameraListener.onCameraChangeFinish(mCamera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraListener = listener;
    }

    public void addMarker(MarkerOptions options) {
        mMarkers.add(options);
    }

    /** Removes the markers; the my-location dot is not a marker here, so the flag changes nothing. */
    public void clear(boolean keepMyLocation) {
        mMarkers.clear();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mLocationStyle = style;
    }

    /** Locates once; unless the style only shows the dot, the camera then moves to the fix. */
    public void setMyLocationEnabled(boolean enabled) {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (!enabled) {
            return;
        }
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        mLocationClient.setLocationListener(location -> {
            if (location.getErrorCode() != 0) {
                return;
            }
            mMyLocation = location;
            if (mLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        });
        mLocationClient.startLocation();
    }

    /** The last fix, or null before the first one. */
    public Location getMyLocation() {
        return mMyLocation;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public interface OnCameraChangeListener {

        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
