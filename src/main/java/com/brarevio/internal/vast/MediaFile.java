/*
 * Holds the type and apiFramework attributes of a MediaFile element; VideoAdView chooses a file by
 * type and VPAIDAdView by apiFramework.
 */
package com.brarevio.internal.vast;

/**
 * One media file of a linear creative; its URL is its key in {@link Creative#mediaFiles}.
 */
public class MediaFile {
    public String type;           // MIME type, e.g. video/mp4 or application/javascript.
    public String apiFramework;   // e.g. VPAID; empty when the file names none.

    MediaFile(String type, String apiFramework) {
        this.type = type;
        this.apiFramework = apiFramework;
    }
}
