/*
 * Records a user's tips in stored settings: each call reads the current map from SettingsManager,
 * changes one entry and writes the whole map back. manageTipsCount keeps a tip count per
 * competition id, and manageTips keeps a Home or Away pick per match id. The static map fields
 * hold only the last map read, and every call reloads them before changing anything.
 */
package com.telrozo.core.ui.tips;

import android.content.Context;

import com.telrozo.core.data.Match;
import com.telrozo.core.util.SettingsManager;

import java.util.HashMap;

public class UserSelectionTip {

    public static enum UserSelection {
        Undefined,
        Home,
        Away
    }

    static HashMap<String, UserSelection> selectionMap = null;
    static HashMap<String, Integer> correctCountMap = null;

    public static void manageTipsCount(Context context, String competitionId, int tipsCount){
        correctCountMap = SettingsManager.getUserTipCount(context);
        if(correctCountMap == null){
            correctCountMap = new HashMap<>();
            correctCountMap.put(competitionId, tipsCount);
        }else{
            correctCountMap.put(competitionId, tipsCount);
        }
        SettingsManager.setUserTipCount(context, correctCountMap);
    }

    public static void manageTips(Context context, Match match, boolean isHome, int count){
        selectionMap = SettingsManager.getUserTipSelection(context);
        if(selectionMap == null){
            selectionMap = new HashMap<>();
            // A later call for the same match id overwrites the earlier pick; Undefined is never
            // written by this class.
            selectionMap.put(match.getId(), isHome? UserSelection.Home: UserSelection.Away);
        }else{
            if(selectionMap.containsKey(match.getId())){
                selectionMap.put(match.getId(), isHome? UserSelection.Home: UserSelection.Away);
            }else{
                selectionMap.put(match.getId(), isHome? UserSelection.Home: UserSelection.Away);
            }
        }
        SettingsManager.setUserTipSelection(context, selectionMap);
    }
}
