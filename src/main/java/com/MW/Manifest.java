/*
 * Holds the app's map-receive permission name as a constant.
 */
package com.MW;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.MW.permission.MAPS_RECEIVE";
    }
}
