/*
 * Reports device position from the platform LocationManager with this object as the single
 * listener. getLocation registers it on each enabled provider, isGetLocation reports whether the
 * latest call found any, showSettingsAlert sends the user to the system location settings, and
 * stopUsingGPS unregisters it. Fixes reach receivers only through GpsReceiveEvent, never as return
 * values.
 */
package com.norrerio.hantalk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.GpsReceiveEvent;

/**
 * Asks the GPS and network providers for the current position. Every fix, the last known one
 * first, is sent through GpsReceiveEvent until stopUsingGPS. The caller must hold the location
 * permission.
 */
public class GpsUtils implements LocationListener {

    /**
     * A minimum time of 1000 ms and distance of 0 m ask each provider for a fix about once a
     * second, whether or not the device moves.
     */
    private static final long MIN_TIME_MS = 1000;
    private static final float MIN_DISTANCE_M = 0;

    private final Context mContext;
    private final LocationManager mLocationManager;
    /**
     * False until getLocation runs; it reflects only the most recent call.
     */
    private boolean mIsGetLocation;

    public GpsUtils(Context context) {
        mContext = context;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Starts listening on each enabled provider. isGetLocation tells afterwards whether any was.
     */
    @SuppressLint("MissingPermission")
    public void getLocation() {
        // Reset first so that a repeat call, made after both providers were switched off, reports
        // false.
        mIsGetLocation = false;
        // When both providers are on, the same listener serves both, so receivers can get two
        // fixes per interval.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (mLocationManager.isProviderEnabled(provider)) {
                mIsGetLocation = true;
                mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                // The cached fix may be old; it is sent only to give receivers something before
                // the first live update.
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    GpsReceiveEvent.getInstance().sendEvent(last);
                }
            }
        }
    }

    public boolean isGetLocation() {
        return mIsGetLocation;
    }

    /**
     * Offers the location settings, since no provider is on.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.message_location_off)
                .setPositiveButton(R.string.dialog_settings, (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    public void stopUsingGPS() {
        // Removes this listener from every provider it was registered on.
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        GpsReceiveEvent.getInstance().sendEvent(location);
    }

    /**
     * Provider status and on/off changes are ignored, so isGetLocation does not follow a provider
     * switched off later.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
