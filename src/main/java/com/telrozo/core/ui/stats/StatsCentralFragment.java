/*
 * Builds the stats hub screen. Once the activity exists, it logs screen analytics, sets up the
 * action bar, starts a loader on the stats content URI and adds an optional banner strip. When the
 * loaded StatsCentral has non-empty stats JSON, its section list is checked for an AD entry and
 * may get one inserted. setupViews then clears the shared container and appends one view per
 * section in list order, handing each section to a builder chosen by its type. Taps on players,
 * teams and browse rows open profile or stats activities and log a tap event tagged "stats".
 */
package com.telrozo.core.ui.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.StatsCentral;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles.BaseFeedItem;
import com.telrozo.core.data.types.VisualStatStyles.PlayerTop;
import com.telrozo.core.data.types.VisualStatStyles.StandardPlayerItem;
import com.telrozo.core.data.types.VisualStatStyles.StandardSectionItem;
import com.telrozo.core.data.types.VisualStatStyles.StandardTeamItem;
import com.telrozo.core.data.types.VisualStatStyles.TopBrowse;
import com.telrozo.core.data.types.VisualStatStyles.TopPerformers;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.ui.team.TeamActivity;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.Utils;

import java.util.List;

import timber.log.Timber;

/**
 * Implements the item-click listener so that taps inside each top-performers RecyclerView come
 * back to onItemClick on this fragment.
 */
public class StatsCentralFragment extends BaseLifecycleFragment implements SideMenuFragment, RecyclerItemClickListener.OnItemClickListener {
    /**
     * Receives every section view in list order. setupViews empties it before rebuilding, so a
     * later load replaces the earlier views.
     */
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Made visible when the stats JSON is empty or the section list is empty.
     */
    @BindView(R.id.empty_container)
    View emptyContainer;

    @BindView(R.id.empty_image)
    ImageView emptyImage;

    /**
     * Holds the optional banner strip. Its visibility also decides whether setupTopBrowseView adds
     * one more spacer at the end.
     */
    @BindView(R.id.app_strip)
    ViewGroup appStrip;

    /**
     * Kept from setupAppStripView. Stays null when the factory returns no banner.
     */
    private BaseBannerView appStripView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stats_central, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means first creation rather than recreation, so the screen is tracked once
        // and not again after a configuration change.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Stats");
            SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Stats");
            AnalyticsBuilder.trackFBScreenViewEvent("Stats");
        }
        setupActionBarMode();
        ((HomeActivity) getActivity()).hideTabLayout();
        // initLoader reuses an existing loader with this id on the activity's manager, so
        // onLoadFinished may arrive at once with data that was already loaded.
        getActivity().getSupportLoaderManager().initLoader(Constants.STATS_LOADER, null, new StatsCentralCursorLoaderCallback());
        setupAppStripView();
    }

    @Override
    public void setupActionBarMode() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.stats_central);
        setupTabLayout(null, false, false);
    }

    private void setupAppStripView() {
        // When the factory returns null, the strip is hidden and no ad is requested.
        appStripView = BannerViewFactory.create(getActivity(),getString(R.string.stats_strip));
        if (appStripView == null) {
            appStrip.setVisibility(View.GONE);
            return;
        }
        appStrip.setVisibility(View.VISIBLE);
        appStrip.addView(appStripView.getView());
        // The ad is requested only after its view has been attached to the strip.
        appStripView.loadAd();
    }

    private void setupAdView() {
        // Called from the loader callback, which can arrive after the activity has started
        // finishing; in that case nothing is added.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        BaseBannerView adView = BannerViewFactory.create(getActivity(), getString(R.string.ads_stats));
        // If the factory gives no banner or the banner has no view, the AD section adds nothing to
        // the container.
        if (adView != null && adView.getView() != null) {

            View adItem = LayoutInflater.from(getActivity()).inflate(R.layout.ads_item_stub2, container, false);
            ViewGroup bannerContainer = adItem.findViewById(R.id.banner_parent);
            // Clears whatever the stub layout holds inside banner_parent, so the banner is its
            // only child, drawn over the placeholder background.
            bannerContainer.removeAllViews();
            bannerContainer.setBackgroundResource(adView.getPlaceholderResource());
            bannerContainer.addView(adView.getView());
            adView.loadAd();
            if (container != null) {
                container.addView(adItem);
            }
        }
    }

    /**
     * Turns the content-URI cursor into a StatsCentral through WRAP_CURSOR and rebuilds the screen
     * on each delivery.
     */
    class StatsCentralCursorLoaderCallback implements LoaderManager.LoaderCallbacks<StatsCentral> {
        @Override
        public Loader<StatsCentral> onCreateLoader(int id, Bundle args) {
            Loader<StatsCentral> loader = CursorLoaderBuilder.forUri(StatsCentral.Db.CONTENT_URI)
                    .transform(StatsCentral.WRAP_CURSOR)
                    .build(getActivity());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<StatsCentral> loader, StatsCentral statsCentral) {
            // Assumes statsCentral is not null. An empty JSON string shows the empty state and
            // leaves the container untouched.
            if (!TextUtils.isEmpty(statsCentral.getStatsJson())) {


                boolean isAdPresent = false;
                // Has no break, so an AD entry anywhere in the list sets the flag.
                for (BaseFeedItem baseFeedItem : statsCentral.getSections()) {
                    if (baseFeedItem.getType().equals(FeedItemDisplayFragment.FeedItemType.AD)) {
                        isAdPresent = true;
                    }
                }
                // Without an ad from the feed, insert one after the first non-empty standard section
                if (!isAdPresent) {
                    // Example: sections [TOP_PERFORMERS, STANDARD with 0 players, STANDARD with 3
                    // players, TOP_BROWSE] get an AD at index 3, just before TOP_BROWSE. A
                    // STANDARD entry that is not a StandardSectionItem would make the cast throw.
                    for (int i = 0; i < statsCentral.getSections().size(); i++) {
                        if (statsCentral.getSections().get(i).getType().equals(FeedItemDisplayFragment.FeedItemType.STANDARD) && ((StandardSectionItem) statsCentral.getSections().get(i)).getPlayers().size() > 0) {

                            BaseFeedItem item = new BaseFeedItem(FeedItemDisplayFragment.FeedItemType.AD);
                            // This changes the list held by statsCentral itself, so if the same
                            // object is delivered again, the scan above finds the AD and no second
                            // one is added.
                            statsCentral.getSections().add(i + 1, item);
                            // The break is needed: without it the loop would move past the new AD
                            // and insert another after each later non-empty STANDARD section.
                            break;

                        }
                    }
                }

                setupViews(statsCentral.getSections());
            } else {
                showEmptyContainer();
            }
        }

        @Override
        public void onLoaderReset(Loader<StatsCentral> loader) {
        }
    }

    /**
     * Dispatches by section type and keeps the list order on screen; sections of any other type
     * add nothing.
     */
    private void setupViews(List<BaseFeedItem> sections) {
        if (Utils.isEmpty(sections)) {
            showEmptyContainer();
        } else {
            emptyContainer.setVisibility(View.GONE);
            // Removes the views of an earlier delivery so that sections are not shown twice.
            container.removeAllViews();
            for (BaseFeedItem section : sections) {

                if (section.getType() == FeedItemDisplayFragment.FeedItemType.TOP_PERFORMERS) {
                    setupTopPerformersView((TopPerformers) section);
                }

                if (section.getType() == FeedItemDisplayFragment.FeedItemType.AD) {
                    // May add nothing if no banner is available (see setupAdView).
                    setupAdView();
                    continue;
                }


                if (section.getType() == FeedItemDisplayFragment.FeedItemType.TOP_PLAYERS) {
                    // TOP_PLAYERS sections must be StandardPlayerItem; any other class makes this
                    // cast throw.
                    setupTopPlayersView((StandardPlayerItem) section);
                    continue;
                }
                if (section.getType() == FeedItemDisplayFragment.FeedItemType.STANDARD) {
                    // STANDARD sections can hold either players or teams; setupTeamOrPlayersView
                    // decides which by the runtime class.
                    setupTeamOrPlayersView((StandardSectionItem) section);
                    continue;
                }
                if (section.getType() == FeedItemDisplayFragment.FeedItemType.TOP_BROWSE) {
                    setupTopBrowseView((TopBrowse) section);
                }
            }
        }
    }

    /**
     * Adds a titled, horizontally scrolling list of performers. Unlike the player and team
     * stripes, it is added even when the list is empty.
     */
    private void setupTopPerformersView(TopPerformers topPerformers) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        View stripe = LayoutInflater.from(getActivity()).inflate(R.layout.stats_central_top_performers, container, false);

        TextView title = stripe.findViewById(R.id.text);
        title.setText(topPerformers.getTitle());

        RecyclerView rv = stripe.findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
        rv.setItemAnimator(new DefaultItemAnimator());
        TopPerformersRecyclerViewAdapter adapter = new TopPerformersRecyclerViewAdapter(topPerformers.getPlayers());
        rv.setAdapter(adapter);
        // Taps are reported to this fragment's onItemClick with the adapter position.
        rv.addOnItemTouchListener(new RecyclerItemClickListener(rv, this));
        if (container != null) {
            container.addView(stripe);
        }
    }

    /**
     * Adds nothing when the list is empty. Otherwise it fills exactly three slots from indexes 0
     * to 2. With fewer than three entries, the missing slots throw IndexOutOfBoundsException
     * inside setupTopPlayerImageItem, which logs it and leaves those slots as inflated.
     */
    private void setupTopPlayersView(StandardPlayerItem topPlayers) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (Utils.isEmpty(topPlayers.getPlayers())) {
            return;
        }

        View stripe = LayoutInflater.from(getActivity()).inflate(R.layout.stats_central_top_players, container, false);

        TextView title = stripe.findViewById(R.id.text);
        title.setText(topPlayers.getTitle());

        setupTopPlayerImageItem(stripe, R.id.player1, topPlayers, 0);
        setupTopPlayerImageItem(stripe, R.id.player2, topPlayers, 1);
        setupTopPlayerImageItem(stripe, R.id.player3, topPlayers, 2);
        if (container != null) {
            container.addView(stripe);
        }
    }

    /**
     * Only the runtime class decides: a StandardPlayerItem goes to the player stripe, and anything
     * else is cast to StandardTeamItem, which throws if it is neither.
     */
    private void setupTeamOrPlayersView(StandardSectionItem topPlayers) {
        if (topPlayers instanceof StandardPlayerItem) {
            setupTopPlayersView((StandardPlayerItem) topPlayers);
            return;
        }

        setupTeamView((StandardTeamItem) topPlayers);
    }

    /**
     * Team counterpart of setupTopPlayersView: same empty check and the same three fixed slots at
     * indexes 0 to 2.
     */
    private void setupTeamView(StandardTeamItem topPlayers) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (Utils.isEmpty(topPlayers.getPlayers())) {
            return;
        }

        View stripe = LayoutInflater.from(getActivity()).inflate(R.layout.stats_central_team, container, false);

        TextView title = stripe.findViewById(R.id.text);
        title.setText(topPlayers.getTitle());

        setupTopTeamImageItem(stripe, R.id.team1, topPlayers, 0);
        setupTopTeamImageItem(stripe, R.id.team2, topPlayers, 1);
        setupTopTeamImageItem(stripe, R.id.team3, topPlayers, 2);
        if (container != null) {
            container.addView(stripe);
        }
    }

    /**
     * Fills one player slot. The player is looked up by id in the app-wide cache, and the team by
     * the player's team id. Any exception (short list, wrong entry class, null player or team) is
     * caught and logged; steps already done stay applied and the rest of the slot keeps its layout
     * defaults.
     */
    private void setupTopPlayerImageItem(View parent, int id, final StandardPlayerItem items, final int position) {
        try {
            final PlayerTop item = (PlayerTop) items.getPlayers().get(position);
            // The numeric id is turned into a string because the cache lookup takes a string key.
            final Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(item.getPlayerId()));
            final Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
            final View layout = parent.findViewById(id);
            // Set before the image and texts, so a tap still opens the profile even if a later
            // step in this slot throws.
            layout.setOnClickListener(v -> {
                startPlayerProfileActivity(player);
            });

            ImageView imageView = layout.findViewById(R.id.img_player);
            PlayerImageManager.getInstance().loadThumbnail(imageView, player);

            TextView firstName = layout.findViewById(R.id.txt_player_first_name);
            firstName.setText(player.getFirstName());

            TextView lastName = layout.findViewById(R.id.txt_player_last_name);
            lastName.setText(player.getLastName());

            TextView score = layout.findViewById(R.id.txt_player_score);
            score.setText(item.getText());

            // The team name view is filled only when the shortened name is non-empty; otherwise it
            // keeps its layout text.
            if(!TextUtils.isEmpty(Utils.getTwoWordNameFromTeamName(team.getName()))) {
                TextView teamName = layout.findViewById(R.id.txt_player_team_name);
                teamName.setText(Utils.getTwoWordNameFromTeamName(team.getName()));
            }
        } catch (Exception e) {
            Timber.e(e, "Error constructing player");
        }
    }

    /**
     * Fills one team slot. The entries are read as PlayerTop, and their player id is used as the
     * team id.
     */
    private void setupTopTeamImageItem(View parent, int id, final StandardTeamItem items, final int position) {
        try {
            final PlayerTop item = (PlayerTop) items.getPlayers().get(position);
            final Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(item.getPlayerId()));
            final View layout = parent.findViewById(id);
            // The null check keeps a tap from starting the team screen without a team.
            layout.setOnClickListener(v -> {
                if (team != null) {
                    startTeamProfileActivity(layout.getContext(),team);
                }
            });

            ImageView imageView = layout.findViewById(R.id.img_player);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Converts 10dp of horizontal and 6dp of vertical padding to pixels for the current
            // screen density.
            imageView.setPadding(Utils.dpToPx(getContext(), 10), Utils.dpToPx(getContext(), 6), Utils.dpToPx(getContext(), 10), Utils.dpToPx(getContext(), 6));
            // The team id must parse as an int; a NumberFormatException, or a null team, is caught
            // and logged below.
            TeamImageManager2.getInstance().loadLarge(imageView, Integer.parseInt(team.getId()));

            String name = team.getTwoLineName();

            // Example: "North\nCity" puts "North" in the first-name view and "City" in the
            // last-name view. A name with no newline fills only the first-name view.
            String[] words = name.split("\n");
            if (words.length > 0) {
                if (!TextUtils.isEmpty(words[0])) {
                    TextView firstName = layout.findViewById(R.id.txt_player_first_name);
                    firstName.setText(words[0]);
                }
                if (words.length > 1 && !TextUtils.isEmpty(words[1])) {
                    TextView lastName = layout.findViewById(R.id.txt_player_last_name);
                    lastName.setText(words[1]);
                }
            }

            TextView score = layout.findViewById(R.id.txt_player_score);
            score.setText(((PlayerTop) items.getPlayers().get(position)).getText());

        } catch (Exception e) {
            Timber.e(e, "Error constructing Team");
        }
    }

    /**
     * Uses the tapped view's context to start TeamActivity. The cast requires Team to implement
     * Parcelable, or a ClassCastException is thrown. The view event is logged after the activity
     * is started.
     */
    private void startTeamProfileActivity(Context context, Team team) {
        Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra("team", (Parcelable) team);
        context.startActivity(intent);
        Bundle params = new Bundle();
        params.putString(AnalyticsBuilder.smParam_tap_location_key, "stats");
        params.putString(AnalyticsBuilder.smParam_name, team.getTwoLineNameInOneLine());
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_team_view, params);

    }

    /**
     * The activity class comes from the app module. A null player still starts the activity, with
     * a null extra, and the event is logged without a name.
     */
    private void startPlayerProfileActivity(Player player) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
        intent.putExtra("player", (Parcelable) player);
        getActivity().startActivity(intent);
        Bundle params = new Bundle();
        params.putString(AnalyticsBuilder.smParam_tap_location_key, "stats");
        if (player != null) {
            params.putString(AnalyticsBuilder.smParam_name, player.getFullName());
        }
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, params);
    }

    /**
     * Adds a spacer first, even when the row itself is then skipped. Since && binds tighter than
     * ||, the row is skipped when its text mentions "Player" and the player data is empty, or
     * mentions "Team" and the team data is empty.
     */
    private void setupTopBrowseView(final TopBrowse topBrowse) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        addEmptySpace();

        if (topBrowse.getBrowseButtonText().contains("Player") && Utils.isEmpty(topBrowse.getPlayerStatData())
                || (topBrowse.getBrowseButtonText().contains("Team") && Utils.isEmpty(topBrowse.getTeamsStatData()))) {
            return;
        }

        View stripe = LayoutInflater.from(getActivity()).inflate(R.layout.more_item, container, false);

        TextView title = stripe.findViewById(R.id.text);
        title.setText(topBrowse.getBrowseButtonText());

        stripe.setOnClickListener(p -> startLinkActivity(topBrowse));

        if (container != null) {
            container.addView(stripe);
        }
        // Team rows get a spacer after them, and one more is added when the banner strip is
        // showing.
        if (topBrowse.getBrowseButtonText().contains("Team"))
            addEmptySpace();
        if (appStrip != null && appStrip.getVisibility() == View.VISIBLE) {
            addEmptySpace();
        }
    }

    /**
     * Inflated against the container for its layout params; it is added only when the container is
     * bound.
     */
    private void addEmptySpace() {
        View space = LayoutInflater.from(getActivity()).inflate(R.layout.stats_central_empty_space, container, false);
        if (container != null) {
            container.addView(space);
        }
    }

    /**
     * Does not clear the container, so views from an earlier delivery stay under the empty state.
     * The image is tinted with the light_text color.
     */
    private void showEmptyContainer() {
        emptyContainer.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            int darkWhite = getActivity().getResources().getColor(R.color.light_text);
            emptyImage.setColorFilter(darkWhite);
        }
    }

    private void startLinkActivity(TopBrowse topBrowse) {

        Intent intent = new Intent(getActivity(), StatsActivity.class);
        // Passed under "stats_data", the same key StatsFullPagerFragment reads from its arguments.
        intent.putExtra("stats_data", topBrowse);
        getActivity().startActivity(intent);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Every RecyclerView that reports to this listener gets a TopPerformersRecyclerViewAdapter
        // in setupTopPerformersView, so this cast holds for taps from those lists.
        TopPerformersRecyclerViewAdapter adapter = (TopPerformersRecyclerViewAdapter) parent.getAdapter();
        Integer playerId = adapter.getPerformerId(position);
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));
        startPlayerProfileActivity(player);
    }

    /**
     * Left empty; the title is set in setupActionBarMode instead.
     */
    @Override
    public void setActionBarOptions(CharSequence mTitle) {

    }
}
