/*
 * Fragment that draws one set of almanac table items. It builds each item's view through the
 * shared feed item renderer and stacks the views in a vertical container, coloured with the team
 * colour passed in its arguments.
 */
package com.telrozo.core.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.R;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.util.ArrayList;

/**
 * One almanac year: its table items drawn one under the other as feed items, in the team colour.
 */
public class TeamAlmanacFragment extends BaseFragment {

    /**
     * Puts the items and the colour in the arguments rather than in fields, so that a fragment
     * recreated by the system can read them again.
     */
    public static TeamAlmanacFragment newInstance(ArrayList<VisualStatStyles.BaseFeedItem> tableItems, String teamColor) {
        Bundle args = new Bundle();
        args.putSerializable("table_items", tableItems);
        args.putString("team_color", teamColor);
        TeamAlmanacFragment fragment = new TeamAlmanacFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_almanac, container, false);
        LinearLayout itemsContainer = view.findViewById(R.id.container);

        // Unchecked cast: the list must be the one stored by newInstance.
        ArrayList<VisualStatStyles.BaseFeedItem> items =
                (ArrayList<VisualStatStyles.BaseFeedItem>) getArguments().getSerializable("table_items");
        String teamColor = getArguments().getString("team_color");
        // Missing items leave the container empty instead of failing.
        if (items != null) {
            for (VisualStatStyles.BaseFeedItem item : items) {
                // The same team colour goes into both colour parameters, and the views are laid
                // out for the full screen width.
                View itemView = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), itemsContainer,
                        item, null, false, SMApplicationCore.getScreenWidth(), false, false, teamColor, teamColor, null);
                // Items the renderer returns no view for are skipped.
                if (itemView != null) {
                    itemsContainer.addView(itemView);
                }
            }
        }
        return view;
    }
}
