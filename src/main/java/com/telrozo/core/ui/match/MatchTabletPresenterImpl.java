/*
 * Drives the tablet layout of a match screen for a BaseMatchActivity. It sets the layout, binds
 * its views, and fills the header with team names, crests, scores, match state and a gradient
 * header image. Values come from the activity's match and its home and away teams each time a
 * setup method is called. onCreate must run first, because the other methods use the bound views.
 * Several presenter hooks do nothing in this layout, and the two empty-view methods inflate a
 * shared ViewStub to show a preview or live message.
 */
package com.telrozo.core.ui.match;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.LockableViewPager;
import com.telrozo.core.util.UIUtils;

import timber.log.Timber;

public class MatchTabletPresenterImpl implements MatchPresenter<Match> {
    private BaseMatchActivity activity;

    @BindView(R.id.loading)
    View progressView;
    @BindView(R.id.txt_title_score)
    TextView txtTitleScore;
    @BindView(R.id.txt_home_team_name)
    TextView txtHomeTeamName;
    @BindView(R.id.txt_away_team_name)
    TextView txtAwayTeamName;
    @BindView(R.id.img_home_team)
    ImageView imgHomeTeam;
    @BindView(R.id.img_away_team)
    ImageView imgAwayTeam;
    @BindView(R.id.txt_home_team_score)
    TextView txtHomeScore;
    @BindView(R.id.txt_away_team_score)
    TextView txtAwayScore;
    @BindView(R.id.txt_match_time)
    TextView txtMatchTime;
    @BindView(R.id.txt_match_state)
    TextView txtMatchState;
    @BindView(R.id.header_gradient)
    ImageView headerGradient;
    @BindView(R.id.pager)
    LockableViewPager pager;


    public MatchTabletPresenterImpl(BaseMatchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity.setContentView(R.layout.activity_match_tablet);
        // Binding against the activity fills the annotated fields. Every view except txtMatchTime
        // is required, so a layout missing one makes this call throw.
        ButterKnife.bind(this, activity);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setupViewPager(PagerAdapter pagerAdapter) {
        // An adapter is set only while the pager has none, so later calls keep the first adapter.
        if (pager == null || pager.getAdapter()  == null) {
            int selectedPage = -1;
            if (pager.getAdapter() != null) {
                selectedPage = pager.getCurrentItem();
            }

            Timber.d("@99@ setupViewPager ");
            pager.setAdapter(pagerAdapter);
            if (selectedPage != -1) {
                pager.setCurrentItem(selectedPage);
            }

        }
    }


    private Resources getResources() {
        return activity.getResources();
    }


    @Override
    public void setTitle(String title) {
        txtTitleScore.setText(title);
    }

    @Override
    public void setMatchHeaderType(String matchState) {

    }

    @Override
    public void setupTitle() {

    }

    @Override
    public void setupMatchData() {
        // The title is the match_title_vs string filled with the home abbreviation, then the away
        // abbreviation.
        setTitle(getResources().getString(R.string.match_title_vs, activity.getTeamHome().getAbbreviation(), activity.getTeamAway().getAbbreviation()));
        // These are the match's own scores and state. setupLiveMatchData overwrites them once live
        // data is loaded.
        txtAwayScore.setText(activity.getMatch().getAs());
        txtHomeScore.setText(activity.getMatch().getHs());
        txtMatchState.setText(activity.getMatch().getCs());
    }

    @Override
    public void setupLiveMatchHeader() {

    }


    @Override
    public void setupHeader() {
        txtHomeTeamName.setText(activity.getTeamHome().getTwoLineNameInOneLine());
        txtAwayTeamName.setText(activity.getTeamAway().getTwoLineNameInOneLine());
        TeamImageManager2.getInstance().load(imgHomeTeam, activity.getMatch().getH());
        TeamImageManager2.getInstance().load(imgAwayTeam, activity.getMatch().getA());

        int height = getResources().getDimensionPixelSize(R.dimen.header_match_height_tablet);
        // Night mode uses the same dark colour at both ends, so the gradient is flat. Otherwise it
        // runs from the home team's base colour to the away team's.
        GradientDrawable gradient = UIUtils.isNightModeOn(activity) ?
                UIUtils.createHeaderGradientDrawable("#232425", "#232425") :
                UIUtils.createHeaderGradientDrawable(activity.getTeamHome().getTeamBaseColor(), activity.getTeamAway().getTeamBaseColor());

        // The header bitmap is drawn at the tablet header height read above.
        Bitmap b = UIUtils.createHeaderPatternBitmap(getResources(), gradient, height);
        headerGradient.setImageBitmap(b);

    }

    @Override
    public void setupLiveMatchData() {
        if (activity.getMatch().isLiveMatchLoaded()) {
            LiveMatchOld.LiveMatchScores scores = activity.getMatch().getLiveMatch().getScores();
            txtHomeScore.setText(scores.getHomeScore());
            txtAwayScore.setText(scores.getAwayScore());
            // The period and clock time replace the shown text only when non-empty, otherwise the
            // values from setupMatchData remain. The time view is shown once a clock time exists.
            if (!TextUtils.isEmpty(scores.getClockStringPeriod()))
                txtMatchState.setText(scores.getClockStringPeriod());
            if (!TextUtils.isEmpty(scores.getClockStringTime())) {
                txtMatchTime.setText(scores.getClockStringTime());
                txtMatchTime.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setupMatchPreviewEmptyView() {
        // A ViewStub is replaced by its layout when inflated and leaves the view tree. The
        // empty_message stub can therefore be inflated only once for each layout.
        ViewStub s = activity.findViewById(R.id.empty_message);
        View v = s.inflate();
        View container = v.findViewById(R.id.empty_container);
        container.setPadding(0,0,0,0);
        TextView title = v.findViewById(R.id.text);
        title.setText(getResources().getString(R.string.preview_title));
        TextView message = v.findViewById(R.id.message);
        message.setText(getResources().getString(R.string.empty_preview_message));

    }

    @Override
    public void setupMatchLiveEmptyView() {
        ViewStub s = activity.findViewById(R.id.empty_message);
        View v = s.inflate();
        View container = v.findViewById(R.id.empty_container);
        container.setPadding(0,0,0,0);
        TextView title = v.findViewById(R.id.text);
        title.setText(getResources().getString(R.string.empty_live_title));
        TextView message = v.findViewById(R.id.message);
        message.setText(getResources().getString(R.string.empty_live_message));

        // Unlike the preview empty view, the live empty view also hides the pager.
        pager.setVisibility(View.GONE);
    }

    @Override
    public void setupActionBarToolbar() {
    }

    @Override
    public void updateMatch(Match match) {
        // The match argument is not read here; only the pager background is set.
        pager.setBackgroundColor(getResources().getColor(R.color.main_tablet_background));
    }


}
