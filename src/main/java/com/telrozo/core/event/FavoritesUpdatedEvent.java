/*
 * No fields or logic; an instance is identified by type alone.
 */
package com.telrozo.core.event;

public class FavoritesUpdatedEvent {

    public FavoritesUpdatedEvent() {}
}
