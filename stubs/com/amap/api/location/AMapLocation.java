// Stand-in for AMap Location 1.x's AMapLocation (com.amap.api.location): a fix with its city, or a failed fix.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * Unlike AMap's class, this one keeps only the city and city code, with no province, district or
 * address getters.
 */
public class AMapLocation extends Location {
    private final AMapLocException exception;
    private final String city;
    private final String cityCode;

    /** 一次成功的定位 */
    public AMapLocation(double latitude, double longitude, String city, String cityCode) {
        super(LocationManagerProxy.NETWORK_PROVIDER);
        setLatitude(latitude);
        setLongitude(longitude);
        this.exception = new AMapLocException(0, "success");
        this.city = city;
        this.cityCode = cityCode;
    }

    /** 一次失败的定位 */
    AMapLocation(AMapLocException exception) {
        super(LocationManagerProxy.NETWORK_PROVIDER);
        this.exception = exception;
        this.city = null;
        this.cityCode = null;
    }

    public AMapLocException getAMapException() {
        return exception;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }
}
