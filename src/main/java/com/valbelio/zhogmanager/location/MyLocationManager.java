package com.valbelio.zhogmanager.location;

import android.content.Context;

/**
 * 定位管理: keeps the fixes MyLocationService finds in MyLocation, and the tracking status of the
 * manager in use.
 */
public class MyLocationManager {

    /** 定位状态 */
    public enum STATUS {
        /** 定位中 */
        TRACK,
        /** 未定位 */
        NOT_TRACK
    }

    /** 当前的定位管理, null while none is in use */
    public static MyLocationManager manager = null;

    public STATUS currentStatus = STATUS.NOT_TRACK;

    /** 记录位置 */
    public static void recordLocation(Context context, double latitude, double longitude, float accuracy) {
        MyLocation location = MyLocation.getInstance();
        location.latitude = latitude;
        location.longitude = longitude;
        location.accuracy = accuracy;
    }
}
