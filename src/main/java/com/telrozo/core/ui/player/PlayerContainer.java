/*
 * Declares a lookup that returns a Player for a string id.
 */
package com.telrozo.core.ui.player;

import com.telrozo.core.data.Player;

public interface PlayerContainer {

    Player getPlayerBytId(String playerId);
}
