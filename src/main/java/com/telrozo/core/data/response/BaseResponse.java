/*
 * Abstract envelope holding the long version read from "v"; each subclass supplies getContent for
 * its own payload, and the Moshi annotation names the key for Moshi reads.
 */
package com.telrozo.core.data.response;

import com.squareup.moshi.Json;

/**
 * The envelope of every feed: {"v": version, "c": content}. Each subclass holds its own content
 * under "c"; the version decides whether a sync runs at all.
 */
public abstract class BaseResponse<T> {

    @Json(name = "v")
    long version;

    public abstract T getContent();

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
