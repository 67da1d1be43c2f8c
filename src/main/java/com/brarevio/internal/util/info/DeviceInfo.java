/*
 * Reports device, locale, location and network details for requests. The constructor captures the
 * telephony, connectivity and location managers. It also takes one snapshot of the active network,
 * so getConnectionType describes the network as it was at construction. Connection types come back
 * as ConnectionType int values, with mobile networks split by generation. Location, locale and
 * screen size are read fresh on each call.
 */
package com.brarevio.internal.util.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.brarevio.internal.core.LocationManager;
import com.brarevio.internal.core.SPXContext;

import java.util.Locale;

public final class DeviceInfo {

    public static final String LOGTAG = DeviceInfo.class.getSimpleName();

    private SPXContext _context;
    private TelephonyManager _teleManager;
    private ConnectivityManager _connectivityManager;
    private LocationManager _locManager;
    private NetworkInfo _activeNetwork;

    public DeviceInfo(SPXContext context) {
        _context = context;
        _locManager = _context.getLocationManager();
        _teleManager = (TelephonyManager)context.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        _connectivityManager = (ConnectivityManager)context.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This snapshot is null when no network is active, which makes getConnectionType report
        // UNKNOWN. Later network changes are not seen by this instance.
        _activeNetwork = _connectivityManager.getActiveNetworkInfo();
    }

    public String getCarrierId() {
        String carrierId = null;

        if (_teleManager != null) {
            String op = _teleManager.getNetworkOperator();
            // getNetworkOperator gives the numeric MCC+MNC string. When it is null or empty, the
            // result is null.
            if (op != null && !op.isEmpty()) {
                carrierId = op;
            }
        }

        return carrierId;
    }

    @SuppressLint("MissingPermission")
    public int getConnectionType() {
        int connectionType = ConnectionType.UNKNOWN.getValue();

        if (_connectivityManager != null && _activeNetwork != null) {
            // Without ACCESS_NETWORK_STATE the result is UNKNOWN, even when a network is active.
            if (checkPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
                if (_connectivityManager != null && _activeNetwork != null) {
                    switch (_activeNetwork.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // Mobile connections are classified further by their radio subtype.
                            connectionType = getConnectionSubType(_activeNetwork.getSubtype());
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            connectionType = ConnectionType.WIFI.getValue();
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            connectionType = ConnectionType.ETHERNET.getValue();
                            break;
                        default:
                            connectionType = ConnectionType.UNKNOWN.getValue();
                            break;
                    }
                } else {
                    connectionType = ConnectionType.UNKNOWN.getValue();
                }
            } else {
                connectionType = ConnectionType.UNKNOWN.getValue();
            }
        } else {
            connectionType = ConnectionType.UNKNOWN.getValue();
        }

        return connectionType;
    }

    private int getConnectionSubType(int subType) {
        // Any subtype not listed below, including newer or unknown ones, stays UNKNOWN.
        int connectionSubType = ConnectionType.UNKNOWN.getValue();

        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                connectionSubType = ConnectionType.CELLULAR_DATA_2G.getValue();
                break;

            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                connectionSubType = ConnectionType.CELLULAR_DATA_3G.getValue();
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                connectionSubType = ConnectionType.CELLULAR_DATA_4G.getValue();
                break;
        }

        return connectionSubType;
    }

    public String getCountryCode() {
        // Comes from the configured locale rather than the location, as a three-letter ISO code
        // such as "USA".
        return _context.getAppContext().getResources().getConfiguration().locale.getISO3Country();
    }

    public double getLatitude() {
        double latitude = 0.0;
        // Each call asks the location manager again, so latitude and longitude may come from
        // different fixes. A result of 0.0 can mean either no fix or a real zero.
        Location location = _locManager.getCurrentLocation();
        if (location != null) {
            latitude = location.getLatitude();
        }

        return latitude;
    }

    public double getLongitude() {
        double longitude = 0.0;
        Location location = _locManager.getCurrentLocation();
        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }

    public String getDeviceMake() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getLanguageCode() {
        // This is the default locale's language code, such as "en".
        return Locale.getDefault().getLanguage();
    }

    public int getDeviceWidth() {
        Point size = new Point();

        WindowManager wm = (WindowManager)_context.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        // getSize excludes areas such as the navigation bar, and width and height swap with
        // rotation.
        wm.getDefaultDisplay().getSize(size);

        return size.x;
    }

    public int getDeviceHeight() {
        Point size = new Point();

        WindowManager wm = (WindowManager)_context.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);

        return size.y;
    }

    private boolean checkPermission(String permission) {
        // This checks against the app's own permissions, since the call comes from this process.
        return PackageManager.PERMISSION_GRANTED == _context.getAppContext().checkCallingOrSelfPermission(permission);
    }


}
