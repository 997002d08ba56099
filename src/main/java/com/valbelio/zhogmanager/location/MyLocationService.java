/*
 * Runs as an IntentService that works on its own worker thread. It first registers update
 * listeners for the gps, network and passive providers, but only when the platform is above API 22
 * and fine-location permission is granted. It then polls every 10 seconds for the allowed provider
 * with the most accurate last known fix and hands that fix to MyLocationManager.recordLocation.
 * The static isDestory flag ends the polling loop. The flag is set once a fix lies outside the
 * near-(0,0) box that isWrongPosition rejects, or by onDestroy, which also removes the three
 * listeners.
 */
package com.valbelio.zhogmanager.location;

import android.Manifest;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MyLocationService extends IntentService {
    /**
     * Log tag used by every Log.i call in this class.
     */
    public static final String TAG = "cc";
    /**
     * Static, so one flag is shared by every instance. The constructor resets it to false, and
     * both the polling loop and updateLocation check it to stop.
     */
    public static boolean isDestory = false;
    /**
     * Null until onHandleIntent looks it up; getBestLocationProvider treats null as having no
     * provider.
     */
    private LocationManager locationManager;
    /**
     * Provider name chosen by getBestLocationProvider and read by updateLocation and the polling
     * loop; null means none is usable yet.
     */
    private String locationProvider;
    /**
     * Registered only for the "gps" provider. Its location and status callbacks do nothing, and
     * enabling or disabling a provider re-runs the provider choice.
     */
    private LocationListener gpsLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            getBestLocationProvider();
        }

        @Override
        public void onProviderDisabled(String provider) {
            getBestLocationProvider();
        }
    };
    /**
     * Same role as the gps listener, registered only for the "network" provider.
     */
    private LocationListener networkLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            getBestLocationProvider();
        }

        @Override
        public void onProviderDisabled(String provider) {
            getBestLocationProvider();
        }
    };
    /**
     * Same role as the gps listener, registered only for the "passive" provider.
     */
    private LocationListener passiveLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            getBestLocationProvider();
        }

        @Override
        public void onProviderDisabled(String provider) {
            getBestLocationProvider();
        }
    };
    /**
     * Allowed provider names. Every provider name is checked against this list before it is used
     * or registered.
     */
    private ArrayList<String> PROVIDER_ARRAY = new ArrayList<>();

    /**
     * "GPS" becomes the worker thread name. Resetting the static flag lets a new instance poll
     * again after an earlier run left it true.
     */
    public MyLocationService() {
        super("GPS");
        this.PROVIDER_ARRAY.add("gps");
        this.PROVIDER_ARRAY.add("network");
        this.PROVIDER_ARRAY.add("passive");
        isDestory = false;
    }

    /**
     * Picks, among the allowed providers, the one whose last known location has the smallest
     * accuracy value; on equal values the later provider in the list wins. With no manager, no
     * providers or no stored fix, the result is null. Synchronized because listener callbacks can
     * run on another thread than the polling loop.
     */
    private synchronized void getBestLocationProvider() {
        // Without a manager there is nothing to query, so any earlier choice is cleared.
        if (this.locationManager == null) {
            this.locationProvider = null;
        } else {
            List<String> list = this.locationManager.getAllProviders();
            if (list != null && list.size() > 0) {
                String bestProvider = null;
                Location location = null;

                // Worked example with providers in the order gps (accuracy 20), network (50),
                // passive (20). gps is taken first, network is rejected because 50 > 20, and
                // passive replaces gps because 20 is not greater than 20. The result is passive.
                for (String provider : list) {
                    if (provider != null && this.PROVIDER_ARRAY.contains(provider)) {
                        Location currentLocation = null;

                        // A provider that throws here, for example without permission, is skipped
                        // as if it had no stored fix.
                        try {
                            currentLocation = this.locationManager.getLastKnownLocation(provider);
                        } catch (Exception e) {
                            ;
                        }

                        // The negated compare means a fix replaces the current one unless its
                        // accuracy value is strictly larger.
                        if (currentLocation != null && (location == null || !(Float.compare(currentLocation.getAccuracy(), location.getAccuracy()) > 0))) {
                            bestProvider = provider;
                            location = currentLocation;
                        }
                    }
                }

                // Stays null when no allowed provider had a stored fix, which overwrites any
                // earlier choice.
                this.locationProvider = bestProvider;
            } else {
                this.locationProvider = null;
            }
        }
    }

    /**
     * Blocks the worker thread until isDestory becomes true; the intent itself is not read.
     */
    @Override
    protected void onHandleIntent(Intent in) {


        // Clears state left by an earlier intent, so a failed lookup leaves both fields null.
        this.locationProvider = null;
        this.locationManager = null;
        this.locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (this.locationManager == null) {
            return;
        }

        // 高版本的权限检查
        List<String> list = this.locationManager.getAllProviders();
        // The version and permission checks repeat for each provider. At API 22 or lower nothing
        // is registered, and the loop works from last known fixes alone.
        if (list != null){
            for (String provider: list) {
                if (Build.VERSION.SDK_INT > 22){
                    if (getApplication().checkSelfPermission( Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED) {
                        if (provider != null && this.PROVIDER_ARRAY.contains(provider)) {
                            if ("gps".equals(provider)) {
                                // Updates arrive at most every 10000 ms with no distance filter,
                                // the same period the loop sleeps.
                                this.locationManager.requestLocationUpdates("gps", 10000L, 0.0F, this.gpsLocationListener);
                            } else if ("network".equals(provider)) {
                                this.locationManager.requestLocationUpdates("network", 10000L, 0.0F, this.networkLocationListener);
                            } else if ("passive".equals(provider)) {
                                this.locationManager.requestLocationUpdates("passive", 10000L, 0.0F, this.passiveLocationListener);
                            }
                        }
                    } else {
                        // the missing permission is not requested here
                        String[] permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION };
                    }
                }
            }
        }

        // Each pass picks a provider, tries to record its fix, and then either stops or sleeps 10
        // s. A fix at (0.005, 0.05) is rejected, so the loop keeps sleeping; a fix at (31.2,
        // 121.4) stops it.
        while(!isDestory) {
            getBestLocationProvider();
            this.updateLocation();
            // updateLocation sets the flag after recording a valid fix, so the loop returns
            // without sleeping.
            if (isDestory) {
                return;
            }

            if (this.locationProvider != null && this.PROVIDER_ARRAY.contains(this.locationProvider)) {
                try {
                    // Checks the coordinates held by the MyLocation singleton, not the fix just
                    // read. If they are outside the near-(0,0) box the loop ends.
                    boolean wrong = isWrongPosition(MyLocation.getInstance().latitude, MyLocation.getInstance().longitude);
                    if (wrong) {
                        Thread.sleep(10000L);
                    } else {
                        isDestory = true;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop then runs another pass at once.
                    Log.i(TAG, " onHandleIntent ", e);
                }
            } else {
                // No usable provider yet, so wait one period and try again.
                try {
                    Thread.sleep(10000L);
                } catch (Exception e) {
                    Log.i(TAG, " onHandleIntent ", e);
                }
            }
        }
    }

    /**
     * Records the chosen provider's last known fix and stops the loop once that fix is valid. Any
     * exception, including a permission failure, is logged and the pass simply ends.
     */
    private void updateLocation() {
        // Requires a non-empty, allowed provider name; otherwise nothing happens this pass.
        if (this.locationProvider != null && !this.locationProvider.equals("") && this.PROVIDER_ARRAY.contains(this.locationProvider)) {
            try {
                Location location = this.locationManager.getLastKnownLocation(this.locationProvider);
                if (location != null) {
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    float accu = location.getAccuracy();
                    // A fix inside the near-(0,0) box is not recorded.
                    if (!isWrongPosition(lat, lon))
                    MyLocationManager.recordLocation(this, lat, lon, accu);

                    // The status is set for any fix, even one rejected by isWrongPosition.
                    if (MyLocationManager.manager != null) {
                        MyLocationManager.manager.currentStatus = MyLocationManager.STATUS.NOT_TRACK;
                    }

                    if (!isWrongPosition(lat, lon)) {
                        isDestory = true;
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, " updateLocation ", e);
            }
        }

    }

    /**
     * Returns true only when |lat| < 0.01 and |lon| < 0.1, a box around (0,0). For example, (0,0)
     * is true, (0.005, 0.2) is false because |lon| >= 0.1, and (45, 0.05) is false.
     */
    public static boolean isWrongPosition(double lat, double lon) {
        if (Math.abs(lat) < 0.01 && Math.abs(lon) < 0.1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Setting the static flag makes a running loop stop at its next check, after any 10 s sleep in
     * progress ends. Listeners are removed under the same version and permission conditions used
     * to register them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestory = true;
        if (Build.VERSION.SDK_INT > 22) {
            if (getApplication().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED) {
                if (this.locationManager != null && this.gpsLocationListener != null) {
                    this.locationManager.removeUpdates(this.gpsLocationListener);
                }

                if (this.locationManager != null && this.networkLocationListener != null) {
                    this.locationManager.removeUpdates(this.networkLocationListener);
                }

                if (this.locationManager != null && this.passiveLocationListener != null) {
                    this.locationManager.removeUpdates(this.passiveLocationListener);
                }
            } else {
                // the missing permission is not requested here
                String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION };
            }
        }
    }
}
