// Stand-in for the Brightcove player SDK: a video as the catalog returns it (duration in ms, sources).
package com.brightcove.player.model;

import java.util.List;

public class Video {
    private final long duration;
    private final List<Source> sources;

    public Video(long duration, List<Source> sources) {
        this.duration = duration;
        this.sources = sources;
    }

    public long getDuration() {
        return duration;
    }

    public List<Source> getSources() {
        return sources;
    }
}
