/*
 * Supplies the player, the main and live profiles, and the current team id; PlayerProfileFragment
 * reads these by casting its activity.
 */
package com.telrozo.core.ui.player;

import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;

public interface PlayerProfileContainer<T> {

    T getPlayer();

    PlayerProfile getPlayerProfile();

    PlayerProfileLive getPlayerProfileLive();

    String getTeamId();

}
