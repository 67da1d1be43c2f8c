/*
 * Gives access to a match's home team and away team.
 */
package com.telrozo.core.ui.match;

import com.telrozo.core.data.Team;

public interface TeamContainer {
    Team getTeamHome();
    Team getTeamAway();
}
