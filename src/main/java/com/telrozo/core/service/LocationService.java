/*
 * An IntentService that also acts as a Google API connection callback and location listener.
 * onConnected reads the last known location, then requests a single balanced-power update.
 * onLocationChanged passes the fix to saveLocation, removes the listener, disconnects the client
 * and stops the service. onHandleIntent only reads the SIM country code from TelephonyManager.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import timber.log.Timber;

/**
 * Handles location callbacks from google api; saving the location is currently disabled
 */

public class LocationService extends IntentService implements GoogleApiClient.ConnectionCallbacks, LocationListener {

	/**
	 * Shared by every callback: used to request updates, remove them and disconnect.
	 */
	private GoogleApiClient googleApiClient;

	public LocationService() {
		super(LocationService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		final String simCountryIso = tm.getSimCountryIso();
	}

	@Override
	public void onConnected(Bundle bundle) {
		try {
			LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
			// Updates are requested every 5000 ms but accepted as often as every 1000 ms. With
			// setNumUpdates(1), only the first fix is delivered.
			locationRequest.setInterval(5 * 1000);
			locationRequest.setFastestInterval(1000);
			locationRequest.setNumUpdates(1);
			LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
		} catch (Exception e) {
			Timber.e(e, "Can't get location");
			if (googleApiClient.isConnected()) {
				googleApiClient.disconnect();
			}
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onLocationChanged(Location location) {
		saveLocation(location);
		// The listener is removed while the client is still connected, before the disconnect
		// below.
		LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
		// Ends the service once the single fix has been handled.
		stopSelf();
	}

	/**
	 * Saving of the received location; currently does nothing
	 * @param location The received location
	 */
	private void saveLocation(Location location) {
	}
}
