/*
 * Keeps the device's latest known location. The constructor picks a provider from the granted
 * permissions, seeds the fix with that provider's last known location, and registers this object
 * for updates. After that, onLocationChanged replaces the stored fix. getCurrentLocation returns
 * the stored value, which stays null when no permission is granted, no location service exists or
 * no fix has arrived.
 */
package com.brarevio.internal;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.brarevio.internal.core.LocationManager;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;

public class DefaultLocationManager implements LocationListener, LocationManager {

    private final String TAG = DefaultLocationManager.class.getSimpleName();

    private SPXContext _ctx;
    private Location _location;

    public DefaultLocationManager(final SPXContext context) {
        this._ctx = context;

        android.location.LocationManager locationManager;
        String provider = null;
        // Update throttling comes from settings and defaults to 35,000 ms and 100 metres.
        Long minTime = this._ctx.getSettings().getLong("dlm.min_update_time", (long) (1000 * 35));
        float minDist = this._ctx.getSettings().getFloat("dlm.min_update_distance", (float) 100);

        this._location = null;

        // Coarse permission selects the network provider. Only when coarse is absent does fine
        // permission select the passive provider.
        if (checkPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            provider = android.location.LocationManager.NETWORK_PROVIDER;
        } else if (checkPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
            provider = android.location.LocationManager.PASSIVE_PROVIDER;
        } else {
            SPXLog.w(TAG, "Location permission not granted.");
        }

        if (provider != null) {
            locationManager = (android.location.LocationManager) this._ctx.getAppContext().getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {
                // An exception from either call is logged and ends setup. If getLastKnownLocation
                // succeeded, its fix is kept, but no updates are registered.
                try {
                    this._location = locationManager.getLastKnownLocation(provider);
                    locationManager.requestLocationUpdates(provider, minTime, minDist, this);
                } catch (Exception ex) {
                    SPXLog.w(TAG, "Location not enabled.");
                }
            }
        }
    }

    @Override
    public Location getCurrentLocation() {
        return this._location;
    }

    private boolean checkPermissions(final String permission) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        return (this._ctx.getAppContext().checkCallingOrSelfPermission(permission) == 0);
    }

    @Override
    public void onLocationChanged(Location location) {
        this._location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Do nothing.
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Do nothing.
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Do nothing.
    }
}
