/*
 * Builds the tab list for a match preview pager from the preview tables the match carries, and
 * creates one fragment for each tab. The constructor reads tablet and lineup-style flags from
 * resources and then calls initTabs. getCount, getPageTitle and getItem all index into that tab
 * list, so each position follows the order in which tabs were added. Tablets keep titles as
 * written and show pages at 0.45 of the pager width, while phones get lowercase titles and
 * full-width pages.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.telrozo.core.R;
import com.telrozo.core.data.Match;
import com.telrozo.core.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MatchPreviewPagerAdapter extends FragmentStatePagerAdapter {
    private Match match;
    /**
     * Held weakly. Once the context is collected, titles come back empty, and a later initTabs
     * leaves out the KPI and lineup tabs.
     */
    private WeakReference<Context> context;
    private ArrayList<MatchPreviewFragmentType> tabs;
    private boolean isTablet = false;
    private boolean isNewLineUps = false;

    public MatchPreviewPagerAdapter(Context context, FragmentManager fm, Match match) {
        super(fm);

        if (match == null) {
            throw new RuntimeException("Match can't be null");
        }

        this.context = new WeakReference<>(context);
        this.match = match;
        this.isTablet = context.getResources().getBoolean(R.bool.tablet);
        this.isNewLineUps = context.getResources().getBoolean(R.bool.match_lineups_new);
        this.initTabs();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a single tab the title is empty. For example, a match whose preview has only a
        // history table gets one untitled page.
        if (context == null || context.get() == null || tabs.size() == 1)
            return "";

        String text = tabs.get(position).toString(context.get());
        if (!isTablet)
            return text.toLowerCase();
        return text;
    }

    @Override
    public float getPageWidth(int position) {
        if (!isTablet)
            return 1f;
        // Each page takes 0.45 of the pager width, so two pages fill 0.9 of it and the edge of a
        // third shows.
        return 0.45f;
    }

    /**
     * Rebuilds the list from scratch, so calling this again replaces the earlier tabs. If the
     * preview is not flagged as loaded or is null, the list stays empty and the pager has no
     * pages. Tabs are always added in the order preview, head-to-head, KPIs, lineups, history.
     */
    public void initTabs() {
        tabs = new ArrayList<>();

        if (match == null || !match.isPreviewMatchLoaded() || match.getPreviewMatch() == null)
            return;

        if (match.getPreviewMatch().getPreviewTable() != null)
            tabs.add(MatchPreviewFragmentType.PREVIEW);
        if (match.getPreviewMatch().getHeadToHeadTable() != null && (match.getPreviewMatch().getHeadToHeadTable() != null && match.getPreviewMatch().getHeadToHeadTable().size() > 0))
            tabs.add(MatchPreviewFragmentType.HEAD_TO_HEAD);
        // The KPI tab needs both the kpi_show resource flag and a KPI table with at least one
        // entry.
        if (hasKpi() && match.getPreviewMatch().getKpiTable() != null && (match.getPreviewMatch().getKpiTable() != null && match.getPreviewMatch().getKpiTable().size() > 0))
            tabs.add(MatchPreviewFragmentType.KPIS);
        // The lineups tab needs field data, and the match_preview_hide_lineups flag must be false.
        if (match.getPreviewMatch().getLineUpsField() != null && hasLineUps())
            tabs.add(MatchPreviewFragmentType.LINE_UPS);
        if (!Utils.isEmpty(match.getPreviewMatch().getHistoryTable()))
            tabs.add(MatchPreviewFragmentType.HISTORY);

    }

    private boolean hasLineUps() {
        Context context = this.context.get();
        if (context != null) {
            return !context.getResources().getBoolean(R.bool.match_preview_hide_lineups);
        }
        return false;
    }

    private boolean hasKpi() {
        Context context = this.context.get();
        if(context != null) {
            return context.getResources().getBoolean(R.bool.kpi_show);
        }
        return false;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        // The position type comes from the position and the tab count. It is passed to the lineup
        // and preview fragments, but not to the KPI fragment.
        int type = MatchLivePagerAdapter.getPositionType(position, getCount());
        if (tabs.get(position) == MatchPreviewFragmentType.LINE_UPS) {
           f = createLineUpsFieldFragment(type);
        } else if(tabs.get(position) == MatchPreviewFragmentType.KPIS) {
            f = createKpiFragment();
        }
        else
            f = MatchPreviewFragment.newInstance(tabs.get(position), getPageTitle(position), type);

        // Every factory used above must set an arguments bundle, because the pager position is
        // added to it here under "pager_position".
        Bundle bundle = f.getArguments();
        bundle.putInt("pager_position", position);
        f.setArguments(bundle);
        return f;
    }

    private Fragment createKpiFragment() {
        return KpiFragment.newInstance(match.getPreviewMatch().getKpiTable());
    }

    private Fragment createLineUpsFieldFragment(int type) {
        // The resource flag read in the constructor chooses between the two lineup fragment
        // classes. Both are opened in their PREVIEW mode.
        if (isNewLineUps) {
            return MatchLineUpsFieldFragment2.newInstance(MatchLineUpsFieldFragment2.PREVIEW, type);
        } else {
            return MatchLineUpsFieldFragment.newInstance(MatchLineUpsFieldFragment.PREVIEW, type);
        }
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no saved fragment states, so restored pages start
        // again from their arguments alone.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the view pager to recreate its fragments on every data set change.
        return POSITION_NONE;
    }
}
