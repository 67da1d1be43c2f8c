/*
 * Shows one team's profile screen: a coloured header, a collapsing toolbar whose small title fades
 * in as the header scrolls away, and sections for articles, tweets, nearby fixtures, injuries,
 * detail labels, odds and navigation links. onActivityCreated reads the team from the arguments
 * and starts the competition and fixture loaders. On a fresh start it also starts
 * MyTeamSyncService. When the resulting MyTeamSyncFinishedEvent arrives, the team loader parses
 * the stored JSON row and setupViewsMyTeam fills the data-driven sections. After recreation, the
 * saved match list, MyTeam and JSON are rendered directly instead. The fields team, data,
 * myTeamJson and competitions are shared state that the click handlers read when they launch other
 * screens.
 */
package com.telrozo.core.ui.team;

import android.animation.Animator;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.MyTeamSyncFinishedEvent;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.MyTeamSyncService;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.match.MatchPreviewActivity;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.EdgeToEdgeUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.telrozo.core.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click target for both the three recycler lists (onItemClick) and the plain link and
 * "more" views (onClick); both handlers dispatch on the view id.
 */
public class TeamFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.img_header_team)
    ImageView imgHeaderTeam;

    @BindView(R.id.header_gradient)
    ImageView headerGradient;

    @BindView(R.id.header_team)
    RelativeLayout headerView;

    @BindView(R.id.txt_header_team)
    TextView txtHeaderTeam;

    @BindView(R.id.txt_header_competition)
    TextView txtHeaderCompetition;

    /**
     * Three fixed detail slots; setupDetailsLabels writes the i-th label from the team data into
     * the i-th slot.
     */
    @BindViews({R.id.team_header_details_item1, R.id.team_header_details_item2, R.id.team_header_details_item3})
    List<LinearLayout> txtDetailsLabel;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.loading)
    View progressView;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.img_title)
    ImageView imgTitle;

    @BindView(R.id.txt_title_team_name)
    TextView txtTitle;

    @BindView(R.id.team_navigation_players)
    View linkPlayers;

    @BindView(R.id.team_navigation_stats)
    View linkStats;

    @BindView(R.id.team_navigation_almanac)
    View linkAlmanac;

    @BindView(R.id.team_navigation_merchandise)
    View linkMerchandise;

    @BindView(R.id.articles_recycler_view)
    RecyclerView recyclerArticles;

    @BindView(R.id.fixture_recycler_view)
    RecyclerView recyclerFixture;

    @BindView(R.id.twitter_recycler_view)
    RecyclerView recyclerTwitter;

    @BindView(R.id.articles_container)
    View articlesContainer;

    @BindView(R.id.twitter_container)
    View twitterContainer;

    @BindView(R.id.articles_header)
    View headerArticles;

    @BindView(R.id.twitter_header)
    View headerTwitter;

    @BindView(R.id.fixture_header)
    View headerFixture;

    @BindView(R.id.team_injuries_header)
    View headerTeamInjury;

    @BindView(R.id.team_injuries_values)
    TextView teamInjuryValues;

    @BindView(R.id.team_more_articles)
    View moreArticles;

    @BindView(R.id.team_more_fixture)
    View moreFixture;

    @BindView(R.id.team_more_twitter)
    View moreTwitter;

    @BindView(R.id.divider_twitter)
    View twitterDivider;

    @BindView(R.id.divider_articles)
    View articlesDivider;

    @BindView(R.id.divider_injury)
    View teamInjuryDivider;

    @BindView(R.id.divider_almanac)
    View dividerAlmanac;

    /**
     * Holds a banner_parent child into which setupAdView inserts the ad view; the panel is only
     * made visible once that insertion succeeds.
     */
    @BindView(R.id.banner)
    ViewGroup bannerPanel;

    @BindView(R.id.app_strip)
    ViewGroup appStrip;

    /**
     * Marked nullable so binding still succeeds for layouts without odds views; setupOddsView
     * returns early when this is null.
     */
    @Nullable
    @BindView(R.id.odds_container)
    ViewGroup oddsContainer;

    @Nullable
    @BindView(R.id.odds_items)
    ViewGroup oddsItems;

    /**
     * Read from the fragment arguments in onActivityCreated; almost every setup and launch method
     * reads it, so it must be set before any of them runs.
     */
    private Team team;
    /**
     * Parsed team data; stays null until the team loader delivers a row or saved state is
     * restored, and is then read by the players link and by onResume to redraw odds.
     */
    private MyTeam data;
    /**
     * The fixture list currently shown; written by setupViewsFixture and stored in saved state.
     */
    private ArrayList<Match> matchList;

    private BaseBannerView adView;
    private BaseBannerView appStripView;

    private String merchandiseUrl;
    /**
     * Scroll distance over which the header collapses; setupTitleAlpha divides the app bar offset
     * by it to get a 0..1 progress value.
     */
    private float headerTranslationY;
    /**
     * Raw JSON of the stored team row, passed unparsed to the stats screen and kept across
     * recreation.
     */
    private String myTeamJson;
    /**
     * Captured from the parent container in onCreateView and used for the night-mode checks that
     * choose tint colours.
     */
    private Context context;
    /**
     * Filled by the competition loader only when it returns at least one row; until then it is
     * null, and match analytics and the fixture screen go without competition data.
     */
    private List<Competition> competitions;
    /**
     * True while the odds block has already been counted during the current stretch of full
     * visibility; the scroll listener clears it when the block leaves full view, so every new full
     * appearance records another impression.
     */
    private boolean isNotSeenViewOnScreen = false;
    /**
     * Lets the delayed check in setupOddsView record an impression only if none has been recorded
     * since the last onResume; both impression paths clear it.
     */
    private boolean firstTimeVisible = true;

    /**
     * The team travels as a parcelable under "team", which is the key onActivityCreated reads
     * back.
     */
    public static TeamFragment newInstance(Team team) {
        TeamFragment fragment = new TeamFragment();

        Bundle args = new Bundle();
        args.putParcelable("team", team);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context is taken from the parent container, so this fragment expects to be added
        // into a view container.
        context = container.getContext();

        View view = inflater.inflate(R.layout.fragment_team, container, false);
        // Binding must happen before any annotated view field is touched, because every setup
        // method in onActivityCreated uses them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        team = getArguments().getParcelable("team");

        // The header can travel its scrollable height minus the toolbar and status bar before it
        // is hidden; e.g. 300 px minus 56 px minus 24 px gives 220 px.
        headerTranslationY = getResources().getDimensionPixelSize(R.dimen.header_team_scrollable_height2) -
                UIUtils.getActionBarHeight(getActivity()) -
                UIUtils.getStatusBarHeight(getActivity().getResources());

        // initLoader reuses an existing loader with the same id, so after recreation these
        // reconnect to the earlier queries instead of starting new ones.
        getLoaderManager().initLoader(Constants.COMPETITION_LOADER, null, new CompetitionCursorLoaderCallback());
        getLoaderManager().initLoader(Constants.FIXTURE_LOADER, null, new MatchCursorLoaderCallback());

        // Only a fresh creation triggers a network sync and screen tracking; a restored instance
        // renders what was saved.
        if (savedInstanceState == null) {
            startTeamSyncService(progressView, team.getId());

            SMApplicationCore.getInstance().trackScreen("Team Profile");
            SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Team Profile");
            AnalyticsBuilder.trackFBScreenViewEvent("Team Profile");
        } else {
            // Either saved value may be null if it never loaded; both setup methods then hide
            // their sections.
            setupViewsFixture((ArrayList<Match>) savedInstanceState.getSerializable("match_list"));
            setupViewsMyTeam((MyTeam) savedInstanceState.getSerializable("team_data"));
            myTeamJson = savedInstanceState.getString("team_json");
        }

        // The ad banner depends on a resource flag, while the app strip below is always attempted.
        if (getActivity().getResources().getBoolean(R.bool.favourites_ads_view_enable)) {
            setupAdView();
        }

        // These calls set labels, listeners, colours and the header from the team alone, so they
        // do not depend on whether data came from sync or from saved state.
        setupAppStripView();
        setupActionBarToolbar();
        setupHeader();
        setupTitle(team);
        setupSectionHeaders();
        setupRecyclerViews();
        setupMoreViews();
        setupLinkViews();
    }

    @Override
    public void onResume() {
        // Redraws the odds on return to the screen and re-arms the delayed impression check, so
        // each resume can count one more impression.
        if (data != null && data.getOdds() != null) {
            setupOddsView(data.getOdds());
            firstTimeVisible = true;
        }

        super.onResume();

        // Registration lasts only from resume to pause, so sync completion events are handled only
        // while the fragment is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys are read back in the restore branch of onActivityCreated, which casts them to
        // the list and MyTeam types.
        outState.putSerializable("match_list", matchList);
        outState.putSerializable("team_data", data);
        outState.putSerializable("team_json", myTeamJson);
    }

    protected void setupActionBarToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On Android 11 and later, window insets are applied to the toolbar for edge-to-edge
        // drawing, but only once the fragment view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getView() != null) {
                View activityView = getActivity().findViewById(android.R.id.content);
                EdgeToEdgeUtils.setupCollapsingToolbarInsets(activityView, toolbar);
            }
        }

        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses, so it is negated to get the distance scrolled.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int scrolledY = -verticalOffset;
            setupTitleAlpha(scrolledY);
        });

        // The collapsing toolbar gets a blank title; the visible title is the separate text and
        // icon that setupTitleAlpha fades.
        collapsingToolbar.setTitle(" ");
        // Starts at the expanded state: the small title is invisible and the header is fully
        // opaque.
        setupTitleAlpha(0);
    }

    public void setupTitle(Team team) {
        // The image manager takes a numeric id, so a team id that is not an integer throws
        // NumberFormatException here.
        TeamImageManager2.getInstance().loadSmall(imgTitle, Integer.parseInt(team.getId()));
        txtTitle.setText(team.getName());
    }

    private void setupAppStripView() {
        // The factory returns null when no banner is available for this key, and the strip is then
        // removed from the layout.
        appStripView = BannerViewFactory.create(getActivity(), getString(R.string.team_strip));

        if (appStripView == null) {
            appStrip.setVisibility(View.GONE);
            return;
        }

        appStrip.setVisibility(View.VISIBLE);
        appStrip.addView(appStripView.getView());
        appStripView.loadAd();
    }

    private void setupAdView() {
        // Returns quietly if no banner is produced or the panel lacks its banner_parent slot. Old
        // children are cleared first, so running this again does not stack ad views.
        adView = BannerViewFactory.create(getActivity(), getString(R.string.ads_team));

        if (adView == null) return;

        ViewGroup bannerParent = bannerPanel.findViewById(R.id.banner_parent);

        if (bannerParent == null) return;

        bannerParent.removeAllViews();
        bannerParent.addView(adView.getView());
        bannerPanel.setVisibility(View.VISIBLE);
        adView.loadAd();

    }

    /**
     * Nested scrolling is turned off so the lists move with the outer NestedScrollView instead of
     * scrolling on their own. Taps are routed through RecyclerItemClickListener to onItemClick.
     */
    private void setupRecyclerView(RecyclerView rv, int orientation) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(orientation);
        rv.setLayoutManager(llm);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), orientation));
        rv.addOnItemTouchListener(new RecyclerItemClickListener(rv, this));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
    }

    private void setupRecyclerViews() {
        setupRecyclerView(recyclerArticles, LinearLayoutManager.HORIZONTAL);
        setupRecyclerView(recyclerTwitter, LinearLayoutManager.HORIZONTAL);
        setupRecyclerView(recyclerFixture, LinearLayoutManager.VERTICAL);
    }

    private void setupLinkViews() {
        // The team's secondary colour tints every link icon in day mode; in night mode a single
        // fixed tint is used instead.
        int color = Color.parseColor(team.getTeamSecondaryColor());

        // Each link view reuses a layout with "text" and "icon" children that are filled here.
        TextView textPlayers = linkPlayers.findViewById(R.id.text);
        textPlayers.setText(R.string.players);
        ImageView iconPlayers = linkPlayers.findViewById(R.id.icon);
        iconPlayers.setImageResource(R.drawable.uiicon_players);

        iconPlayers.setColorFilter(UIUtils.isNightModeOn(context) ? Color.parseColor("#5E97FF") : color);
        linkPlayers.setOnClickListener(this);

        TextView textStats = linkStats.findViewById(R.id.text);
        textStats.setText(R.string.stats);
        ImageView iconStats = linkStats.findViewById(R.id.icon);

        iconStats.setImageResource(R.drawable.uiicon_stats);
        iconStats.setColorFilter(UIUtils.isNightModeOn(context) ? Color.parseColor("#5E97FF") : color);
        linkStats.setOnClickListener(this);

        // The almanac link and its divider exist only when the has_almanac resource is true; when
        // hidden, no click listener is attached.
        if (!getResources().getBoolean(R.bool.has_almanac)) {
            linkAlmanac.setVisibility(View.GONE);
            dividerAlmanac.setVisibility(View.GONE);

        } else {
            TextView textAlmanac = linkAlmanac.findViewById(R.id.text);
            textAlmanac.setText(R.string.almanac);
            ImageView iconAlmanac = linkAlmanac.findViewById(R.id.icon);
            iconAlmanac.setImageResource(R.drawable.uiicon_almanac);
            iconAlmanac.setColorFilter(UIUtils.isNightModeOn(context) ? Color.parseColor("#5E97FF") : color);
            linkAlmanac.setOnClickListener(this);
        }

        // The merchandise link shows when the resource flag is set, but a tap does nothing until
        // the synced data supplies a URL (see startMerchandiseLink).
        if (!getResources().getBoolean(R.bool.team_merchandise_link)) {
            linkMerchandise.setVisibility(View.GONE);
        } else {
            TextView textMerchandise = linkMerchandise.findViewById(R.id.text);
            textMerchandise.setText(R.string.merchandise);
            ImageView iconMerchandise = linkMerchandise.findViewById(R.id.icon);
            iconMerchandise.setImageResource(R.drawable.uiicon_merchandise);
            iconMerchandise.setColorFilter(UIUtils.isNightModeOn(context) ? Color.parseColor("#5E97FF") : color);
            linkMerchandise.setOnClickListener(this);
        }
    }

    private void setupMoreViews() {
        ((TextView) moreArticles.findViewById(R.id.text)).setText(R.string.more_articles);
        ((TextView) moreFixture.findViewById(R.id.text)).setText(R.string.more_fixture);
        ((TextView) moreTwitter.findViewById(R.id.text)).setText(R.string.more_twitter);

        moreArticles.setOnClickListener(this);
        moreFixture.setOnClickListener(this);
        moreTwitter.setOnClickListener(this);
    }

    private void setupHeader() {
        // The large team image fills the header background, and the name and primary competition
        // are drawn over it.
        TeamImageManager2.getInstance().loadLarge(imgHeaderTeam, Integer.parseInt(team.getId()));
        txtHeaderTeam.setText(team.getName());
        txtHeaderCompetition.setText(team.getPrimaryCompetitionName());

        final int height = getResources().getDimensionPixelSize(R.dimen.header_team_height2);

        // Newer devices get a patterned bitmap revealed with a circular animation; older ones get
        // a flat background colour. In both cases night mode replaces the team colour with a fixed
        // dark colour, and an unparseable base colour falls back to black.
        if (UIUtils.isNewDevice(getActivity())) {
            int color;
            try {
                color = Color.parseColor(UIUtils.isNightModeOn(context) ? "#232425" : team.getTeamBaseColor());
            } catch (Exception e) {
                color = Color.parseColor(UIUtils.isNightModeOn(context) ? "#232425" : "#000000");
            }

            final Bitmap bmp = UIUtils.createHeaderPatternBitmap(getResources(),
                    new ColorDrawable(color),
                    height);

            headerGradient.setImageBitmap(bmp);

            // Measured sizes are zero before the first layout, so the reveal waits for it. The
            // listener removes itself at once, so the animation runs only once.
            headerGradient.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    headerGradient.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int x = headerGradient.getMeasuredWidth() / 2;
                    int y = headerGradient.getMeasuredHeight() / 2;

                    // The end radius is the full diagonal measured from the centre, which reaches
                    // past every corner; e.g. 1080×600 gives about 1235 px.
                    Animator animator = ViewAnimationUtils.createCircularReveal(headerGradient, x, y, 0, (float) Math.hypot(headerGradient.getWidth(), headerGradient.getHeight()));
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setDuration(500);
                    animator.start();
                }
            });

        } else {
            int color;
            // On this path, too, black is used if the base colour cannot be parsed.
            try {
                color = Color.parseColor(UIUtils.isNightModeOn(context) ? "#232425" : team.getTeamBaseColor());
            } catch (Exception e) {
                color = Color.parseColor(UIUtils.isNightModeOn(context) ? "#232425" : "#000000");
            }
            headerView.setBackgroundColor(color);
        }
    }

    private void setupSectionHeaders() {
        ((TextView) headerArticles.findViewById(R.id.text)).setText(R.string.title_latest_news);
        ((TextView) headerTwitter.findViewById(R.id.text)).setText(R.string.title_twitter);
        ((TextView) headerFixture.findViewById(R.id.text)).setText(R.string.title_fixture);
    }

    /**
     * Null data hides the articles, tweets and injuries sections and returns before any field is
     * touched.
     */
    private void setupViewsMyTeam(MyTeam data) {
        if (data == null) {
            hideArticles();
            hideTweets();
            hideTeamInjuries();
            return;
        }

        // Sorts the players list in place by last name, ignoring case, so the players screen later
        // receives them in alphabetical order (e.g. "de Vries" before "Smith").
        Collections.sort(data.getPlayers(), (p1, p2) -> p1.getLastName().compareToIgnoreCase(p2.getLastName()));

        TeamFragment.this.data = data;

        // Data has arrived, so the spinner shown by startTeamSyncService is hidden.
        progressView.setVisibility(View.GONE);
        merchandiseUrl = data.getMerchandiseURL();

        setupDetailsLabels(data.getDetailsLabels());
        setupTeamInjuries(data.getTeamInjuries());


        if (!Utils.isEmpty(data.getArticles())) {
            recyclerArticles.setAdapter(new TeamArticlesRecyclerViewAdapter(data.getArticles()));
        } else {
            hideArticles();
        }

        if (!Utils.isEmpty(data.getTweets())) {
            recyclerTwitter.setAdapter(new TeamTwitterRecyclerViewAdapter(data.getTweets()));
        } else {
            hideTweets();
        }

        if (data.getOdds() != null) {
            setupOddsView(data.getOdds());
        }
    }

    private void hideArticles() {
        headerArticles.setVisibility(View.GONE);
        articlesContainer.setVisibility(View.GONE);
        articlesDivider.setVisibility(View.GONE);
        moreArticles.setVisibility(View.GONE);
    }

    private void hideTeamInjuries() {
        headerTeamInjury.setVisibility(View.GONE);
        teamInjuryValues.setVisibility(View.GONE);
        teamInjuryDivider.setVisibility(View.GONE);
    }

    private void hideTweets() {
        headerTwitter.setVisibility(View.GONE);
        twitterContainer.setVisibility(View.GONE);
        twitterDivider.setVisibility(View.GONE);
        moreTwitter.setVisibility(View.GONE);
    }

    private void hideFixture() {
        headerFixture.setVisibility(View.GONE);
        recyclerFixture.setVisibility(View.GONE);
        moreFixture.setVisibility(View.GONE);
    }

    /**
     * Returns when the layout has no odds views or there are no odds. Otherwise it rebuilds the
     * odds block from scratch on each call, so repeated calls do not accumulate views.
     */
    private void setupOddsView(final VisualStatStyles.Odds odds) {
        if (oddsContainer == null || odds == null)
            return;

        oddsContainer.setVisibility(View.VISIBLE);
        oddsItems.removeAllViews();
        oddsItems.addView(FeedItemDisplayFragment.createOddsView(getActivity(), oddsItems, odds, null));

        // Impressions are tracked only when the odds carry a tracking value. There are two paths:
        // a check 500 ms after rendering catches odds that are already on screen, and the scroll
        // listener catches them scrolling into full view.
        if (!TextUtils.isEmpty(odds.getTracking())) {
            new Handler().postDelayed(() -> {
                if (firstTimeVisible) {
                    if (oddsItems != null && ViewUtils.isCompletelyVisible(oddsItems, scrollView)) {
                        isNotSeenViewOnScreen = true;
                        firstTimeVisible = false;
                        AnalyticsBuilder.trackOddsImpression(odds.getTracking());
                    }
                }
            }, 500);

            // setOnScrollChangeListener keeps a single listener, so each call replaces the
            // previous one. Scrolling the odds into full view records one impression; scrolling
            // them partly out clears the flag, so the next full appearance records another.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (oddsItems != null && ViewUtils.isView100Visible(oddsItems, scrollView)) {
                    if (!isNotSeenViewOnScreen) {
                        isNotSeenViewOnScreen = true;
                        firstTimeVisible = false;
                        AnalyticsBuilder.trackOddsImpression(odds.getTracking());
                    }
                } else {
                    isNotSeenViewOnScreen = false;
                }
            });
        }
    }

    /**
     * Each injury is resolved to a player through the application-wide player lookup. Entries
     * whose player is unknown are skipped, and if none resolve, the section is hidden.
     */
    private void setupTeamInjuries(List<MyTeam.TeamInjuries> teamInjuries) {
        if (Utils.isEmpty(teamInjuries)) {
            hideTeamInjuries();
            return;
        }

        ((TextView) headerTeamInjury.findViewById(R.id.text)).setText(getString(R.string.injuries));

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < teamInjuries.size(); i++) {
            MyTeam.TeamInjuries item = teamInjuries.get(i);
            Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(item.getPlayerId()));
            if (player != null) {
                sb.append(player.getFullName() + " (" + item.getInjury() + ")" + "\n");
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing newline added after the last entry; e.g. "A (knee)\nB (ankle)\n"
            // becomes "A (knee)\nB (ankle)".
            teamInjuryValues.setText(sb.substring(0, sb.length() - 1).toString());
        } else {
            hideTeamInjuries();
        }
    }

    private void setupDetailsLabels(List<MyTeam.DetailsLabel> detailsLabels) {
        // With no labels the three slots keep whatever text the layout gives them.
        if (Utils.isEmpty(detailsLabels)) {
            return;
        }

        // Label i goes to slot i, in list order.
        for (int i = 0; i < detailsLabels.size(); i++) {
            MyTeam.DetailsLabel item = detailsLabels.get(i);
            ((TextView) txtDetailsLabel.get(i).findViewById(R.id.txt_value)).setText(item.getValue());
            ((TextView) txtDetailsLabel.get(i).findViewById(R.id.txt_title)).setText(item.getTitle());
        }
    }

    /**
     * An empty or null list hides the whole fixture section.
     */
    private void setupViewsFixture(ArrayList<Match> list) {
        if (Utils.isEmpty(list)) {
            hideFixture();
            return;
        }

        // Visibility is restored explicitly because an earlier call may have hidden the section.
        recyclerFixture.setVisibility(View.VISIBLE);
        headerFixture.setVisibility(View.VISIBLE);
        moreFixture.setVisibility(View.VISIBLE);

        ((TextView) headerFixture.findViewById(R.id.text)).setText(R.string.title_fixture);

        // Kept so onSaveInstanceState can save exactly what is displayed.
        matchList = list;
        recyclerFixture.setAdapter(new TeamFixtureRecyclerViewAdapter(list));
    }

    private void setupTitleAlpha(float scrolledY) {
        // Converts the scroll distance to 0..1 progress. The title ramps from 0 at 80% progress to
        // 1 at 100%, while the header stays opaque until 40% and is gone at 90%. E.g. with a 220
        // px range, 198 px gives progress 0.9, title alpha 0.5 and header alpha 0.
        float alpha = (float) UIUtils.clamp(scrolledY / headerTranslationY, 0.f, 1.f);
        float titleAlpha = (float) UIUtils.clamp((alpha * 5) - 4, 0f, 1f);
        float headerAlpha = (float) UIUtils.clamp(1 - ((alpha * 2) - 0.8f), 0f, 1f);

        txtTitle.setAlpha(
                titleAlpha);
        imgTitle.setAlpha(
                titleAlpha);
        headerView.setAlpha(
                headerAlpha);
    }

    private void startMatchActivity(final Match match) {
        // A match state of "s" (any case) opens the preview screen; every other state opens the
        // live screen.
        final boolean isPre = match.getMs().equalsIgnoreCase("s");
        final Class activityClass = isPre ? MatchPreviewActivity.class : MatchLiveActivity.class;

        // Both teams must be known to the application cache. If either is missing, a toast is
        // shown and nothing is launched or logged.
        Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));

        if (homeTeam == null || awayTeam == null) {
            Toast.makeText(getActivity(), "Match data unavailable", Toast.LENGTH_LONG).show();
            return;
        }

        Intent i = new Intent(getActivity(), activityClass);
        i.putExtra("match", match);
        i.putExtra("team_home", (Parcelable) homeTeam);
        i.putExtra("team_away", (Parcelable) awayTeam);
        getActivity().startActivity(i);

        Bundle params = new Bundle();
        params.putString(AnalyticsBuilder.smParam_tap_location_key, "team profile");
        params.putString(AnalyticsBuilder.smParam_home_team, homeTeam.getName());
        params.putString(AnalyticsBuilder.smParam_away_team, awayTeam.getName());

        // The competition name is added by a case-insensitive id match, and only once the
        // competition loader has delivered its list.
        if (competitions != null) {
            for (Competition c : competitions) {
                if (c.getId().equalsIgnoreCase(match.getCompetitionId()))
                    params.putString(AnalyticsBuilder.smParam_competition, c.getName());
            }
        }

        params.putString(AnalyticsBuilder.smParam_match_state, Utils.getFullMatchStateValue(match.getMs()));
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_match_view, params);
    }

    //region Start Activity

    public static void startNewsActivity(Activity activity, int newsType, Team team) {
        // Opens the team news list; onClick passes newsType 1 for the articles "more" link and 2
        // for the tweets "more" link.
        Intent i = new Intent(activity, TeamNewsActivity.class);
        i.putExtra("team", (Parcelable) team);
        i.putExtra("news_type", newsType);
        activity.startActivity(i);
    }

    private void startMerchandiseLink() {
        // Does nothing until synced team data has supplied a merchandise URL.
        if (TextUtils.isEmpty(merchandiseUrl))
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(merchandiseUrl));
        getActivity().startActivity(intent);

        SMApplicationCore.getInstance().trackScreen("Team Profile/Merchandise");
    }

    private void startStatsLink() {
        Intent intent = new Intent(getActivity(), TeamStatsActivity.class);
        // Passes the raw JSON, which is still null if no team data has loaded yet.
        intent.putExtra("my_team_json", myTeamJson);
        intent.putExtra("team_nick_name", team.getNickName());
        // The stats screen gets a fixed dark colour in night mode, whereas the almanac screen
        // below always gets the team's secondary colour.
        intent.putExtra("team_color", UIUtils.isNightModeOn(context) ? "#232425" : team.getTeamSecondaryColor());
        intent.putExtra("team", (Parcelable) team);
        getActivity().startActivity(intent);
    }

    private void startAlmanacLink() {
        Intent intent = new Intent(getActivity(), TeamAlmanacActivity.class);
        intent.putExtra("team_nick_name", team.getNickName());
        intent.putExtra("team_color", team.getTeamSecondaryColor());
        intent.putExtra("team_id", team.getId());
        getActivity().startActivity(intent);
    }

    public static void startPlayersListActivity(Activity activity, Team team, MyTeam data) {
        // Players are copied onto the team before it is parcelled, so the players screen receives
        // them inside the team extra.
        attachPlayersToMyTeam(team, data);

        Intent i = new Intent(activity, TeamPlayersListActivity.class);
        i.putExtra("team", (Parcelable) team);
        activity.startActivity(i);
    }

    private static void attachPlayersToMyTeam(Team team, MyTeam data) {
        // Without team data the team is launched with its players unchanged.
        if (data == null)
            return;

        List<Player> list = new ArrayList<>();

        // Each player is stamped with this team's id; the order is whatever setupViewsMyTeam left,
        // alphabetical by last name if it ran.
        for (Player player : data.getPlayers()) {
            player.setTeamId(team.getId());
            list.add(player);
        }

        team.setPlayers(list);
    }

    public static void startFixtureActivity(Activity activity, Team team, List<Competition> competitions) {
        Intent i = new Intent(activity, TeamFixtureActivity.class);
        i.putExtra("team", (Parcelable) team);

        // The competition list is attached only when it is non-empty.
        if (!Utils.isEmpty(competitions))
            i.putExtra("competition_list", (Serializable) competitions);

        activity.startActivity(i);
    }

    //endregion

    //region Start Service

    public static void startTeamSyncService(View progressView, String teamId) {
        // The spinner is shown before the service starts; setupViewsMyTeam hides it once data
        // arrives.
        progressView.setVisibility(View.VISIBLE);

        Context context = progressView.getContext();
        Intent i = new Intent(context, MyTeamSyncService.class);
        i.putExtra("team_id", teamId);
        context.startService(i);
    }

    //endregion

    //region On Item Click Listener

    @Override
    public void onItemClick(RecyclerView rv, View view, int position) {
        // Dispatches on which list was tapped and casts its adapter to the type that
        // setupViewsMyTeam or setupViewsFixture installed for that list.
        switch (rv.getId()) {
            case R.id.articles_recycler_view: {
                NewsItem item = ((TeamArticlesRecyclerViewAdapter) rv.getAdapter()).getItem(position);
                // Every article opens the news screen, but analytics are logged only for the
                // "news" view type and the one video view type handled below; other types log
                // nothing.
                NewsFragment.startNewsActivity(getActivity(), item, view);

                if (item.getViewType().equalsIgnoreCase("news")) {
                    Bundle params = new Bundle();
                    params.putString(AnalyticsBuilder.smParam_title_key, item.getHeadline());
                    params.putString(AnalyticsBuilder.smParam_tap_location_key, "team profile");
                    SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_article_view, params);
                } else if (item.getViewType().equalsIgnoreCase("brightcove-video")) {
                    Bundle params = new Bundle();
                    params.putString(AnalyticsBuilder.smParam_video_id, item.getId());
                    params.putString(AnalyticsBuilder.smParam_tap_location_key, "team profile");
                    params.putString(AnalyticsBuilder.smParam_title_key, item.getHeadline());
                    SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, params);
                }
            }
            break;
            case R.id.fixture_recycler_view:
                // Fixture taps go through startMatchActivity, which also handles teams missing
                // from the cache.
                startMatchActivity(((TeamFixtureRecyclerViewAdapter) rv.getAdapter()).getItem(position));
                break;
            case R.id.twitter_recycler_view:
                NewsFragment.startNewsActivity(getActivity(),
                        ((TeamTwitterRecyclerViewAdapter) rv.getAdapter()).getItem(position),
                        view);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches link and "more" taps by view id; only the views given this listener in
        // setupLinkViews and setupMoreViews reach it.
        switch (v.getId()) {
            case R.id.team_navigation_players:
                startPlayersListActivity(getActivity(), team, data);
                break;
            case R.id.team_navigation_stats:
                startStatsLink();
                break;
            case R.id.team_navigation_almanac:
                startAlmanacLink();
                break;
            case R.id.team_navigation_merchandise:
                startMerchandiseLink();
                break;
            case R.id.team_more_articles:
                startNewsActivity(getActivity(), 1, team);
                break;
            case R.id.team_more_fixture:
                startFixtureActivity(getActivity(), team, competitions);
                break;
            case R.id.team_more_twitter:
                startNewsActivity(getActivity(), 2, team);
                break;
        }
    }

    //endregion

    //region Loader Callback

    class MyTeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        /**
         * Reads this team's row from the team content provider; the selection is built by
         * appending the team id to "teamId=".
         */
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {

            return new CursorLoader(
                    getActivity(), MyTeam.Db.CONTENT_URI,
                    null,                               // Return all fields.
                    "teamId=" + team.getId(),
                    null,
                    null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Only the first matching row is used. Its "json" column is kept raw for the stats
            // screen and parsed to fill the sections.
            if (data != null && data.getCount() > 0) {
                data.moveToFirst();
                String jsonString = data.getString(data.getColumnIndex("json"));
                myTeamJson = jsonString;
                MyTeam myTeam = Parser.parseMyTeam(jsonString);
                setupViewsMyTeam(myTeam);

            } else {
                // No stored row hides the data-driven sections.
                setupViewsMyTeam(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    public class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Adds a computed TIME_SHIFT column: the absolute number of seconds between now and
            // the match start column "s".
            List<String> PROJECTION = new ArrayList<>(Arrays.asList(Match.PROJECTION_FIXTURE));
            PROJECTION.add("abs(strftime('%s','now') - strftime('%s',s)) as TIME_SHIFT");

            // Selects matches where the team is home or away, orders them by TIME_SHIFT and keeps
            // 4. The result is the four matches nearest in time, past or future, not just upcoming
            // ones.
            return new CursorLoader(
                    getActivity(), Match.Db.CONTENT_URI,
                    PROJECTION.toArray(new String[PROJECTION.size()]),
                    "h=? OR a=?",
                    new String[]{team.getId(), team.getId()},
                    "TIME_SHIFT ASC limit 0,4");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            List<Match> list = new ArrayList<>();
            while (data.moveToNext()) {
                list.add(Match.parseCursor(data));
            }

            // An empty result returns early and leaves the fixture section as it was.
            if (Utils.isEmpty(list)) {
                return;
            }
            // Re-sorts the four nearest matches into chronological order for display; e.g. last
            // week, yesterday, tomorrow, next week.
            Collections.sort(list, new Comparator<Match>() {
                @Override
                public int compare(final Match object1, final Match object2) {
                    if(object1.getDateTime().getTime() < object2.getDateTime().getTime()) return -1;
                    return 1;
                }
            });
            setupViewsFixture((ArrayList<Match>) list);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    private class CompetitionCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Loads every competition with all columns; the list is used for match analytics and
            // for the fixture screen.
            return new CursorLoader(getActivity(), Competition.Db.CONTENT_URI, null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            List<Competition> list = new ArrayList<>();
            // Rewinds to before the first row, because a loader can hand the same cursor back
            // after it has already been iterated.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                list.add(Competition.parseCursor(data));
            }

            // An empty result keeps any previously loaded competitions.
            if (Utils.isEmpty(list)) {
                return;
            }
            competitions = list;
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }

    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyTeamSyncFinishedEvent(final MyTeamSyncFinishedEvent event) {
        // Runs on the main thread because it starts a loader that updates views. initLoader
        // creates the team loader on the first event and reuses the same loader for later events.
        getLoaderManager().initLoader(Constants.MY_TEAM_LOADER, null, new MyTeamCursorLoaderCallback());
    }
}
