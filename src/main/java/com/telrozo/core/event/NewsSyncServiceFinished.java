/*
 * Marker without fields, signalling only through its class.
 */
package com.telrozo.core.event;

public class NewsSyncServiceFinished {
    public NewsSyncServiceFinished() {}
}
