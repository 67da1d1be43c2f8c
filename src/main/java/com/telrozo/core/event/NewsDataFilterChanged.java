/*
 * Holds no data; receivers distinguish it solely by its class.
 */
package com.telrozo.core.event;

public class NewsDataFilterChanged {

    public NewsDataFilterChanged() {
    }
}
