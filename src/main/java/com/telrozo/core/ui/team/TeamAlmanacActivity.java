/*
 * Shows a team's almanac as one tab per year. The team id, colour and nickname come from the
 * launching intent. A CursorLoader reads the stored almanac row for that team while a sync service
 * is started to fetch it. When the loader delivers a row, its json column is parsed into an
 * Almanac, and a pager adapter creates one TeamAlmanacFragment per year, with tab titles taken
 * from each year's title. The progress view appears when the sync starts and is hidden when a load
 * finishes, giving way to either the pager or the empty message; the team colour tints the tabs,
 * action bar and status bar.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Almanac;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.service.AlmanacSyncService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.UIUtils;

import java.util.List;

public class TeamAlmanacActivity extends BaseActivity {

    @BindView(R.id.loading)
    LinearLayout progressView;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Both are read from the intent in onCreate and used later by the loader's selection and by
     * each page fragment, so they must be assigned before initLoader runs.
     */
    String teamId;
    String teamColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_almanac);

        ButterKnife.bind(this);

        teamId = getIntent().getStringExtra("team_id");
        teamColor = getIntent().getStringExtra("team_color");
        String teamNickName = getIntent().getStringExtra("team_nick_name");

        // Started before the sync so an almanac already stored for this team can show at once; if
        // the loader's URI is notified of a change, CursorLoader reloads and onLoadFinished runs
        // again with the new data.
        getLoaderManager().initLoader(Constants.ALMANAC_LOADER, null, new AlmanacCursorLoaderCallback());

        // Only on a first creation: after a configuration change the screen is not tracked again
        // and no second sync is started, while the LoaderManager keeps the existing loader.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Almanac");
            SMApplicationCore.getInstance().trackFBScreen(this, "Team Profile/Almanac");
            AnalyticsBuilder.trackFBScreenViewEvent("Team Profile/Almanac");

            startSyncService(teamId);
        }

        setupActionBar(teamNickName);
    }


    private void setupActionBar(String teamNickName) {
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.team_almanac, teamNickName));
        tabs.setVisibility(View.VISIBLE);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabs.setBackgroundColor(getTeamBaseColor(teamColor));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getTeamBaseColor(teamColor)));
    }


    /**
     * Called on each finished load that has a row; a new adapter replaces any earlier one, and
     * setupWithViewPager rebuilds the tabs from that adapter's page titles.
     */
    private void setupViewPager(Almanac almanac) {
        progressView.setVisibility(View.GONE);
        pager.setAdapter(new AlmanacPagerAdapter(getFragmentManager(), almanac.getYearsList()));
        tabs.setupWithViewPager(pager);
    }

    /**
     * Shows the progress view and asks AlmanacSyncService to refresh the almanac for teamId; this
     * method does not wait, and the screen changes only when the loader delivers data.
     */
    public void startSyncService(String teamId) {
        progressView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, AlmanacSyncService.class);
        intent.putExtra("team_id", teamId);
        startService(intent);
    }


    /**
     * Page count, page titles and each page's table items all come from the same index of the
     * parsed year list, so tab 0 and page 0 are always the first year in that list.
     */
    class AlmanacPagerAdapter extends FragmentStatePagerAdapter {

        private List<Almanac.Year> yearsList;

        public AlmanacPagerAdapter(FragmentManager fm, List<Almanac.Year> yearsList) {
            super(fm);
            this.yearsList = yearsList;
        }

        @Override
        public Fragment getItem(int position) {
            return TeamAlmanacFragment.newInstance(yearsList.get(position).getTableItems(), teamColor);
        }

        @Override
        public int getCount() {
            return yearsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return yearsList.get(position).getTitle();
        }
    }

    /**
     * Reads the colour straight from the intent instead of teamColor, so it does not depend on
     * onCreate having assigned that field.
     */
    @Override
    protected void setupStatusBarColor() {
        UIUtils.setStatusBarColor(this, getIntent().getStringExtra("team_color"));
    }


    class AlmanacCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects rows whose teamId matches this activity's team, with all columns and no sort
            // order; only the first row is read in onLoadFinished.
            return new CursorLoader(TeamAlmanacActivity.this, Almanac.Db.CONTENT_URI, null,
                    "teamId=" + teamId, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (!data.moveToFirst()) {
                // no almanac stored for this team: hide the progress and show the empty message
                progressView.setVisibility(View.GONE);
                emptyMessage.setVisibility(View.VISIBLE);
            } else {
                // The whole almanac is stored as a JSON string in the json column;
                // Parser.parseAlmanac turns it into the Almanac whose year list feeds the pager.
                String json = data.getString(data.getColumnIndex("json"));
                emptyMessage.setVisibility(View.GONE);
                setupViewPager(Parser.parseAlmanac(json));
            }
        }

        /**
         * The adapter holds the parsed year list rather than the cursor, so nothing here needs
         * releasing.
         */
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }
}
