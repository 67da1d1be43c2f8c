/*
 * Empty marker class; only the type conveys anything.
 */
package com.telrozo.core.event;

public class NewsOneStreamSyncServiceFinished {
    public NewsOneStreamSyncServiceFinished() {}
}
