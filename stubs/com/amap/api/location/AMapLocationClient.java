package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for AMap's location client (a device, not here): reports on the main thread the place set by the system properties usedcar.location.province, .city, .adCode, .latitude, .longitude and .errorCode (default 山东省济南市历下区 370102, at 泉城广场). */
public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mOption.onceLocation) {
                mHandler.postDelayed(this, mOption.interval);
            }
            if (mListener != null) {
                mListener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        location.errorCode = Integer.getInteger("usedcar.location.errorCode", 0);
        location.errorInfo = location.errorCode == 0 ? "success" : "定位失败";
        location.province = System.getProperty("usedcar.location.province", "山东省");
        location.city = System.getProperty("usedcar.location.city", "济南市");
        location.adCode = System.getProperty("usedcar.location.adCode", "370102");
        location.setLatitude(Double.parseDouble(System.getProperty("usedcar.location.latitude", "36.661489")));
        location.setLongitude(Double.parseDouble(System.getProperty("usedcar.location.longitude", "117.021368")));
        return location;
    }
}
