/*
 * Drives the phone layout of the match screen for BaseMatchActivity. onCreate must run first: it
 * inflates the layout, binds every view field through ButterKnife and reads the header scroll
 * distance that the fade math depends on. The activity then calls the setup methods to fill the
 * header, the collapsed title, the tabs and the pager, or an empty-state message instead.
 * Scrolling the app bar feeds setupTitleAlpha, which cross-fades the large header into the compact
 * title. A banner ad follows the activity's resume, pause and destroy calls. A shot-replay header
 * locks the pager until its done button posts MatchShotDoneEvent.
 */
package com.telrozo.core.ui.match;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchShotDoneEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.LockableViewPager;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MatchPhonePresenterImpl implements MatchPresenter<Match> {
    private BaseMatchActivity activity;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.pager)
    LockableViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.header_gradient)
    ImageView headerGradient;
    @BindView(R.id.match_shots_header)
    ViewGroup headerShots;
    @BindView(R.id.img_shots_header)
    ImageView imgShotsHeader;
    @BindView(R.id.img_away_team)
    ImageView imgAwayTeam;
    @BindView(R.id.img_home_team)
    ImageView imgHomeTeam;
    @BindView(R.id.img_title_home)
    ImageView imgTitleHome;
    @BindView(R.id.img_title_away)
    ImageView imgTitleAway;
    @BindView(R.id.txt_match_state)
    TextView txtMatchState;
    @BindView(R.id.txt_match_time)
    TextView txtMatchTime;
    @BindView(R.id.txt_away_team_score)
    TextView txtAwayScore;
    @BindView(R.id.txt_home_team_score)
    TextView txtHomeScore;
    @BindView(R.id.txt_title_score)
    TextView txtTitleScore;
    @BindView(R.id.txt_home_team_name)
    TextView txtHomeTeamName;
    @BindView(R.id.txt_home_team_nick)
    TextView txtHomeTeamNick;
    @BindView(R.id.txt_away_team_name)
    TextView txtAwayTeamName;
    @BindView(R.id.txt_away_team_nick)
    TextView txtAwayTeamNick;
    @BindView(R.id.loading)
    View progressView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.banner)
    ViewGroup bannerPanel;
    @BindView(R.id.banner_parent)
    LinearLayout bannerParent;
    @BindView(R.id.btn_match_shots_done)
    Button btnShotsDone;
    @BindView(R.id.txt_sub_title)
    TextView txtShotSubTitle;
    @BindView(R.id.txt_title)
    TextView txtShotTitle;

    /**
     * Collapsible header height in pixels. It is the denominator of both fade ratios in
     * setupTitleAlpha.
     */
    private int headerTranslationY;
    /**
     * Stays null when BannerViewFactory returns nothing, which is why every lifecycle method
     * checks it first.
     */
    private BaseBannerView adView;

    public MatchPhonePresenterImpl(BaseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity.setContentView(R.layout.activity_match4);
        // Binding must happen after setContentView, because the annotated fields are looked up in
        // the activity's view hierarchy.
        ButterKnife.bind(this, activity);

        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_match_scrollable_height);
        progressView.setVisibility(View.VISIBLE);
        // A zero offset leaves the full header visible and the compact title hidden until the app
        // bar scrolls.
        setupTitleAlpha(0);
        setupAdView();
    }

    private Resources getResources() {
        return activity.getResources();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is detached from its parent before destroy, so the hierarchy no longer holds
        // it once it is torn down.
        if (adView != null && adView.getView() != null) {
            ViewGroup parent = (ViewGroup) adView.getView().getParent();
            parent.removeView(adView.getView());
            adView.destroy();
        }

        FeedItemDisplayFragment.getInstance().clearAdViews();

        recycleBitmaps();
    }

    private void recycleBitmaps() {
        // These drawables are bitmaps only when setupHeader took the isNewDevice branch. Otherwise
        // the cast or the call fails, and the exception is only logged.
        try {
            ((BitmapDrawable) headerGradient.getDrawable()).getBitmap().recycle();
            ((BitmapDrawable) imgShotsHeader.getDrawable()).getBitmap().recycle();
        } catch (Exception e) {
            Timber.e(e, "Can't recycle bitmaps");
        }
    }

    @Override
    public void setupViewPager(final PagerAdapter adapter) {
        // The whole setup runs only while the pager has no adapter, so later calls leave the
        // existing tabs and listeners untouched.
        if (pager == null || pager.getAdapter() == null) {
            progressView.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            pager.setAdapter(adapter);

            // The adapter was just set, so this reads the pager's current item rather than -1.
            final int selectedPosition = pager.getAdapter() != null ? pager.getCurrentItem() : -1;

            // Bottom padding equal to the banner height keeps the last content from sitting under
            // the ad. Before layout, getHeight returns 0.
            pager.setPadding(0, 0, 0, bannerParent.getHeight());

            if (selectedPosition != -1) {
                pager.setCurrentItem(selectedPosition);
                CharSequence pageTitle = pager.getAdapter().getPageTitle(selectedPosition);
                trackScreenViews(pageTitle.toString());
            }

            tabs.setupWithViewPager(pager);
            // Up to three tabs share the width evenly; a fourth switches the strip to scrolling.
            tabs.setTabMode(adapter.getCount() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
            // The superclass moves the pager to the tapped tab before onTabChanged runs.
            tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    onTabChanged(adapter, tab.getPosition());
                }
            });

            // The superclass keeps the tab indicator in step with swipes, and every page selection
            // is also reported as a screen view.
            pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs) {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    onTabChanged(adapter, position);
                    CharSequence pageTitle = adapter.getPageTitle(position);
                    trackScreenViews(pageTitle.toString());
                }
            });

            if (selectedPosition != -1) {
                pager.setCurrentItem(selectedPosition);
            }
        }
    }

    private void trackScreenViews(String pageName) {
        // Renames depend on the match status string from getMs. With "s", only head to head and
        // field are renamed. Every other status renames shots, lineups, lineups field, commentary
        // and drives.
        if (activity.getMatch().getMs().equalsIgnoreCase("s")) {
            if (pageName.equalsIgnoreCase("head to head")) {
                pageName = "Headtohead";
            } else if (pageName.equalsIgnoreCase("field")) {
                pageName = "Field Lineuplist";
            }
        } else {
            if (pageName.equalsIgnoreCase("shots")) {
                pageName = "Field Shots";
            } else if (pageName.equalsIgnoreCase("lineups")) {
                pageName = "Field Lineuplist";
            } else if (pageName.equalsIgnoreCase("commentary") || pageName.equalsIgnoreCase("drives")) {
                pageName = "Action";
            } else if (pageName.equalsIgnoreCase("lineups field")) {
                pageName = "Field Lineuplist";
            }
        }
        // The two trackers use different prefixes. For status "c" and title "Shots", the first
        // records "LiveMatch Field Shots" and the second records "PostMatch field shots",
        // lowercased.
        SMApplicationCore.getInstance().trackFBScreen(activity, (activity.getMatch().getMs().equalsIgnoreCase("s") ? "PreMatch " : "LiveMatch ") + pageName);
        AnalyticsBuilder.trackFBScreenViewEvent(
                (activity.getMatch().getMs().equalsIgnoreCase("l")? "LiveMatch " : activity.getMatch().getMs().equalsIgnoreCase("c") ? "PostMatch " : "PreMatch ") + pageName.toLowerCase());
    }
    @Override
    public void setupMatchData() {

        txtAwayScore.setText(activity.getMatch().getAs());
        txtHomeScore.setText(activity.getMatch().getHs());
        txtMatchState.setText(activity.getMatch().getCs());
    }

    @Override
    public void setupLiveMatchData() {
        Match match = activity.getMatch();
        Timber.d("@22 setupLiveMatchData " + match.getHs() + " : " + match.getAs());
            // The title is set before the loaded check, so the collapsed title shows the score
            // even while live data is not loaded.
            setTitle(getResources().getString(R.string.match_title_score, match.getHs(), match.getAs()));
        if (match.isLiveMatchLoaded()) {
            match.getLiveMatch().getScores();
            setTitle(getResources().getString(R.string.match_title_score, match.getHs(), match.getAs()));
            txtHomeScore.setText(match.getHs());
            txtAwayScore.setText(match.getAs());

            // With a null result, the state and time views keep their previous text and
            // visibility.
            String[] strings = getPeriodStrings(match.getCs(), match.getCsf());
            if (strings != null) {
                if (!TextUtils.isEmpty(strings[0])) {
                    txtMatchState.setText(strings[0]);
                }
                if (!TextUtils.isEmpty(strings[1])) {
                    txtMatchTime.setText(strings[1]);
                    txtMatchTime.setVisibility(View.VISIBLE);
                } else {
                    txtMatchTime.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns null when cs is empty. If cs equals css, cs becomes the state and the time stays
     * null, which hides the time view. Otherwise cs is split on spaces: for "Q2 10:15" the state
     * is "Q2" and the time is "10:15", and any tokens after the second are dropped.
     */
    private String[] getPeriodStrings(String cs, String css) {
        if (TextUtils.isEmpty(cs)) {
            return null;
        }
        String[] strings = new String[2];
        if (cs.equals(css)) {
            strings[0] = cs;
        } else {
            StringTokenizer st = new StringTokenizer(cs, " ");
            strings[0] = st.nextToken();
            strings[1] = st.hasMoreTokens() ? st.nextToken() : null;
        }

        return strings;
    }

    @Override
    public void setupLiveMatchHeader() {

    }


    @Override
    public void setMatchHeaderType(String type) {
    }

    @Override
    public void setupHeader() {
        Timber.d("@44@ setupHeader");
        UIUtils.setupTwoLineTeamName(activity.getTeamHome(), txtHomeTeamName, txtHomeTeamNick);
        UIUtils.setupTwoLineTeamName(activity.getTeamAway(), txtAwayTeamName, txtAwayTeamNick);

        // Logos load even when team objects are missing, because they use the match's own home and
        // away ids.
        TeamImageManager2.getInstance().loadLarge(imgHomeTeam, activity.getMatch().getH());
        TeamImageManager2.getInstance().loadLarge(imgAwayTeam, activity.getMatch().getA());

        // The gradient and the done-button listener are set up only when both teams are present.
        if (activity.getTeamHome() != null && activity.getTeamAway() != null) {
            GradientDrawable drawable = null;
            // Night mode uses one fixed dark color for both ends; otherwise the gradient runs from
            // the home team's base color to the away team's.
            if (UIUtils.isNightModeOn(activity)) {
                drawable = UIUtils.createHeaderGradientDrawable("#232425", "#232425");
            } else {
                drawable = UIUtils.createHeaderGradientDrawable(activity.getTeamHome().getTeamBaseColor(), activity.getTeamAway().getTeamBaseColor());
            }
            // This branch renders pattern bitmaps, sized by the header_match_height dimension for
            // the main header and 108dp for the shots header. onDestroy later recycles them. The
            // other branch sets the gradient directly as a view background.
            if (UIUtils.isNewDevice(activity)) {
                int width = getResources().getDimensionPixelSize(R.dimen.header_match_height);
                Bitmap bitmap = UIUtils.createHeaderPatternBitmap(getResources(), drawable, width);
                headerGradient.setImageBitmap(bitmap);
                Bitmap shotsHeaderBitmap = UIUtils.createHeaderPatternBitmap(getResources(), drawable, UIUtils.getPixelsForDip(activity, 108));
                imgShotsHeader.setImageBitmap(shotsHeaderBitmap);
            } else {
                headerGradient.setBackgroundDrawable(drawable);
                headerShots.setBackgroundDrawable(drawable);
            }

            btnShotsDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelShotHeader();
                }
            });
        }
    }

    /**
     * Undoes animateShotHeader: hides the replay header, unlocks the pager and notifies EventBus
     * subscribers that the replay ended.
     */
    private void cancelShotHeader() {
        headerShots.setVisibility(View.GONE);
        pager.setIsLocked(false);
        EventBus.getDefault().post(new MatchShotDoneEvent());
    }

    /**
     * Shows the replay header with the event text and a "time - subtext" subtitle, and locks the
     * pager until cancelShotHeader runs.
     */
    public void animateShotHeader(LiveMatchOld.Event event) {
        SMApplicationCore.getInstance().trackScreen("Shot Replay");
        SMApplicationCore.getInstance().trackFBScreen(activity, "Shot Replay");

        txtShotTitle.setText(event.getText());
        txtShotSubTitle.setText(event.getTime() + " - " + event.getSubText());

        headerShots.setVisibility(View.VISIBLE);
        pager.setIsLocked(true);
    }

    @Override
    public void setTitle(String title) {
        txtTitleScore.setText(title);
    }

    @Override
    public void setupTitle() {
        TeamImageManager2.getInstance().loadSmall(imgTitleHome, activity.getMatch().getH());
        TeamImageManager2.getInstance().loadSmall(imgTitleAway, activity.getMatch().getA());
    }

    @Override
    public void updateMatch(Match match) {

    }

    private void onTabChanged(final PagerAdapter adapter, int position) {

    }

    private void setupAdView() {
        // The banner panel stays hidden unless the factory returns an ad with a view and the
        // banner_parent container is found. The ad loads only after it is attached.
        this.adView = BannerViewFactory.create(activity, activity.getOverviewAdsParam());
        if (adView != null && adView.getView() != null) {
            ViewGroup adParent = bannerPanel.findViewById(R.id.banner_parent);
            View separator = bannerPanel.findViewById(R.id.bottom_separator);
            if (adParent != null) {
                adParent.removeAllViews();
                adParent.addView(adView.getView());
                bannerPanel.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                adView.loadAd();

            }
        }
    }

    @Override
    public void setupMatchPreviewEmptyView() {
        // Both empty views inflate the same empty_message stub. A stub inflates only once and then
        // leaves the hierarchy, so a second call of either method fails inside the try and is only
        // logged.
        if (activity == null || activity.isFinishing())
            return;
        try {
            ViewStub emptyLive = ((ViewStub) activity.findViewById(R.id.empty_message));
            View emptyView = emptyLive.inflate();
            TextView emptyParent = emptyView.findViewById(R.id.text);
            emptyParent.setText(getResources().getString(R.string.preview_title));
            TextView txtMsg = emptyView.findViewById(R.id.message);
            txtMsg.setText(getResources().getString(R.string.empty_preview_message));
        } catch (Exception ex) {
            Timber.e(ex, "can't inflate empty view");
        }
        // The spinner is hidden even when inflation failed.
        progressView.setVisibility(View.GONE);

    }

    @Override
    public void setupMatchLiveEmptyView() {
        if (activity == null || activity.isFinishing())
            return;
        try {
            ViewStub emptyLive = activity.findViewById(R.id.empty_message);
            View emptyView = emptyLive.inflate();
            TextView emptyParent = emptyView.findViewById(R.id.text);
            emptyParent.setText(getResources().getString(R.string.empty_live_title));
            TextView txtMsg = emptyView.findViewById(R.id.message);
            txtMsg.setText(getResources().getString(R.string.empty_live_message));
        } catch (Exception ex) {
            Timber.e(ex, "can't inflate empty view");
        }
        // Unlike the preview variant, this also hides the pager, so only the empty message
        // remains.
        pager.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }


    @Override
    public void setupActionBarToolbar() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows more negative as the bar
                // collapses, so negating it gives the scrolled distance in pixels.
                setupTitleAlpha(-verticalOffset);
            }
        });
    }

    protected void setupTitleAlpha(float value) {
        // Header fades out over the second half of the scroll, title fades in over the last fifth
        float headerAlpha = 1 - UIUtils.clamp(2 * value / headerTranslationY - 1, 0, 1);
        float titleAlpha = UIUtils.clamp(5 * value / headerTranslationY - 4, 0, 1);

        imgTitleHome.setAlpha(titleAlpha);
        imgTitleAway.setAlpha(titleAlpha);
        txtTitleScore.setAlpha(titleAlpha);

        txtHomeScore.setAlpha(headerAlpha);
        txtAwayScore.setAlpha(headerAlpha);
        txtHomeTeamName.setAlpha(headerAlpha);
        txtAwayTeamName.setAlpha(headerAlpha);
        txtMatchState.setAlpha(headerAlpha);
        txtHomeTeamNick.setAlpha(headerAlpha);
        txtAwayTeamNick.setAlpha(headerAlpha);
        // The time view is the only one checked for null before its alpha is set.
        if (txtMatchTime != null) {
            txtMatchTime.setAlpha(headerAlpha);
        }
    }

    /**
     * Both getters return views bound in onCreate, so they are null before it runs.
     */
    public AppBarLayout getAppbarLayout() {
        return appbar;
    }

    public CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }
}
