// Stand-in for AMap Location 1.x's LocationManagerProxy (com.amap.api.location). The device's position is what
// setCurrentLocation was given (a test plays the device); with none, every fix fails (error code 1).
// Fixes reach each listener on the main looper, at request time and then every minTime ms until removed;
// a new request from the same listener replaces its old one.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    static final String NETWORK_PROVIDER = "lbs";

    private static volatile AMapLocation currentLocation;
    private static LocationManagerProxy instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> updates = new HashMap<>();
    private boolean gpsEnable;

    /** 设备当前的位置；null 表示定位不到 */
    public static void setCurrentLocation(AMapLocation location) {
        currentLocation = location;
    }

    /** 同一个定位服务，destroy 之后再取是新的 */
    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManagerProxy();
        }
        return instance;
    }

    public void requestLocationData(String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                AMapLocation location = currentLocation;
                if (location == null) {
                    location = new AMapLocation(new AMapLocException(1, "no fix"));
                }
                main.postDelayed(this, minTime);
                listener.onLocationChanged(location);
            }
        };
        updates.put(listener, fix);
        main.post(fix);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable fix = updates.remove(listener);
        if (fix != null) {
            main.removeCallbacks(fix);
        }
    }

    public void destroy() {
        for (Runnable fix : updates.values()) {
            main.removeCallbacks(fix);
        }
        updates.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
