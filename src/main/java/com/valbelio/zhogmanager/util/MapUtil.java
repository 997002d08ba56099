package com.valbelio.zhogmanager.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valbelio.zhogmanager.application.MApplication;

/**
 * Shows an address in the map app the phone has: AMap (高德), Baidu map, or else Baidu's map page
 * in the browser.
 */
public class MapUtil {
    private static final String C_PACKAGE_GAODE = "com.autonavi.minimap";
    private static final String C_PACKAGE_BAIDU = "com.baidu.BaiduMap";

    public static boolean isGdMapInstcalled() {
        return isInstalled(C_PACKAGE_GAODE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(C_PACKAGE_BAIDU);
    }

    private static boolean isInstalled(String packageName) {
        try {
            MApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void OpenGaodeMap(Context activity, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://poi?sourceApplication=" + activity.getPackageName() + "&keywords=" + Uri.encode(address) + "&dev=0"));
        intent.setPackage(C_PACKAGE_GAODE);
        start(activity, intent);
    }

    public static void OpenBaiduMap(Context activity, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?src=" + activity.getPackageName() + "&address=" + Uri.encode(address)));
        intent.setPackage(C_PACKAGE_BAIDU);
        start(activity, intent);
    }

    public static void OpenBaiduUrlMap(Context activity, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://api.map.baidu.com/geocoder?address=" + Uri.encode(address) + "&output=html&src=" + activity.getPackageName()));
        start(activity, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
