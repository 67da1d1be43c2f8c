/*
 * Pager adapter for the tablet team profile. It lists the cards to show, in a fixed order, with
 * some cards left out according to the flags given to the constructor, and it builds each card's
 * fragment on demand. Each page takes half the pager's width.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentManager;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * The tablet team profile's cards, side by side: team info (when the profile has info items), the
 * nearest matches, the articles (when there are articles), the squad and the tweets (when there are
 * tweets).
 */
public class TeamPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These values name kinds of pages, not positions; the positions come from the pages list.
     */
    private static final int INFO = 0;
    private static final int FIXTURE = 1;
    private static final int PLAYERS = 2;
    private static final int TWEETS = 3;
    private static final int ARTICLES = 4;

    private final Team team;
    /**
     * Maps each position to a page kind, filled only in the constructor.
     */
    private final List<Integer> pages = new ArrayList<>();

    public TeamPagerAdapter(FragmentManager fm, Team team, boolean hasInfo, boolean hasArticles, boolean hasTweets) {
        super(fm);
        this.team = team;
        if (hasInfo) pages.add(INFO);
        // Order of the cards: info, fixtures, articles, players, tweets. For example, with hasInfo
        // false, hasArticles true and hasTweets false the list is FIXTURE, ARTICLES, PLAYERS, so
        // the count is 3 and position 1 holds the articles.
        pages.add(FIXTURE);
        if (hasArticles) pages.add(ARTICLES);
        pages.add(PLAYERS);
        if (hasTweets) pages.add(TWEETS);
    }

    @Override
    public Fragment getItem(int position) {
        switch (pages.get(position)) {
            case INFO:
                return new TeamInfoTabFragment();
            case FIXTURE:
                return new TeamFixtureTabFragment();
            case ARTICLES:
                return new TeamArticlesTabFragment();
            case PLAYERS:
                return TeamPlayersListTabFragment.newInstance(team);
            // TWEETS is the only other kind ever added, so the default case builds the tweets
            // card.
            default:
                return new TeamTwitterTabFragment();
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes half the width, so two cards show side by side.
        return 0.5f;
    }
}
