package com.valbelio.zhogmanager.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

/**
 * Builds a one-off location request: Builder().init(context, activity).buildPermisstion(code)
 * asks for the location permission when it is missing, buildLoaction(listener) names who gets the
 * place, build() looks up the phone's last known position and hands its address (province, city,
 * district, street) to the listener. Without a position or permission the listener is not called.
 */
public class GLocationBuilder {
    private Context context = null;
    private Object activity = null;
    private AMapLocationListener listener = null;

    public static GLocationBuilder Builder() {
        return new GLocationBuilder();
    }

    public GLocationBuilder init(Context context, Object activity) {
        this.context = context;
        this.activity = activity;
        return this;
    }

    public GLocationBuilder buildPermisstion(int requestCode) {
        if (!hasPermission() && activity instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) activity, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        }
        return this;
    }

    public GLocationBuilder buildLoaction() {
        return this;
    }

    public GLocationBuilder buildLoaction(AMapLocationListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Android 8 and later need nothing more here.
     */
    public GLocationBuilder build8() {
        return this;
    }

    public void build() {
        if (context == null || listener == null || !hasPermission()) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last == null || !Geocoder.isPresent()) {
                return;
            }
            List<Address> list = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return;
            }
            Address address = list.get(0);
            AMapLocation aMapLocation = new AMapLocation(last);
            aMapLocation.setProvince(address.getAdminArea());
            aMapLocation.setCity(address.getLocality());
            aMapLocation.setDistrict(address.getSubLocality());
            aMapLocation.setStreet(address.getThoroughfare());
            listener.onLocationChanged(aMapLocation);
        } catch (SecurityException | java.io.IOException e) {
            e.printStackTrace();
        }
    }

    private boolean hasPermission() {
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
