/*
 * Feeds a ViewPager with one or two head-to-head pages: a team page at position 0 and, when
 * players are enabled, a player page at position 1. Tab titles come from string resources in upper
 * case. On tablets with players, both pages share the screen at half width each.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrozo.core.R;

import java.util.ArrayList;

public class HeadToHeadFragmentAdapter extends FragmentStatePagerAdapter {
    private boolean isTablet = false;
    private boolean hasPlayers = true;

    private ArrayList<FragmentTab> tabs;

    public HeadToHeadFragmentAdapter(Context ctx, FragmentManager fm, boolean isTablet, boolean hasPlayers) {
        super(fm);
        tabs = new ArrayList<>();
        tabs.add(new FragmentTab(ctx.getString(R.string.teams).toUpperCase()));
        tabs.add(new FragmentTab(ctx.getString(R.string.players).toUpperCase()));

        this.isTablet = isTablet;
        this.hasPlayers = hasPlayers;
    }

    @Override
    public float getPageWidth(int position) {
        // A width of 0.5 lets the team and player pages appear side by side.
        if (isTablet && hasPlayers) return 0.5f;
        return 1f;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment, and every position other than 1 gets the team page.
        if (position == 1) {
            return new HeadToHeadPlayerFragment();
        }

        return new HeadToHeadTeamFragment();
    }

    @Override
    public int getCount() {
        // Without players only the team page is reachable, although both titles stay in tabs.
        if (hasPlayers) return tabs.size();
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).heading;
    }

    public static class FragmentTab {
        public String heading;

        public FragmentTab(String heading) {
            this.heading = heading;
        }
    }
}
