package com.valbelio.zhogmanager.location;

/**
 * 当前位置: the last usable fix that MyLocationService recorded (0,0 until there is one).
 */
public class MyLocation {
    private static final MyLocation instance = new MyLocation();

    /** 纬度 */
    public volatile double latitude = 0;
    /** 经度 */
    public volatile double longitude = 0;
    /** 精度(米) */
    public volatile float accuracy = 0;

    public static MyLocation getInstance() {
        return instance;
    }
}
