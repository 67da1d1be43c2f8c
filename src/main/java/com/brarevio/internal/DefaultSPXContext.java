/*
 * Creates, in its constructor, the per-app services the SDK shares: a private settings file, a
 * cached thread pool, the network and location managers and the advertising-info holder, and hands
 * them out through getters. The managers receive this context before construction finishes, so
 * while their constructors run, the getters for fields assigned after theirs still return null.
 * The advertising look-up is started last, once everything else exists.
 */
package com.brarevio.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.core.LocationManager;
import com.brarevio.internal.core.NetworkManager;
import com.brarevio.internal.core.SPXContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared parts for one app: its settings (a SharedPreferences file of its own), a background pool that
 * loads and requests run on, the network and location managers, and the advertising id, looked up at once.
 */
public class DefaultSPXContext implements SPXContext {

    public static final String SETTINGS = "com.brarevio.settings";

    private final Context _appContext;
    private final SharedPreferences _settings;
    /**
     * A cached pool creates threads on demand and reuses idle ones, so requests submitted together
     * run concurrently rather than queuing.
     */
    private final ExecutorService _pool = Executors.newCachedThreadPool();
    private final NetworkManager _networkManager;
    private final LocationManager _locationManager;
    private final AdvertisingInfo _advertisingInfo;

    public DefaultSPXContext(Context appContext) {
        _appContext = appContext;
        _settings = appContext.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        _networkManager = new DefaultNetworkManager(this);
        _locationManager = new DefaultLocationManager(this);
        _advertisingInfo = new AdvertisingInfo(this);
        // Started here so the look-up overlaps with whatever runs before getAdvertisingInfo is
        // first called.
        _advertisingInfo.load();
    }

    @Override
    public Context getAppContext() {
        return _appContext;
    }

    @Override
    public SharedPreferences getSettings() {
        return _settings;
    }

    @Override
    public ExecutorService getBackgroundPool() {
        return _pool;
    }

    @Override
    public NetworkManager getNetworkManager() {
        return _networkManager;
    }

    @Override
    public LocationManager getLocationManager() {
        return _locationManager;
    }

    /**
     * Waits for the look-up that the constructor started.
     */
    @Override
    public AdvertisingInfo.Info getAdvertisingInfo() {
        return _advertisingInfo.getInfo();
    }
}
