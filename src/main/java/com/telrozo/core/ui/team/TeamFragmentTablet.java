/*
 * Tablet team profile: the team comes from the arguments, the header is filled at once, and a
 * cursor loader reads the stored record for that team. A sync is started only on fresh creation.
 * When a row arrives, its json column is parsed into MyTeam, the progress view is hidden, and the
 * tab pager is built once, with flags for which sections have content. The static getters let tab
 * fragments find this fragment by the tag "content_fragment" and read its team and data, so it
 * must already be attached under that tag.
 */
package com.telrozo.core.ui.team;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

/**
 * Tablet team profile page with a header and a tab pager
 */
public class TeamFragmentTablet extends BaseFragment implements MyTeamContainer {
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.loading)
    View progressView;
    @BindView(R.id.img_header_team)
    ImageView imgHeaderTeam;
    @BindView(R.id.txt_header_team)
    TextView txtHeaderTeam;
    @BindView(R.id.txt_header_competition)
    TextView txtHeaderCompetition;

    @BindView(R.id.pager)
    ViewPager pager;

    private Context context;

    /**
     * Null until the loader delivers a parsable row, so getMyTeam returns null before then.
     */
    private MyTeam data;
    private Team team;

    public TeamFragmentTablet() {
    }

    /**
     * Stores the team under the key "team", which onActivityCreated reads back.
     */
    public static Fragment newInstance(Team team) {
        TeamFragmentTablet fragment = new TeamFragmentTablet();
        Bundle args = new Bundle();
        args.putParcelable("team", team);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the night-mode check in setupHeader.
        context = container.getContext();
        View parent = inflater.inflate(R.layout.fragment_team_tablet, container, false);
        ButterKnife.bind(this, parent);

        return parent;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        team = args.getParcelable("team");

        getLoaderManager().initLoader(Constants.MY_TEAM_LOADER, null, new MyTeamCursorLoaderCallback());

        // A recreated fragment skips the sync; its loader still delivers the stored record.
        if (savedInstanceState == null) {
            TeamFragment.startTeamSyncService(progressView, team.getId());
        }
        setupHeader();
    }

    public Team getTeam() {
        return team;
    }

    public static MyTeam getMyTeamData(Activity activity) {
        // Throws if no fragment carries the tag, or if the tagged fragment is not this class.
        TeamFragmentTablet TeamFragmentTablet = (TeamFragmentTablet) activity.getFragmentManager().findFragmentByTag("content_fragment");
        return TeamFragmentTablet.getMyTeam();
    }

    public static String getTeamId(Activity activity) {
        TeamFragmentTablet TeamFragmentTablet = (TeamFragmentTablet) activity.getFragmentManager().findFragmentByTag("content_fragment");
        return TeamFragmentTablet.getTeam().getId();
    }

    public static Team getTeam(Activity activity) {
        TeamFragmentTablet TeamFragmentTablet = (TeamFragmentTablet) activity.getFragmentManager().findFragmentByTag("content_fragment");
        return TeamFragmentTablet.getTeam();
    }

    private void setupHeader() {
        // The team id must be a numeric string, because parseInt throws on anything else.
        TeamImageManager2.getInstance().loadXLarge(imgHeaderTeam, Integer.parseInt(team.getId()));
        txtHeaderTeam.setText(team.getTwoLineNameInOneLine());
        txtHeaderCompetition.setText(team.getPrimaryCompetitionName());

        // night mode uses a fixed dark background instead of the team colour
        String color = UIUtils.isNightModeOn(context) ? "#232425" : team.getTeamBaseColor();
        // Black is used if the team colour is missing or malformed.
        try {
            mainContainer.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            mainContainer.setBackgroundColor(Color.BLACK);
        }
    }

    private void setupViewsMyTeam(MyTeam data) {
        // A null parse result leaves the progress view showing and the pager unset.
        if (data == null)
            return;

        this.data = data;
        progressView.setVisibility(View.GONE);
        setupViewPager();
    }

    private void setupViewPager() {
        // Tabs are built only once, so later loader deliveries do not change which sections get
        // tabs.
        if (pager != null && pager.getAdapter() != null)
            return;

        pager.setAdapter(new TeamPagerAdapter(getChildFragmentManager(), team, !Utils.isEmpty(data.getTeamInfoItems()), !Utils.isEmpty(data.getArticles()), !Utils.isEmpty(data.getTweets())));
    }

    @Override
    public MyTeam getMyTeam() {
        return data;
    }

    class MyTeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The team id is placed straight into the selection text, with no selection arguments.
            return new CursorLoader(getActivity(), MyTeam.Db.CONTENT_URI, null, "teamId=" + team.getId(), null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

            // An empty cursor does nothing for this delivery.
            if (!data.moveToFirst())
                return;
            String json = data.getString(data.getColumnIndex("json"));
            setupViewsMyTeam(Parser.parseMyTeam(json));
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
