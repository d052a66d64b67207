/*
 * Holds the custom permission string used for JPush messages as a compile-time constant.
 */
package com.android.tenmin;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.android.tenmin.permission.JPUSH_MESSAGE";
    }
}
