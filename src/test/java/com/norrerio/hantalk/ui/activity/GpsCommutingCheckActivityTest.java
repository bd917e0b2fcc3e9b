/*
 * Checks GPS check-in: a signed-in user taps check-in, the location shadow delivers a fix, and the
 * stub server's commuting records show whether it was accepted. A fix near the work point is
 * recorded and disables the button; one far away leaves a toast and no record. Each test opens a
 * fresh screen and closes it afterwards, and the user's records are cleared first, so one test's
 * fixes and records cannot leak into the next.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** GPS check-in: a location from the location shadow against the server's work points. */
public class GpsCommutingCheckActivityTest extends AppTestCase {

    /**
     * The user signed in, also the key of that user's records in the stub server's commuting
     * store.
     */
    private static final String SNO = "1004";

    private ActivityController<GpsCommutingCheckActivity> controller;
    private GpsCommutingCheckActivity screen;
    private Button checkIn;

    @Before
    public void openCheckScreen() {
        // Cleared before signing in so records() starts empty in every test.
        server.store.commuting.remove(SNO);
        signIn(SNO);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The GPS provider must be enabled for the screen to listen for fixes on it.
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() runs the screen through create, start and resume.
        controller = Robolectric.buildActivity(GpsCommutingCheckActivity.class, new Intent()).setup();
        screen = controller.get();
        checkIn = screen.findViewById(R.id.a_commuting_btn_check);
        waitFor("check-in open", () -> BeaconCheckTest.checkInOpen(checkIn));
        waitForAnswers(); // the site list and state load twice as it opens (create and resume)
    }

    /** Closed, so that it no longer takes the locations of the next test. */
    @After
    public void closeCheckScreen() {
        controller.pause().stop().destroy();
    }

    @Test
    public void locationInsideWorkPointChecksIn() {
        assertTrue(readable(checkIn));
        tap(checkIn);
        // Delivered after the tap, while the screen is waiting for a fix.
        locations().simulateLocation(at(37.5670, 126.9780)); // about 55 m from the work point
        waitFor("the check-in time shown", () -> checkIn.getText().toString().contains(":"));
        assertTrue(!checkIn.isEnabled() && readable(checkIn));
        // The first record kept by the server is a check-in of the kind shown.
        assertEquals("dwtm", records().get(0).get("kind").getAsString());
    }

    @Test
    public void locationOutsideRadiusIsRefused() {
        tap(checkIn);
        locations().simulateLocation(at(37.5800, 126.9780)); // about 1.5 km away
        // Runs the queued main-thread work, so the refusal toast has been shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The toast text is also the failure message, so a wrong toast shows up in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("200"));
        assertTrue(checkIn.isEnabled());
        assertTrue(records().isEmpty());
    }

    private static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static ShadowLocationManager locations() {
        // The shadow of the application's location manager, whose simulated fixes reach the
        // screen's listener.
        return shadowOf((LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE));
    }

    private static List<JsonObject> records() {
        // An empty list when the user has no entry, as after the clearing in the setup.
        return server.store.commuting.getOrDefault(SNO, List.of());
    }
}
