// Stand-in for the Brightcove player SDK: a video as the catalog returns it (id, name, duration in ms, sources).
package com.brightcove.player.model;

import java.util.List;

public class Video {
    private final String id;
    private final String name;
    private final long duration;
    private final List<Source> sources;

    public Video(String id, String name, long duration, List<Source> sources) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.sources = sources;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public List<Source> getSources() {
        return sources;
    }
}
