/*
 * Shows the team's info items in a ListView, wrapped in a card on tablets. The items are read once
 * in onActivityCreated from the MyTeam data of the tablet team fragment; if that data or its info
 * list is missing, the list stays empty. Creating each row and choosing its view type are both
 * delegated to the FeedItemDisplayFragment singleton.
 */
package com.telrozo.core.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;

import java.util.List;

public class TeamInfoTabFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ListView listView;

    public TeamInfoTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_info_tab, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);

        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getResources().getString(R.string.team_info_title), 0, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This tab is created by the pager, which is set only after the parent stored its data, so
        // the data is normally present here.
        MyTeam data = TeamFragmentTablet.getMyTeamData(getActivity());
        if (data == null || data.getTeamInfoItems() == null)
            return;

        setupListViewAdapter(data.getTeamInfoItems());
    }

    private void setupListViewAdapter(List<VisualStatStyles.BaseFeedItem> items) {
        TeamInfoAdapter adapter = new TeamInfoAdapter(items);
        listView.setAdapter(adapter);
    }

    private class TeamInfoAdapter extends BaseAdapter {
        /**
         * Held by reference. The adapter does not call notifyDataSetChanged, so later changes to
         * this list are not announced to the ListView.
         */
        private List<VisualStatStyles.BaseFeedItem> items;

        public TeamInfoAdapter(List<VisualStatStyles.BaseFeedItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs every index from getItemViewType to be below this count.
            return FeedItemDisplayFragment.getInstance().getNumberOfFeedItemTypes();
        }

        @Override
        public int getItemViewType(int position) {
            // Decides which recycled views the ListView may pass back as convertView for this row.
            return FeedItemDisplayFragment.getInstance().getItemTypeIndex((VisualStatStyles.BaseFeedItem) getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VisualStatStyles.BaseFeedItem item = (VisualStatStyles.BaseFeedItem) getItem(position);
            // The convertView is not reused, so each call builds a new row; the last argument is
            // true only for the first row.
            View v = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), parent, item, null, false, SMApplicationCore.getScreenWidth(), true, position == 0);
            // Falls back to an empty TextView so that the ListView never receives a null row.
            if (v == null)
                return new TextView(parent.getContext());

            v.setDrawingCacheEnabled(true);
            return v;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are stable only while the list is unchanged.
            return position;
        }
    }
}
