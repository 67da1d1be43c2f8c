/*
 * Base for HTTP calls run as a Callable. call() makes up to _retry attempts. Each attempt runs
 * onPrepare, builds the URL from onCreateURL, opens a connection with the device user agent
 * header, then runs onRequest, connect and onResponse. Any exception is logged and the next
 * attempt begins. If every attempt fails, call() returns null.
 */
package com.brarevio.internal.core;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

public abstract class NetworkRequest<T> implements Callable<T> {

    private static final String TAG = NetworkRequest.class.getSimpleName();

    private int     _retry;
    private boolean _useHTTPS = false;
    protected       SPXContext _ctx;

    protected NetworkRequest(SPXContext ctx) {
        _ctx = ctx;
        // The count is decremented by call() and never restored, so a second call on the same
        // object only gets the attempts left. With 0 or less, call() returns null without trying.
        _retry = _ctx.getSettings().getInt("network_request.retry", 3);
    }

    public void setUseHTTPS(boolean enabled) {
        _useHTTPS = enabled;
    }

    @Override
    public T call() throws Exception {
        while (_retry-- > 0) {
            onPrepare();
            try {
                URL url = createURL(onCreateURL());

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("X-Device-User-Agent", System.getProperty("http.agent"));

                onRequest(connection);

                connection.connect();

                return onResponse(connection);
            } catch (Exception e) {
                // A failure in any step, including onResponse, uses up one attempt.
                Log.w("", "Request Failed", e);
            }
        }

        return null;
    }

    private URL createURL(String urlString) throws MalformedURLException {
        Uri uri = Uri.parse(urlString);
        String scheme = uri.getScheme();
        if (_useHTTPS && scheme.equals("http")) {
            scheme = "https";
        }
        Uri.Builder builder = uri.buildUpon();
        builder.scheme(scheme);
        return new URL(builder.build().toString());
    }

    protected abstract void onPrepare();
    protected abstract String onCreateURL();
    protected abstract void onRequest(HttpURLConnection connection) throws IOException;
    protected abstract T onResponse(HttpURLConnection connection) throws IOException;
}
