/*
 * Lets a fragment ask its screen for the loaded team profile.
 */
package com.telrozo.core.ui.team;

import com.telrozo.core.data.MyTeam;

/**
 * A screen that holds the loaded team profile data (null until it has loaded).
 */
public interface MyTeamContainer {
    MyTeam getMyTeam();
}
