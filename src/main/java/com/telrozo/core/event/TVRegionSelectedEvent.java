/*
 * Wraps one TVGuideRegion supplied at construction and exposes it unchanged through a getter.
 */
package com.telrozo.core.event;

import com.telrozo.core.data.types.TVGuideRegion;

public class TVRegionSelectedEvent {

    private TVGuideRegion item;

    public TVRegionSelectedEvent(TVGuideRegion item) {
        this.item = item;
    }

    public TVGuideRegion getItem() {
        return item;
    }
}
