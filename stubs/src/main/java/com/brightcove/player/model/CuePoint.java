// Stand-in for the Brightcove player SDK: a cue point; one at BEFORE asks an ad plugin for a pre-roll.
package com.brightcove.player.model;

import java.util.Map;

public class CuePoint {
    public enum PositionType {
        BEFORE
    }

    private final PositionType positionType;

    /**
     * Only BEFORE exists and type and properties are dropped, while the SDK also has AFTER and
     * POINT_IN_TIME and keeps both.
     */
    public CuePoint(PositionType positionType, String type, Map<String, Object> properties) {
        this.positionType = positionType;
    }

    public PositionType getPositionType() {
        return positionType;
    }
}
