/*
 * Plain holder for a round's tips summary, filled through setters and read through getters. The
 * counts, the flag and the team list are set on their own and nothing links them, so whoever fills
 * the object keeps them consistent.
 */
package com.telrozo.core.ui.tips.header;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips summary of a round: how many matches were tipped, completed and tipped right, and the
 * tipped team of each completed match.
 */
public class TipsHeaderData {

    /**
     * All three counts start at zero until they are set.
     */
    private int tipsTotalSelectedCount;
    private int tipsHeaderCompletedCount;
    private int tipsHeaderCorrectCount;
    /**
     * Stored on its own, not derived from tipsTotalSelectedCount, so the two can disagree if they
     * are set separately.
     */
    private boolean atleastOneTipSelected;
    /**
     * Starts as an empty list, so reading it never gives null unless setTeamList stores null.
     */
    private List<TipsHeaderFlagData> teamList = new ArrayList<>();

    public int getTipsTotalSelectedCount() {
        return tipsTotalSelectedCount;
    }

    public void setTipsTotalSelectedCount(int tipsTotalSelectedCount) {
        this.tipsTotalSelectedCount = tipsTotalSelectedCount;
    }

    public int getTipsHeaderCompletedCount() {
        return tipsHeaderCompletedCount;
    }

    public void setTipsHeaderCompletedCount(int tipsHeaderCompletedCount) {
        this.tipsHeaderCompletedCount = tipsHeaderCompletedCount;
    }

    public int getTipsHeaderCorrectCount() {
        return tipsHeaderCorrectCount;
    }

    public void setTipsHeaderCorrectCount(int tipsHeaderCorrectCount) {
        this.tipsHeaderCorrectCount = tipsHeaderCorrectCount;
    }

    public boolean isAtleastOneTipSelected() {
        return atleastOneTipSelected;
    }

    public void setAtleastOneTipSelected(boolean atleastOneTipSelected) {
        this.atleastOneTipSelected = atleastOneTipSelected;
    }

    public List<TipsHeaderFlagData> getTeamList() {
        return teamList;
    }

    /**
     * Keeps the given list itself, so later changes made by the caller show up here.
     */
    public void setTeamList(List<TipsHeaderFlagData> teamList) {
        this.teamList = teamList;
    }
}
