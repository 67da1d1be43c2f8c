/*
 * Holds one SDK context per application, created by initialize, and reads boolean configuration
 * from its settings, falling back to DEFAULTS.
 */
package com.brarevio.v3;

import android.content.Context;

import com.brarevio.internal.DefaultSPXContext;
import com.brarevio.internal.core.SPXContext;

import java.util.Collections;
import java.util.Map;

/**
 * The SDK's entry: its context for the app, and its configuration, kept in the settings of that context (with
 * these defaults until set).
 */
public final class SpotX {

    private static final Map<String, Boolean> DEFAULTS = Collections.singletonMap("use_in_app_browser", true);

    private static SPXContext _context;

    private SpotX() {
    }

    /**
     * The SDK's context for the app the given context belongs to, made on the first call.
     */
    public static synchronized SPXContext initialize(Context context) {
        // Keeps the application context, so no activity is held; a call from a different
        // application context replaces the stored SDK context.
        Context appContext = context.getApplicationContext();
        if (_context == null || _context.getAppContext() != appContext) {
            _context = new DefaultSPXContext(appContext);
        }
        return _context;
    }

    public static synchronized boolean getConfigurationBoolean(String key) {
        // Keys not in DEFAULTS fall back to false; before initialize only the default is returned,
        // so use_in_app_browser reads true.
        boolean fallback = Boolean.TRUE.equals(DEFAULTS.get(key));
        return _context == null ? fallback : _context.getSettings().getBoolean(key, fallback);
    }
}
