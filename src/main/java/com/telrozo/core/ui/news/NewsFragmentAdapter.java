/*
 * Builds the news pager's tabs from the news_tabs string array in array order, each with a title,
 * an ad unit id and a type number, and gives each page a new NewsFragment set up through its
 * arguments. The three has flags record whether the optional one-stream, video and tweet tabs are
 * present. Names are matched ignoring case, names that do not match are skipped, and a repeated
 * name adds a second tab.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrozo.core.R;

import java.util.ArrayList;

class NewsFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * The type numbers given here match the cases in NewsAdUnitIdBuilder, so a tab's ad unit id
     * and the one that class picks for the same type agree.
     */
    public static class NewsTab {
        public NewsTab(String title, String adUnitId, int type) {
            this.title = title;
            this.adUnitId = adUnitId;
            this.type = type;
        }

        public String title;
        public String adUnitId;
        public int type;

        public int getType() {
            return type;
        }
    }

    private ArrayList<NewsTab> tabs;
    private boolean hasVideos;
    private boolean hasTweets;
    private boolean hasOneStream;

    public boolean hasTweets() {
        return hasTweets;
    }

    public boolean hasVideos() {
        return hasVideos;
    }

    public boolean hasOneStream() {
        return hasOneStream;
    }

    public NewsFragmentAdapter(FragmentManager fm, Context ctx) {
        super(fm);
        tabs = new ArrayList<>();

        Resources res = ctx.getResources();
        String tabNames[] = res.getStringArray(R.array.news_tabs);
        // For an array of "LATEST", "VIDEOS", this gives tab 0 with type 0 and tab 1 with type 4,
        // and sets hasVideos.
        for (String name : tabNames) {
            if (name.equalsIgnoreCase("LATEST")) {
                tabs.add(new NewsTab(ctx.getString(R.string.news_latest), res.getString(R.string.ads_news_list_latest), 0));
            }
            if (name.equalsIgnoreCase("TEAM")) {
                tabs.add(new NewsTab(ctx.getString(R.string.news_team), res.getString(R.string.ads_news_list_team), 1));
            }
            if (name.equalsIgnoreCase("PLAYERS")) {
                tabs.add(new NewsTab(ctx.getString(R.string.news_players), res.getString(R.string.ads_news_list_player), 2));
            }
            if (name.equalsIgnoreCase("ONE_STREAM")) {
                hasOneStream = true;
                tabs.add(new NewsTab(ctx.getString(R.string.news_one_stream), res.getString(R.string.ads_news_list_one_stream), 6));
            }
            if (name.equalsIgnoreCase("VIDEOS")) {
                hasVideos = true;
                tabs.add(new NewsTab(ctx.getString(R.string.news_videos), res.getString(R.string.ads_news_list_video), 4));
            }
            if (name.equalsIgnoreCase("TWEETS")) {
                hasTweets = true;
                tabs.add(new NewsTab(ctx.getString(R.string.news_tweets), res.getString(R.string.ads_news_list_tweets), 5));
            }
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A new fragment is made on each call, with all its setup in arguments, so the state pager
        // can destroy and rebuild pages from saved state.
        fragment = new NewsFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("news_type", tabs.get(position).type);
        arguments.putString("ad_unit_id", tabs.get(position).adUnitId);
        // The one-stream news come back from their POST as a plain list, with no sections.
        arguments.putBoolean("ignore_sections", isOneStreamTab(position));
        fragment.setArguments(arguments);

        return fragment;
    }

    public boolean isOneStreamTab(int position) {
        return tabs.get(position).type == 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
