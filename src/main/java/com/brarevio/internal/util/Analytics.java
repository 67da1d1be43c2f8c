/*
 * Static hook for reporting a named event with string properties under an SPXContext.
 */
package com.brarevio.internal.util;

import com.brarevio.internal.core.SPXContext;

import java.util.Map;

public class Analytics {

    private static final String TAG = Analytics.class.getSimpleName();

    public static void track(SPXContext context, String event, Map<String, String> properties) {
    }
}
