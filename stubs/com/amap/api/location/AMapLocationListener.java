// Stand-in for AMap's location SDK (com.amap.api.location), which is not served: told each new fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
