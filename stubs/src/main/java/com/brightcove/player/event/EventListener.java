// Stand-in for the Brightcove player SDK: a listener for events of one type.
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
