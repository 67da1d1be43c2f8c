/*
 * Plain holder for one tip result, filled through its setters; until they are called the team id
 * is 0 and the tip counts as wrong.
 */
package com.telrozo.core.ui.tips.header;

/**
 * The team tipped for one completed match and whether the tip was right.
 */
public class TipsHeaderFlagData {

    private int teamId;
    private boolean correctTip;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public boolean isCorrectTip() {
        return correctTip;
    }

    public void setCorrectTip(boolean correctTip) {
        this.correctTip = correctTip;
    }
}
