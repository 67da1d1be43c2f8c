/*
 * Supplies one video fragment per news item to a pager; a null list gives a count of 0. The page
 * whose index equals the construction-time position receives true as its third creation argument,
 * and every other page receives false.
 */
package com.telrozo.core.ui.video;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telrozo.core.data.NewsItem;

import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {

    private List<NewsItem> items;
    private int currentPosition;

    public VideoPagerAdapter(FragmentManager fm, List<NewsItem> items, int currentPosition) {
        super(fm);
        this.items = items;
        this.currentPosition = currentPosition;
    }

    @Override
    public Fragment getItem(int position) {
        if (items == null)
            return null;
        return BrightcoveVideoFragment.createInstance(items.get(position), position, (position == currentPosition) ? true : false);
    }

    @Override
    public int getCount() {
        if(items != null) {
            return items.size();
        }
        return 0;
    }
}
