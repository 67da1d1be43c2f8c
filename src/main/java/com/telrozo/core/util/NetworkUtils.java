package com.telrozo.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

/**
 * Connectivity checks based on the active network reported by ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * Returns true if the device is connected to a data network.
     *
     * @param context A context.
     * @return true if the device is connected to a data network, false otherwise.
     */
    public static boolean isConnectedToNetwork(Context context) {
        boolean isConnected = false;

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Connecting counts as connected, so a network that is still coming up returns true.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isConnected = true;
        }
        if (!isConnected) {
            Timber.d("@@ Not connected to network");
        }
        return isConnected;
    }

    /**
     * Returns true if the device is connected to a WiFi network.
     *
     * @param context A context.
     * @return true if the device is connected to a WiFi network, false otherwise.
     */
    public static boolean isConnectedToWiFi(Context context) {
        boolean isConnected = false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Only the active network is checked, so a device with WiFi joined but another network
        // active returns false.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()
                && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            isConnected = true;
        }
        return isConnected;
    }
}
