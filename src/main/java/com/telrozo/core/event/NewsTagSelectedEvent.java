/*
 * Holds one NewsDisplayItem passed in at construction and returns it unchanged from its getter.
 */
package com.telrozo.core.event;

import com.telrozo.core.data.NewsDisplayItem;

public class NewsTagSelectedEvent {

    private NewsDisplayItem displayItem;

    public NewsTagSelectedEvent(NewsDisplayItem displayItem) {
        this.displayItem = displayItem;
    }

    public NewsDisplayItem getDisplayItem() {
        return displayItem;
    }
}
