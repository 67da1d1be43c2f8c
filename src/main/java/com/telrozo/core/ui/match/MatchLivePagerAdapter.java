/*
 * Supplies the live-match pager with one fragment per entry of the live_match_types string array,
 * titled by the live_match_titles array at the same index. Each type string maps to a numeric id
 * through a static table. getItem turns that id into a fragment and adds its pager position to the
 * fragment's arguments, while getPageWidth uses the same id to size pages on tablets. Both arrays
 * are read once, when the class loads, from the application singleton's resources, so that
 * instance must exist before the class is first used.
 */
package com.telrozo.core.ui.match;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.app.FragmentStatePagerAdapter;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;

import java.util.HashMap;
import java.util.Map;

public class MatchLivePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys must cover every entry of live_match_types: a missing key makes get return null, and
     * unboxing that into an int throws NullPointerException in getPageWidth and getTabTypeId.
     */
    private static final Map<String, Integer> fragmentTypesMap;
    private static final String[] TAB_TITLES = SMApplicationCore.getInstance().getResources().getStringArray(R.array.live_match_titles);
    private static final String[] TAB_TYPES = SMApplicationCore.getInstance().getResources().getStringArray(R.array.live_match_types);

    static {
        fragmentTypesMap = new HashMap<>();
        fragmentTypesMap.put("scores_fragment", 0);
        fragmentTypesMap.put("scrubber_fragment", 1);
        fragmentTypesMap.put("line_ups_field_fragment", 3);
        fragmentTypesMap.put("team_stats_fragment", 5);
        fragmentTypesMap.put("trend_fragment", 6);
        fragmentTypesMap.put("worm_fragment_new", 7);
        fragmentTypesMap.put("player_stats_table_fragment", 8);
        fragmentTypesMap.put("shots_fragment", 9);
        fragmentTypesMap.put("lineups_players_list_fragment", 10);
        fragmentTypesMap.put("line_ups_stats_multi_fragment", 11);
        fragmentTypesMap.put("worm_drives_fragment", 12);
    }

    private boolean isTablet = false;
    private boolean isNewLineUps = false;

    public MatchLivePagerAdapter(FragmentManager fm, Resources res) {
        super(fm);
        // Both flags are read once here: the tablet flag chooses between full-width pages and the
        // fractional widths in getPageWidth, and the lineups flag chooses the field fragment class
        // in createLineUpsFieldFragment.
        isTablet = res.getBoolean(R.bool.tablet);
        isNewLineUps = res.getBoolean(R.bool.match_lineups_new);
    }

    @Override
    public float getPageWidth(int position) {
        if (!isTablet) {
            return 1f;
        } else {
            // On tablets several pages share the screen, so a worm page (0.55) next to an overview
            // page (0.45) fills exactly one screen width.
            String tabType = TAB_TYPES[position];
            int tabTypeId = fragmentTypesMap.get(tabType);

            switch (tabTypeId) {
                case 7: //MatchActionWormFragment:
                case 8: //MatchPlayerStatsFragment:
                    return MatchLivePagerAdapter.getWormWidthRatio();
                case 10:
                    return 0.5f;
                default:
                    return 0.45f;
            }
        }
    }

    public int getTabTypeId(int position) {
        String tabType = TAB_TYPES[position];
        return fragmentTypesMap.get(tabType);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle args;

        int tabTypeId = getTabTypeId(position);
        switch (tabTypeId) {
            case 0:
                fragment = new MatchLiveOverviewFragment();
                break;
            case 5:
                fragment = new MatchStatsFragment();
                break;
            case 3:
                fragment = createLineUpsFieldFragment();
                break;
            case 12:
                fragment = new MatchActionDrivesFragment();
                break;
            case 9: 
                fragment = new MatchActionFieldFragment2();
                break;
            case 6: 
                fragment = new MatchTrendFragment();
                break;
            case 8:
                fragment = new MatchPlayerStatsFragment();
                break;
            case 7:
                fragment = new MatchActionWormFragment();
                break;
            case 10:
                fragment = new MatchLineUpsPlayersListFragment();
                break;
            case 11:
                fragment = new MatchLineUpsStatsListFragment();
                break;
        }

        // Fragments built through newInstance, such as the lineups field variants, already carry
        // arguments, and reusing that bundle keeps them rather than replacing them with only the
        // pager keys.
        if (fragment.getArguments() != null) {
            args = fragment.getArguments();
        } else {
            args = new Bundle();
        }
        args.putInt("pager_position", position);
        // Tells the fragment whether it is the first, the last or a middle page.
        args.putInt("pager_position_type", getPositionType(position, getCount()));

        fragment.setArguments(args);

        return fragment;
    }

    private Fragment createLineUpsFieldFragment() {
        if (isNewLineUps) {
            // Both variants get the same (LIVE, 1) arguments; only the match_lineups_new resource
            // flag chooses the class.
            return MatchLineUpsFieldFragment2.newInstance(MatchLineUpsFieldFragment2.LIVE, 1);
        } else {
            return MatchLineUpsFieldFragment.newInstance(MatchLineUpsFieldFragment.LIVE, 1);
        }
    }

    @Override
    public int getCount() {
        return TAB_TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TAB_TITLES[position];
    }

    /**
     * Returns 0 for the first page, 1 for the last and 2 otherwise. With count 4, position 0 gives
     * 0, position 3 gives 1, and positions 1 and 2 give 2. When count is 1, position 0 gives 0
     * because the first test wins.
     */
    public static int getPositionType(int position, int count) {
        if (position == 0) {
            return 0;
        } else if (position == count - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    public static float getWormWidthRatio() {
        return 0.55f;
    }

    /**
     * Placeholder page whose view is a blank View with no content.
     */
    public static class EmptyFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }
}
