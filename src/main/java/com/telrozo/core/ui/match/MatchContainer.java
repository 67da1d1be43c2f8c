/*
 * Gives implementing classes one getter for the match they hold.
 */
package com.telrozo.core.ui.match;

import com.telrozo.core.data.Match;

public interface MatchContainer {
    public Match getMatch();
}
