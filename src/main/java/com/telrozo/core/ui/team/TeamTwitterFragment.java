/*
 * Fragment that shows one team's tweets, set up through NewsFragment's arguments using the PLAYER
 * tab type together with the team's id.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.os.Bundle;

import com.telrozo.core.ui.news.NewsFragment;

/**
 * One team's tweets: the news list of the player tab type, loaded at once for the given team and
 * shown as one flat list.
 */
public class TeamTwitterFragment extends NewsFragment {

    public static TeamTwitterFragment newInstance(Context context, String teamId) {
        TeamTwitterFragment fragment = new TeamTwitterFragment();
        // Borrows the arguments NewsFragment builds for the PLAYER type and adds the team id and
        // the news_or_twitter flag.
        Bundle args = NewsFragment.newInstance(context, true, NewsFragment.PLAYER).getArguments();
        args.putString("team_id", teamId);
        args.putBoolean("news_or_twitter", true);
        fragment.setArguments(args);
        return fragment;
    }
}
