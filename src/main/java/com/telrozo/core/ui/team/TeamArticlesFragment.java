/*
 * Fragment that shows one team's article news list by setting up NewsFragment's arguments with the
 * team's id.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.os.Bundle;

import com.telrozo.core.ui.news.NewsFragment;

/**
 * One team's articles: the news list of the team tab type, loaded at once for the given team and
 * shown as one flat list.
 */
public class TeamArticlesFragment extends NewsFragment {

    public static TeamArticlesFragment newInstance(Context context, String teamId) {
        TeamArticlesFragment fragment = new TeamArticlesFragment();
        // Borrows the arguments that NewsFragment.newInstance builds for the TEAM type, adds the
        // team id and the news_or_twitter flag, and throws the temporary fragment away.
        Bundle args = NewsFragment.newInstance(context, true, NewsFragment.TEAM).getArguments();
        args.putString("team_id", teamId);
        args.putBoolean("news_or_twitter", true);
        fragment.setArguments(args);
        return fragment;
    }
}
