/*
 * Supplies the ladder's tab pages to a ViewPager, one LadderFragment per tab. The constructor
 * removes restricted tabs from the given Ladder's own list, so positions, titles and counts all
 * index that filtered list. Each page is created from the ladder with the adapter's fixed sort
 * index.
 */
package com.telrozo.core.ui.ladder;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.types.LadderTab;

import java.util.Iterator;

public class LadderFragmentPagerAdapter extends FragmentStatePagerAdapter
{
    private Ladder ladder;
    private int sortIndex;

    public LadderFragmentPagerAdapter(FragmentManager fm, Ladder ladder, int sortIndex)
    {
        super(fm);

        // A null ladder is rejected at once, because every later method dereferences it.
        if (ladder == null)
            throw new IllegalArgumentException("Ladder is null");

        // Drop restricted tabs
        Iterator tabIterator = ladder.getTabList() != null ? ladder.getTabList().iterator() : null;
        while (tabIterator != null && tabIterator.hasNext()) {
            if (((LadderTab) tabIterator.next()).isRestricted()) {
                // This removes the tab from the caller's Ladder itself, so every later use of that
                // object sees only the unrestricted tabs.
                tabIterator.remove();
            }
        }

        this.ladder = ladder;
        this.sortIndex = sortIndex;
    }

    @Override
    public Fragment getItem(int position)
    {
        // A new fragment is built for each request, carrying the ladder data and sort in its
        // arguments.
        return LadderFragment.newInstance(ladder, position, sortIndex);
    }



    @Override
    public CharSequence getPageTitle(int position)
    {
        if (ladder.getTabList() != null)
            return ((LadderTab) ladder.getTabList().get(position)).getTitle();

        return "";
    }

    @Override
    public int getCount() {
        if (ladder.getTabList() != null)
            return ladder.getTabList().size();

        return 0;
    }


    @Override
    public int getItemPosition(Object object) {
        // Every existing page is reported as gone, so notifyDataSetChanged recreates all
        // fragments, for example after the sort changes.
        return POSITION_NONE;
    }


    /**
     * Returning null means no page state is restored, and pages are rebuilt from their arguments.
     */
    @Override
    public Parcelable saveState() {
        // The pager state is not saved
        return null;
    }

    
}
