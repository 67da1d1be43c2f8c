/*
 * Wraps a HomeScreenType given at construction; within this class, only the constructor assigns
 * the package-visible field.
 */
package com.telrozo.core.event;

import com.telrozo.core.ui.settings.HomeScreenType;

public class HomeScreenTypeSelectedEvent {

    HomeScreenType screenType;

    public HomeScreenTypeSelectedEvent(HomeScreenType screenType) {
        this.screenType = screenType;
    }

    public HomeScreenType getScreenType() {
        return screenType;
    }
}
