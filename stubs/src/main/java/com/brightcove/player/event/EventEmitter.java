// Stand-in for the Brightcove player SDK: the event bus of one video view. Listeners are called in the order they
// were added, on the thread that emits (the main thread). A requested event gets its answer through respond().
package com.brightcove.player.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {
    private final Context context;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public EventEmitter(Context context) {
        this.context = context;
    }

    /** The context of the view that owns this emitter; the catalog reads its settings through it. */
    public Context getContext() {
        return context;
    }

    public void on(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    public void emit(String type) {
        emit(type, null);
    }

    public void emit(String type, Map<String, Object> properties) {
        dispatch(new Event(type, properties));
    }

    /** Emits an event whose listeners answer it by calling {@link #respond(Event)}; the answer goes to responseListener. */
    public void request(String type, Map<String, Object> properties, EventListener responseListener) {
        Event event = new Event(type, properties);
        event.responseListener = responseListener;
        dispatch(event);
    }

    public void respond(Event event) {
        EventListener responseListener = event.responseListener;
        event.responseListener = null;
        if (responseListener != null) responseListener.processEvent(event);
    }

    public void dispatch(Event event) {
        List<EventListener> list = listeners.get(event.getType());
        if (list == null) return;
        for (EventListener listener : new ArrayList<>(list)) {
            listener.processEvent(event);
        }
    }
}
