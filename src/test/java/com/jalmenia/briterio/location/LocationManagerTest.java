/*
 * Exercises LocationManager: how a fix from the AMap client is cached, passed to listeners and
 * written into every request envelope, and how errors and a process restart are handled. fix
 * builds an AMapLocation without setting an error code. deliver passes an AMapLocation, or null,
 * to a new LocationReceiver of the current singleton, the same callback the client uses. Heard
 * keeps the last fix and the last error as "code message". The restart test clears the singleton
 * and the service context location, so only the saved prefs can supply the coordinates.
 */
package com.jalmenia.briterio.location;

import com.amap.api.location.AMapLocation;

import org.junit.Test;


import app.clock.AppServices;
import app.model.LocationInfo;
import com.jalmenia.briterio.util.AppInitializer;
import testing.AppTest;
import com.jalmenia.service.entity.RequestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LocationManagerTest extends AppTest {

    /** A fix as the AMap client reports it (error code 0 = located). */
    static AMapLocation fix(double lat, double lon, String city) {
        AMapLocation l = new AMapLocation("lbs");
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setCity(city);
        // The address is made from the city so every fix has a non-empty address as well.
        l.setAddress(city + "某路1号");
        return l;
    }

    /** Delivers the AMap client's answer to LocationManager's own receiver. */
    static void deliver(AMapLocation l) {
        // LocationReceiver is an inner class, so it is bound to the current getInstance() manager;
        // after the singleton is reset, the next call binds to the new one.
        LocationManager.getInstance().new LocationReceiver().onLocationChanged(l);
    }

    /**
     * Each callback overwrites its field, so a test sees only the most recent fix or error.
     */
    static class Heard implements LocationManager.LocationListener {
        LocationInfo fix;
        String error;

        public void onLocationSuccess(LocationInfo location) {
            fix = location;
        }

        public void onLocationError(int code, String msg) {
            // Formats the error as "code message", for example 12 and 缺少定位权限 become "12 缺少定位权限".
            error = code + " " + msg;
        }
    }

    /** J235: a fix is cached in prefs cache/location, told to listeners and sent with every request. */
    @Test
    public void fixIsCachedToldAndSent() {
        Heard heard = new Heard();
        LocationManager.getInstance().addListener(heard);
        deliver(fix(39.914356, 116.411513, "北京市"));
        assertEquals("北京市", heard.fix.getCity());
        // The fix is saved as a string under key location in the cache prefs; the test only checks
        // that the latitude text is in it.
        assertTrue(AppInitializer.getPreferences("cache").getString("location", "").contains("39.914356"));
        // Every request's envelope is filled from the service context's base info.
        RequestBase sent = RequestBase.fill(new RequestBase(), AppServices.getServiceContext().getBaseInfo());
        // Coordinates go into the envelope as strings with the same digits as the fix.
        assertEquals("39.914356", sent.getLatitude());
        assertEquals("116.411513", sent.getLongitude());
    }

    /** J236: a failed fix reaches listeners as onLocationError; no result at all as -1 "unknown error". */
    @Test
    public void failuresReachListeners() {
        Heard heard = new Heard();
        LocationManager.getInstance().addListener(heard);
        AMapLocation failed = new AMapLocation("lbs");
        failed.setErrorCode(12);
        failed.setErrorInfo("缺少定位权限");
        deliver(failed);
        // startsWith lets the error message carry extra text after the AMap error info.
        assertTrue(heard.error, heard.error.startsWith("12 缺少定位权限"));
        // The listener is added again before the null delivery.
        LocationManager.getInstance().addListener(heard);
        deliver(null);
        // A null location reaches listeners as code -1 with the message "unknown error".
        assertEquals("-1 unknown error", heard.error);
    }

    /** J237: after a restart the last fix is read from prefs cache/location into the request envelope. */
    @Test
    public void restartRestoresLastFix() throws Exception {
        deliver(fix(31.240018, 121.490317, "上海市"));
        java.lang.reflect.Field f = LocationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null); // the process restarts: its singletons are gone, prefs stay
        // Clearing the service context location means the asserted coordinates can only come from
        // what the new manager restores from prefs.
        AppServices.getServiceContext().setLocation(null, null);
        // getInstance() builds a new manager here, and it must load the last saved fix.
        assertNotNull(LocationManager.getInstance().getLocation());
        RequestBase sent = RequestBase.fill(new RequestBase(), AppServices.getServiceContext().getBaseInfo());
        assertEquals("31.240018", sent.getLatitude());
        assertEquals("121.490317", sent.getLongitude());
    }
}
