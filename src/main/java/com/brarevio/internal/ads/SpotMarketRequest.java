/*
 * Builds the ad-server URL in onPrepare and downloads the answer in onResponse. onPrepare appends
 * the channel id as a path segment, then every loader param, then fixed app and device fields from
 * AppInfo, DeviceInfo and the context's advertising info. The response is read fully into memory
 * and handed back as a stream over those bytes.
 */
package com.brarevio.internal.ads;

import android.net.Uri;

import com.brarevio.internal.AdvertisingInfo;
import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.info.AppInfo;
import com.brarevio.internal.util.info.DeviceInfo;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;

/**
 * Asks the ad server for a channel's VAST document: GET <server URL>/<channel id>, with the loader's params and
 * what the app and the device tell about themselves as query parameters.
 */
public class SpotMarketRequest extends NetworkRequest<InputStream> {

    private final String _serverUrl;
    private final String _channelId;
    private final JSONObject _params;
    /**
     * Set only by onPrepare; onCreateURL returns null if onPrepare has not run.
     */
    private String _url;

    public SpotMarketRequest(SPXContext context, String serverUrl, String channelId, JSONObject params) {
        super(context);
        _serverUrl = serverUrl;
        _channelId = channelId;
        _params = params;
    }

    @Override
    protected void onPrepare() {
        Uri.Builder builder = Uri.parse(_serverUrl).buildUpon().appendPath(_channelId);

        // Each param becomes one query parameter, its value turned to a string by optString; a
        // loader param named like a device field below is sent twice, loader value first.
        if (_params != null) {
            Iterator<String> keys = _params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, _params.optString(key));
            }
        }

        AppInfo app = new AppInfo(_ctx);
        DeviceInfo device = new DeviceInfo(_ctx);
        // May block until the advertising-id look-up the context started has finished.
        AdvertisingInfo.Info advertising = _ctx.getAdvertisingInfo();
        // Uri.Builder percent-encodes names and values, so the brackets in names such as
        // app[bundle] are sent encoded.
        builder.appendQueryParameter("app[bundle]", app.getPkgName())
                .appendQueryParameter("device[ifa]", advertising.id)
                .appendQueryParameter("device[lmt]", advertising.isLimitAdTrackingEnabled ? "1" : "0")
                .appendQueryParameter("device[make]", device.getDeviceMake())
                .appendQueryParameter("device[model]", device.getDeviceModel())
                .appendQueryParameter("device[osv]", device.getDeviceOsVersion())
                .appendQueryParameter("device[connectiontype]", String.valueOf(device.getConnectionType()))
                .appendQueryParameter("device[language]", device.getLanguageCode());
        _url = builder.build().toString();
    }

    @Override
    protected String onCreateURL() {
        return _url;
    }

    @Override
    protected void onRequest(HttpURLConnection connection) throws IOException {
        // do nothing
    }

    @Override
    protected InputStream onResponse(HttpURLConnection connection) throws IOException {
        // The returned stream is a copy of the body, so it no longer depends on the connection,
        // whose input stream read has already closed.
        return new ByteArrayInputStream(GeneralRequest.read(connection).toByteArray());
    }
}
