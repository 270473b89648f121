/*
 * Robolectric tests of the bus map screen. open builds BusActivity and settles pending work, map
 * pulls the GoogleMap out of getMapAsync, and markers are then found by title. Polling runs at the
 * period in the static BusActivity.LOCATION_REFRESH_TIMER. Some tests lower it to 300 ms, and
 * stopPolling restores 10000 and pauses the controller after each test.
 */
package com.raltazo.kids.bus;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltazo.kids.AppTest;
import com.raltazo.kids.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusTest extends AppTest {

    /**
     * Kept so stopPolling can pause the screen the test opened; it stays null if open was never
     * reached.
     */
    private ActivityController<BusActivity> controller;

    @After
    public void stopPolling() {
        // The period is static and outlives the test instance, so a lowered value would carry over
        // to every later test unless it is reset here.
        BusActivity.LOCATION_REFRESH_TIMER = 10000;
        if (controller != null)
            controller.pause();
    }

    private BusActivity open() {
        controller = Robolectric.buildActivity(BusActivity.class).setup();
        settle();
        return controller.get();
    }

    private static GoogleMap map(BusActivity bus) {
        // A one-element array lets the callback hand the map out; the result is null unless the
        // callback has already run when getMapAsync returns.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) bus.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap ready) {
                map[0] = ready;
            }
        });
        return map[0];
    }

    private static String address(BusActivity bus) {
        return ((TextView) bus.findViewById(R.id.tvbusaddress)).getText().toString();
    }

    private static MarkerOptions marker(GoogleMap map, String title) {
        for (MarkerOptions marker : map.getMarkers())
            if (title.equals(marker.getTitle()))
                return marker;
        // Throwing instead of returning null makes a missing marker fail with its title in the
        // message.
        throw new AssertionError("no marker " + title);
    }

    /** True once the marker has left where it is now. */
    private static Callable<Boolean> moved(final GoogleMap map, final String title) {
        // The position is captured when moved is called, not when it is polled, so call it before
        // the action that should move the marker.
        final LatLng at = marker(map, title).getPosition();
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LatLng now = marker(map, title).getPosition();
                // Any change in either coordinate, however small, counts as a move.
                return now.latitude != at.latitude || now.longitude != at.longitude;
            }
        };
    }

    /**
     * The centre marker's position, compared within the 1e-6 tolerance of assertAt.
     */
    private static final LatLng CENTRE = new LatLng(45.5152, -73.5980);

    private static void assertAt(LatLng expected, LatLng at) {
        assertEquals(expected.latitude, at.latitude, 1e-6);
        assertEquals(expected.longitude, at.longitude, 1e-6);
    }

    @Test
    public void showsTheBusCentreAndHouseAndFollowsTheBus() throws Exception {
        signIn(PARENT, PHONE);
        final BusActivity bus = open();
        final GoogleMap map = map(bus);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three markers are expected: the bus, the child's house and the centre.
                return map.getMarkers().size() == 3;
            }
        });
        String busTitle = bus.getString(R.string.busMarker);
        assertAt(marker(map, busTitle).getPosition(), map.getCameraPosition().target);
        // The text must read like "Main St at Oak Ave - 08:15 AM"; the first argument prints the
        // actual text on failure.
        assertTrue(address(bus), address(bus).matches(".+ at .+ - \\d\\d:\\d\\d [AP]M"));
        assertAt(new LatLng(45.4995, -73.5660), marker(map, "Emma Tremblay's house").getPosition());
        assertAt(CENTRE, marker(map, bus.getString(R.string.centerMarker)).getPosition());
        // Polling is paused, so the refresh click below is the only thing that can move the bus.
        controller.pause(); // no polling meanwhile

        bus.findViewById(R.id.btnlocate).performClick();
        // The locate button recentres the camera on the centre.
        assertAt(CENTRE, map.getCameraPosition().target);
        bus.findViewById(R.id.btnToggleTraffic).performClick();
        assertTrue(map.isTrafficEnabled());

        Callable<Boolean> busMoved = moved(map, busTitle);
        bus.findViewById(R.id.imgrefresh).performClick();
        waitFor(busMoved);
        assertAt(marker(map, busTitle).getPosition(), map.getCameraPosition().target);

        // With a 300 ms period, resuming restarts polling; two moves in a row show that it repeats
        // rather than firing once.
        BusActivity.LOCATION_REFRESH_TIMER = 300;
        controller.resume();
        waitFor(moved(map, busTitle));
        waitFor(moved(map, busTitle));
    }

    @Test
    public void withoutABusItSaysSoAsksForLocationAndCentresOnTheCentre() throws Exception {
        signIn(PARENT, PHONE);
        // Child 102 has no bus, so only house and centre markers appear and the camera stays on
        // the centre.
        app().preferenceAccess.setCurrentChildID("102");
        app().preferenceAccess.setCurrentChildName("Liam Tremblay");
        final BusActivity bus = open();
        final GoogleMap map = map(bus);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bus.getString(R.string.no_bus).equals(address(bus)) && map.getMarkers().size() == 2;
            }
        });
        marker(map, "Liam Tremblay's house");
        assertAt(CENTRE, map.getCameraPosition().target);
        // Fine location was not granted, so the screen asks for it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(bus).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void anEmptyBusAnswerShowsTheParentWhereTheyAreOnEveryPoll() throws Exception {
        signIn(PARENT, PHONE);
        // Granting fine location lets the screen read the last known GPS location that is set
        // below.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerEveryCall(200, "[]");
        BusActivity.LOCATION_REFRESH_TIMER = 300;
        final BusActivity bus = open();
        LocationManager locations = (LocationManager) bus.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.52);
        here.setLongitude(-73.58);
        // The location is set after the screen opens, so the user marker can only come from a poll
        // that runs later.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        final GoogleMap map = map(bus);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bus.getString(R.string.no_bus).equals(address(bus)) && map.getMarkers().size() == 1;
            }
        });
        assertAt(new LatLng(45.52, -73.58), marker(map, bus.getString(R.string.userLocationMarker)).getPosition());
        Thread.sleep(1000);
        settle();
        // After about a second of 300 ms polls, no location listener is still registered.
        assertEquals(0, shadowOf(locations).getLocationUpdateListeners().size());
    }

    @Test
    public void aLocationIsNewWhenItsTextDiffers() throws Exception {
        BusActivity bus = open();
        // Reflection reaches the private isLocationNew and the field that holds the bus location
        // now shown.
        Method isNew = BusActivity.class.getDeclaredMethod("isLocationNew", BusBean.class);
        isNew.setAccessible(true);
        Field shown = BusActivity.class.getDeclaredField("busLocBean");
        shown.setAccessible(true);

        // Null is never new; with nothing shown any bean is new; after that, beans are compared by
        // their coordinate strings, so "45.50170" counts as new though it equals 45.5017 as a
        // number.
        assertFalse((Boolean) isNew.invoke(bus, (BusBean) null));
        assertTrue((Boolean) isNew.invoke(bus, bean("45.5017", "-73.5673")));
        shown.set(bus, bean("45.5017", "-73.5673"));
        assertFalse((Boolean) isNew.invoke(bus, bean("45.5017", "-73.5673")));
        assertTrue((Boolean) isNew.invoke(bus, bean("45.50170", "-73.5673")));
        assertTrue((Boolean) isNew.invoke(bus, bean("45.5017", "-73.5674")));
    }

    private static BusBean bean(String lat, String lng) {
        BusBean bean = new BusBean();
        // X carries the latitude and Y the longitude, in the order the calls above pass them.
        bean.X = lat;
        bean.Y = lng;
        return bean;
    }
}
