// Stand-in for the Brightcove player SDK: one playable rendition of a video (its URL).
package com.brightcove.player.model;

public class Source {
    private final String url;

    public Source(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
