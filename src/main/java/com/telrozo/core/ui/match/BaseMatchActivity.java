/*
 * Holds the match and its two teams for the activity's life and passes each lifecycle callback on
 * to one presenter chosen at creation. Order matters in onCreate: the extras are read and any
 * missing team filled in before the presenter is built, and the presenter's toolbar, header and
 * title are set before setupMatchData. updateMatch replaces the held match before the presenter
 * sees it, so pages that call getMatch get the newer copy. The EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the match screens. It reads the "match" (Serializable) and "team_home"/"team_away"
 * (Parcelable) extras, leaves the layout and header to a presenter (tablet or phone, by
 * R.bool.tablet) and gives the pages their match through MatchContainer and TeamContainer.
 * Subclasses build the pager adapter and receive their sync events while the screen exists.
 */
public abstract class BaseMatchActivity extends AppCompatActivity implements MatchContainer, TeamContainer {

    private Match match;
    private Team teamHome;
    private Team teamAway;
    private MatchPresenter<Match> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The match extra is required, since the team fallback below reads its home and away ids.
        match = (Match) getIntent().getSerializableExtra("match");
        teamHome = getIntent().getParcelableExtra("team_home");
        teamAway = getIntent().getParcelableExtra("team_away");
        // A caller may send the match without its teams; they are then taken from the stored
        // team list.
        if (teamHome == null) {
            // String.valueOf turns the numeric id into the team key; an unknown id leaves the team
            // null.
            teamHome = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        }
        if (teamAway == null) {
            teamAway = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));
        }

        // Chosen anew on each creation, so a configuration change that recreates the activity can
        // switch presenters.
        presenter = getResources().getBoolean(R.bool.tablet)
                ? new MatchTabletPresenterImpl(this) : new MatchPhonePresenterImpl(this);
        presenter.onCreate(savedInstanceState);
        presenter.setupActionBarToolbar();
        presenter.setupHeader();
        presenter.setupTitle();
        setupMatchData();

        // EventBus throws on register when the subclass chain has no @Subscribe method, so every
        // subclass must declare one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        // The presenter is paused before the activity and resumed after it, the reverse of the
        // setup order.
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches the presenter while it is being destroyed.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Shows the scores and state of the current match in the header.
     */
    protected void setupMatchData() {
        presenter.setupMatchData();
    }

    /**
     * Takes a newer copy of the match (from the database) and shows it.
     */
    protected void updateMatch(Match match) {
        // Stored before the presenter gets it, so getMatch and the presenter agree.
        this.match = match;
        presenter.updateMatch(match);
        setupMatchData();
    }

    /**
     * Hands the pages to the presenter's pager; no adapter (no data yet) leaves the pager empty.
     */
    protected void setupViewPager() {
        PagerAdapter adapter = createViewPagerAdapter();
        // A null adapter means no pages yet; a later call, once data has arrived, can still set
        // them.
        if (adapter != null) {
            presenter.setupViewPager(adapter);
        }
    }

    /**
     * Called when the sync found no data for this match; subclasses show their empty message.
     */
    protected void setupEmptyView() {
    }

    /**
     * Shows a shot replay in the phone header; tablets open a separate screen instead.
     */
    public void animateShotHeader(LiveMatchOld.Event event) {
        // The tablet presenter ignores the event.
        if (presenter instanceof MatchPhonePresenterImpl) {
            ((MatchPhonePresenterImpl) presenter).animateShotHeader(event);
        }
    }

    public abstract PagerAdapter createViewPagerAdapter();

    /**
     * The ads key of the banner under the pages.
     */
    public abstract String getOverviewAdsParam();

    public MatchPresenter<Match> getPresenter() {
        return presenter;
    }

    @Override
    public Match getMatch() {
        return match;
    }

    @Override
    public Team getTeamHome() {
        return teamHome;
    }

    @Override
    public Team getTeamAway() {
        return teamAway;
    }
}
