/*
 * Pairs each selectable start screen with the id string stored for it and the string resource
 * shown as its title in HomeScreenDialogFragment.
 */
package com.telrozo.core.ui.settings;

import com.telrozo.core.R;

/**
 * The screens the app can open on start. The id is what SMApplicationCore.setHomeActivityId
 * stores: "news" opens the news list, any other id the fixture.
 */
public enum HomeScreenType {

    /**
     * Declaration order is the row order in the dialog.
     */
    NEWS("news", R.string.news),
    FIXTURE("fixture", R.string.screen_type_fixture);

    private final String id;
    private final int titleRes;

    HomeScreenType(String id, int titleRes) {
        this.id = id;
        this.titleRes = titleRes;
    }

    public String getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
