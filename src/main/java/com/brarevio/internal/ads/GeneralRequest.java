/*
 * Downloads a URL's body as a UTF-8 string, with no request setup of its own; its static read
 * helper buffers a whole response and is shared with SpotMarketRequest.
 */
package com.brarevio.internal.ads;

import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Fetches the text at a URL, such as the document a VAST wrapper points to.
 */
public class GeneralRequest extends NetworkRequest<String> {

    private final String _url;

    public GeneralRequest(SPXContext context, String url) {
        super(context);
        _url = url;
    }

    @Override
    protected void onPrepare() {
        // do nothing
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
    protected String onResponse(HttpURLConnection connection) throws IOException {
        // The body is decoded as UTF-8 whatever charset the response declares.
        return read(connection).toString("UTF-8");
    }

    /**
     * The whole body of a successful response; an error status throws.
     */
    static ByteArrayOutputStream read(HttpURLConnection connection) throws IOException {
        // HttpURLConnection.getInputStream throws an IOException for HTTP error statuses, so such
        // a response never reaches the loop; try-with-resources closes the stream after the last
        // chunk is copied.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body;
    }
}
