// Stand-in for AMap Location 1.x's AMapLocException (com.amap.api.location.core): a fix's error; code 0 = fix OK.
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
