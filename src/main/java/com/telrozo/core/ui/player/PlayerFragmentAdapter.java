/*
 * Feeds a ViewPager with one PlayerProfileFragment per profile tab, live tabs first and main tabs
 * after. The constructor joins the tab lists of both profiles, either of which may be null, and
 * remembers how many are live. Each page gets its kind and an index within its own list.
 */
package com.telrozo.core.ui.player;

import android.app.Fragment;
import android.app.FragmentManager;
import android.text.TextUtils;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.types.PlayerProfileTabData;

import java.util.ArrayList;
import java.util.List;

public class PlayerFragmentAdapter extends FragmentStatePagerAdapter {

    private List<PlayerProfileTabData> tabs = new ArrayList<>();
    private int liveSize;

    public PlayerFragmentAdapter(FragmentManager fm, PlayerProfile playerProfile, PlayerProfileLive playerProfileLive) {
        super(fm);
        if(playerProfileLive != null) {
            tabs.addAll(playerProfileLive.getPlayerProfileData().getTabs());
        }

        // This is taken before the main tabs are added, so it counts only live tabs, and it is
        // zero without a live profile.
        liveSize = tabs.size();

        if(playerProfile != null) {
            tabs.addAll(playerProfile.getPlayerProfileData().getTabs());
        }
    }

    @Override
    public Fragment getItem(int position) {
        if(position < liveSize) {
            return PlayerProfileFragment.newInstance(PlayerProfileFragment.LIVE, position, position);
        } else {
            // Main pages are re-indexed from zero: with 2 live and 3 main tabs, position 3 maps to
            // main tab 1.
            return PlayerProfileFragment.newInstance(PlayerProfileFragment.MAIN, position, position - liveSize);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = tabs.get(position).getTitle();
        // A null or empty title shows as a blank tab label.
        if(TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

}
