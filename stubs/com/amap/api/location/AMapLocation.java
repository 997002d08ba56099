// Stand-in for AMap's location SDK (com.amap.api.location), which is not served: a position fix with
// the address parts it lies in (filled by whoever makes the fix, e.g. from a Geocoder address).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;
    private String street;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
