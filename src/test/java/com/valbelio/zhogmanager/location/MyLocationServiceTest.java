package com.valbelio.zhogmanager.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The location service: it keeps polling until the device has a usable fix, and records that fix. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationServiceTest {

    @Test
    public void aFixNearZeroZeroIsNotUsable() {
        assertTrue(MyLocationService.isWrongPosition(0.005, 0.05));
        assertFalse(MyLocationService.isWrongPosition(0.02, 0.05));
        assertFalse(MyLocationService.isWrongPosition(0.005, 0.2));
    }

    @Test
    public void theDevicesFixIsRecorded() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(8);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        ServiceController<MyLocationService> controller = Robolectric.buildService(MyLocationService.class).create();
        controller.get().onHandleIntent(new Intent());
        assertEquals(30.27, MyLocation.getInstance().latitude, 1e-9);
        assertEquals(120.15, MyLocation.getInstance().longitude, 1e-9);
        controller.destroy();
    }
}
