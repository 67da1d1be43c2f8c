/*
 * Feeds a ViewPager one PlayerStatsFragment per statistic, in list order, titled by each
 * statistic. Each page gets the team stat items when its statistic is flagged as teams, and the
 * player stat items otherwise; the five-argument constructor leaves teamStats null. On tablets
 * each page takes 0.45 of the width, so two pages fill 0.9 of it.
 */
package com.telrozo.core.ui.team;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrozo.core.data.StatData;
import com.telrozo.core.data.StatItem;

import java.util.List;

public class PlayerStatsPagerAdapter extends FragmentPagerAdapter {

    /**
     * One entry per page; also supplies the page titles.
     */
    private List<StatData> statData;
    private List<StatItem> playerStats;
    private List<StatItem> teamStats;
    private boolean isTablet;
    private final String fromLocation;

    public PlayerStatsPagerAdapter(FragmentManager fm, List<StatData> statData, List<StatItem> playerStats, boolean isTablet,String fromLocation) {
        this(fm, statData, playerStats, null, isTablet,fromLocation);
    }

    public PlayerStatsPagerAdapter(FragmentManager fm, List<StatData> statData, List<StatItem> playerStats, List<StatItem> teamStats, boolean isTablet,String fromLocation) {
        super(fm);
        this.statData = statData;
        this.playerStats = playerStats;
        this.teamStats =  teamStats;
        this.isTablet = isTablet;
        this.fromLocation = fromLocation;
    }

    @Override
    public float getPageWidth(int position) {

        if (isTablet) {
            return  .45f;
        }

        return 1f;
    }

    @Override
    public Fragment getItem(int position) {
        final StatData statDataObj = statData.get(position);
        // A fresh fragment is built for the page, with the item list chosen by the statistic's
        // isTeams flag.
        return PlayerStatsFragment.newInstance(statDataObj, statDataObj.isTeams() ? teamStats : playerStats,fromLocation);
    }

    @Override
    public int getCount() {
        return statData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return statData.get(position).getTitle();
    }
}
