/*
 * Accepts NetworkRequest objects, returns a Future per result, and toggles HTTPS.
 */
package com.brarevio.internal.core;

import java.util.concurrent.Future;

public interface NetworkManager {
    <T> Future<T> execute(NetworkRequest<T> request);
    void setUseHTTPS(boolean enabled);
}
