/*
 * Sends network requests through the context's background pool, stamping each one with the current
 * HTTPS setting just before it is queued.
 */
package com.brarevio.internal;

import com.brarevio.internal.core.NetworkManager;
import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;

import java.util.concurrent.Future;

/**
 * Runs each request on the context's background pool.
 */
public class DefaultNetworkManager implements NetworkManager {

    private final SPXContext _ctx;
    private boolean _useHTTPS = false;

    public DefaultNetworkManager(SPXContext context) {
        _ctx = context;
    }

    @Override
    public <T> Future<T> execute(NetworkRequest<T> request) {
        // The flag is read at submission, so a later setUseHTTPS call only reaches requests
        // executed after it.
        request.setUseHTTPS(_useHTTPS);
        return _ctx.getBackgroundPool().submit(request);
    }

    @Override
    public void setUseHTTPS(boolean enabled) {
        _useHTTPS = enabled;
    }
}
