/*
 * Shared services handed to components: app context, the settings read by AdController,
 * NetworkRequest and AppInfo, a background executor, network and location managers, and
 * advertising info.
 */
package com.brarevio.internal.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarevio.internal.AdvertisingInfo;

import java.util.concurrent.ExecutorService;

public interface SPXContext {
    Context            getAppContext();
    SharedPreferences  getSettings();
    ExecutorService    getBackgroundPool();
    NetworkManager     getNetworkManager();
    LocationManager    getLocationManager();
    AdvertisingInfo.Info getAdvertisingInfo();
}
