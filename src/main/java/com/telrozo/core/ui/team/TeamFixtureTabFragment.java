/*
 * Shows up to four matches for the current team in a sticky-header list. In onActivityCreated it
 * reads the team id from the tablet team fragment tagged "content_fragment" and starts a cursor
 * loader. That loader selects rows where column h or a equals the id, ordered by how far column s
 * lies from now, past or future. Finished rows are parsed into Match objects, re-sorted by date
 * and given to a FixtureListAdapter. Tapping a row opens that match, and the click listener passed
 * to the card wrapper opens the team's full fixture screen.
 */
package com.telrozo.core.ui.team;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.fixture.FixtureListAdapter;
import com.telrozo.core.ui.fixture.FixtureListFragment;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TeamFixtureTabFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.list)
    StickyListHeadersListView stickyList;
    /**
     * Set in onActivityCreated before initLoader, because the loader's selection arguments read it
     * when the loader is created.
     */
    private String teamId;

    public TeamFixtureTabFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fixture_list_view, container, false);
        ButterKnife.bind(this, v);

        stickyList.setOnItemClickListener(this);
        super.onCreateView(inflater, container, savedInstanceState);
        // This fragment is passed as the wrapper's click listener, which routes the wrapper's
        // clicks to onClick below.
        return UIUtils.inflateCardViewWrapperIfTablet(container, v, getString(R.string.title_features_matches), getString(R.string.see_all), this, 2, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before initLoader so that onCreateLoader sees the id and not null.
        teamId = TeamFragmentTablet.getTeamId(getActivity());
        getLoaderManager().initLoader(Constants.FIXTURE_LOADER, null, new MatchCursorLoaderCallback());
    }

    private void setupViewsFixture(ArrayList<Match> matchList) {
        FixtureListAdapter adapter = new FixtureListAdapter(getActivity(), matchList, SMApplicationCore.getInstance().getTeams(), true, null);
        stickyList.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is built only from Match objects, so the cast holds for every row.
        Match match = (Match) stickyList.getAdapter().getItem(position);
        FixtureListFragment.startMatchActivity(getActivity(), match, false, "team profile");
    }

    @Override
    public void onClick(View view) {
        Team team = TeamFragmentTablet.getTeam(getActivity());
        TeamFragment.startFixtureActivity(getActivity(), team, null);
    }

    public class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        public MatchCursorLoaderCallback() {
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            List<String> titlesProjections = new ArrayList<>(Arrays.asList(Match.PROJECTION_FIXTURE));
            // Adds a computed column holding the distance in seconds between now and the match
            // time s. For example, a match 600 s ago gets 600 and one an hour ahead gets 3600, so
            // the earlier one sorts first.
            titlesProjections.add("abs(strftime('%s','now') - strftime('%s',s)) as TIME_SHIFT");

            // The same id fills both placeholders. The sort string carries "limit 0,4", so the
            // query returns at most the four matches nearest to now.
            return new CursorLoader(getActivity(), Match.Db.CONTENT_URI, titlesProjections.toArray(new String[titlesProjections.size()]), "h=? OR a=?", new String[]{teamId, teamId}, "TIME_SHIFT " + "ASC" + " limit " + 0 + "," + 4);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            ArrayList<Match> matchList = new ArrayList<>();
            // Rewinds before the loop so that every row is read even if this cursor was already
            // iterated, for example when it is delivered again.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                Match match = Match.parseCursor(data);
                matchList.add(match);
            }

            // With no rows the previous adapter, if any, stays in place.
            if (Utils.isEmpty(matchList))
                return;

            Collections.sort(matchList, new Comparator<Match>() {
                @Override
                public int compare(Match lhs, Match rhs) {
                    // Puts the four nearest matches back in chronological order, earliest first.
                    // For example, a match two days ago is listed before one tomorrow.
                    return lhs.getDateTime().getTime() < rhs.getDateTime().getTime() ? -1 : 1;
                }
            });

            setupViewsFixture(matchList);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

}
