/*
 * Shows one tab of a news list, with its kind (latest, team, player, video, tweets or one-stream)
 * taken from the "news_type" argument. onActivityCreated reads the arguments, registers with the
 * event bus and takes an activity-scoped view model for that kind, unless an empty-state view is
 * shown instead. loadData observes the model: with ignore_sections the items go straight into the
 * adapter; otherwise it waits until the model reports items and sections loaded, then builds
 * section headers followed by their filtered items. Pull-to-refresh starts a sync service after a
 * delay, and the sync-finished bus events stop the spinner. Taps are dispatched by item type to
 * article, video, web-link or filtered-list screens, with static helpers that launch articles
 * using shared-element transitions.
 */
package com.telrozo.core.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.NewsSection;
import com.telrozo.core.event.NewsOneStreamLoadedEvent;
import com.telrozo.core.event.NewsPlayerSyncServiceFinished;
import com.telrozo.core.event.NewsSyncServiceFinished;
import com.telrozo.core.event.NewsTagSelectedEvent;
import com.telrozo.core.event.NewsTeamSyncServiceFinished;
import com.telrozo.core.event.NewsVideoSyncServiceFinished;
import com.telrozo.core.event.TeamSelectedEvent;
import com.telrozo.core.event.VideoSyncServiceFinished;
import com.telrozo.core.event.VideoSyncServiceVFinished;
import com.telrozo.core.service.NewsOneStreamPostService;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.NewsTweetsSyncService;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.TeamSelectBottomSheetDialog;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.ui.onboard.WebLinkBottomSheet;
import com.telrozo.core.ui.onestream.OneStreamAnimation;
import com.telrozo.core.ui.onestream.OneStreamConfigureActivity;
import com.telrozo.core.ui.video.BrightcoveVideoActivity;
import com.telrozo.core.ui.video.VideoViewModel;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseLifecycleFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Default tab kind: newsType starts here until onActivityCreated reads the argument, and
     * unlisted kinds fall to this branch in the analytics switch.
     */
    public final static int LATEST = 0;
    /**
     * Tab type codes passed as the "news_type" argument; getNewsViewModel and setUserVisibleHint
     * switch on them. 3 has no meaning here.
     */
    public final static int TEAM = 1;
    public final static int PLAYER = 2;
    /**
     * onActivityCreated forces the visible hint for this kind, so a video tab loads at once
     * without waiting for the pager.
     */
    public final static int VIDEO = 4;
    public final static int TWEETS = 5;
    /**
     * Has no case in the analytics switch, so it is tracked under the default "News/Headlines"
     * name, and onRefresh sends it to the default news sync service.
     */
    public final static int ONE_STREAM = 6;
    
    private AnalyticsBuilder analyticsBuilder;

    private boolean fragmentOnCreated;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.empty_one_stream)
    View emptyOneStreamView;
    @BindView(R.id.empty_team)
    View emptyTeamView;
    @BindView(R.id.empty_message)
    View emptyNoDataMessage;
    @BindView(R.id.loading)
    View waitingView;
    /**
     * Written together with fragmentVisible and fragmentOnCreated in setUserVisibleHint, recording
     * whether the hint arrived before or after the fragment resumed.
     */
    private boolean fragmentResume;
    private boolean fragmentVisible;
    /**
     * Latches to true the first time the tab is shown and is never reset in this class;
     * onActivityCreated loads data only if it is set, the tab is embedded, or sections are
     * ignored.
     */
    private boolean isVisibleToUser;
    /**
     * Tracks event-bus registration, so onResume registers again only after onPause unregistered;
     * registering the same subscriber twice makes the greenrobot EventBus throw.
     */
    private boolean busRegistered;
    private int newsType = LATEST;
    /**
     * Stays null while setupEmptyView shows an empty state or for an unknown tab kind; loadData
     * returns early on null, and the one-stream and team events fill it in later.
     */
    protected BaseNewsViewModel vModel;

    @BindView(R.id.swipe_container)
    protected SwipeRefreshLayout swipeLayout;

    /**
     * One adapter for each view: setupRecyclerViewAdapter creates it on first data and refills it
     * afterwards, and onDestroyView drops it.
     */
    private DisplayItemRecyclerViewAdapter adapter;
    private boolean adsLoaded = false;

    @BindView(R.id.btnSelectTeam)
    View btnSelectTeam;
    @BindView(R.id.app_strip)
    ViewGroup appStrip;
    /**
     * Null when the banner factory returns no view for the strip name, in which case the strip
     * container is hidden.
     */
    BaseBannerView appStripView;
    /**
     * Read from the optional "news_or_twitter" argument, which newInstance does not set; when
     * true, data loads regardless of visibility, the app strip is skipped, and taps report the
     * location "team profile".
     */
    private boolean fromNewsOrTwitter;
    @BindView(R.id.img_social)
    ImageView imgSocial;
    @BindView(R.id.img_text)
    ImageView imgFakeText;
    private AnimatedVectorDrawableCompat socialVector;
    private AnimatedVectorDrawableCompat textVector;
    @BindView(R.id.animation_layout)
    AbsoluteLayout animLayout;
    /**
     * onActivityCreated replaces any value given through setAdUnitId with the "ad_unit_id"
     * argument.
     */
    private String adUnitId;
    private boolean isTablet = false;


    public void setAdUnitId(String s) {
        adUnitId = s;
    }

    public NewsFragment() {
    }

    /**
     * The context is used only to resolve the ad unit string, which is the latest-list unit for
     * every kind; no "team_id" is set, so team and player tabs fall back to the user's own team.
     */
    public static NewsFragment newInstance(Context con, boolean ignoreSections, int newsType) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("news_type", newsType);
        args.putBoolean("ignore_sections", ignoreSections);
        args.putString("ad_unit_id", con.getResources().getString(R.string.ads_news_list_latest));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_news_list2, container, false);
        // Binding has to come first: every field marked with BindView is null until this call.
        ButterKnife.bind(this, rootView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        btnSelectTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's label is "team news" for the team tab and "team tweets" for any
                // other tab, including the player tab.
                BottomSheetDialogFragment dialog = new TeamSelectBottomSheetDialog(newsType == TEAM ? "team news" : "team tweets");
                dialog.show(getFragmentManager(), dialog.getTag());
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        analyticsBuilder = new AnalyticsBuilder();
        // Registered before any data is requested, so sync events arriving during the first load
        // are already delivered here.
        EventBus.getDefault().register(this);
        busRegistered = true;
        // The arguments must be present; newInstance always sets them, and a fragment made through
        // the bare constructor would fail here.
        newsType = getArguments().getInt("news_type");
        adUnitId = getArguments().getString("ad_unit_id");
        fromNewsOrTwitter = getArguments().getBoolean("news_or_twitter", false);
        isTablet = getResources().getBoolean(R.bool.tablet);
        // Runs after newsType is known, so the analytics in setUserVisibleHint use the video
        // screen name rather than the default.
        if (newsType == VIDEO) {
            setUserVisibleHint(true);
        }
        setupRecyclerView(recyclerView);


        // When the empty-state view is shown there is nothing to load, so no model is taken and
        // vModel stays null.
        if (!setupEmptyView()) {
            vModel = getNewsViewModel(newsType);
        }
        // The progress view stays up until doSetupViews, the empty-items branch of loadData, or
        // setupEmptyView hides it.
        updateProgressView(true);
        // A tab in a pager that has not been shown yet defers loading to setUserVisibleHint;
        // embedded tabs and ignore_sections lists load at once.
        if (isVisibleToUser || fromNewsOrTwitter || isIgnoreSections()) {
            loadData();
        }
        if (!fromNewsOrTwitter) {
            setupAppStripView();
        }
    }

    private void setupAppStripView() {
        // The factory may return null, for example when no banner is configured for the news strip
        // name; the container is then collapsed so it takes no space.
        appStripView = BannerViewFactory.create(getActivity(), getString(R.string.news_strip));
        if (appStripView == null) {
            appStrip.setVisibility(View.GONE);
        } else {
            appStrip.setVisibility(View.VISIBLE);
            appStrip.addView(appStripView.getView());
            appStripView.loadAd();
        }
    }

    private String getTeamArgument() {
        // Null when the fragment is not tied to a specific team, which makes getTeamId and
        // setupEmptyView fall back to the user's team.
        return getArguments().getString("team_id");
    }

    private boolean isIgnoreSections() {
        // Missing key means false; for instance a fragment built without newInstance keeps
        // sectioned loading.
        if (getArguments().containsKey("ignore_sections")) {
            return getArguments().getBoolean("ignore_sections");
        }
        return false;
    }

    private String getTeamId() {
        String teamId = getTeamArgument();
        // An empty or absent "team_id" argument falls back to the user's favourite team id, which
        // may itself be empty.
        return TextUtils.isEmpty(teamId) ? SMApplicationCore.getMyTeamId() : teamId;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // A false hint is ignored entirely, so isVisibleToUser only ever goes from false to true.
        if (!isVisibleToUser) {
            return;
        }
        this.isVisibleToUser = true;
        String analyticsScreen = "";
        // If the hint comes before onActivityCreated, newsType still holds LATEST and the screen
        // is tracked as "News/Headlines".
        switch (newsType) {
            case LATEST:
            default:
                analyticsScreen = "News/Headlines";
                break;
            // The player tab is reported as "News/Team Tweets", matching the label the team-select
            // dialog uses for non-team tabs.
            case PLAYER:
                analyticsScreen = "News/Team Tweets";
                break;
            case TEAM:
                analyticsScreen = "News/Team News";
                break;
            case VIDEO:
                analyticsScreen = "News/Team Videos";
                break;
            case TWEETS:
                analyticsScreen = "News/Tweets";
                break;
        }

        SMApplicationCore.getInstance().trackScreen(analyticsScreen);
        SMApplicationCore.getInstance().trackFBScreen(getActivity(), analyticsScreen);
        // The video tab sends "Videos" to this screen-view event, while the other two trackers
        // still get "News/Team Videos".
        AnalyticsBuilder.trackFBScreenViewEvent(newsType == VIDEO ? "Videos" : analyticsScreen);

        // Already resumed means the view and model exist, so data loads now; otherwise the latched
        // flag lets onActivityCreated do it.
        if (isVisibleToUser && isResumed()) {
            fragmentResume = true;
            fragmentVisible = false;
            fragmentOnCreated = true;
            loadData();
            return;
        }
        if (isVisibleToUser) {
            fragmentResume = false;
            fragmentVisible = true;
            fragmentOnCreated = true;
            return;
        }
        if (!isVisibleToUser && fragmentOnCreated) {
            fragmentVisible = false;
            fragmentResume = false;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Reads the adapter from the clicked list, not the field, and assumes it is a
        // DisplayItemRecyclerViewAdapter.
        DisplayItemRecyclerViewAdapter adapter = (DisplayItemRecyclerViewAdapter) parent.getAdapter();
        NewsDisplayItem di = adapter.getItem(position);
        if (di == null) {
            return;
        }
        // Only "all", "video" and "news" items react to taps; section headers and other types fall
        // through with no action.
        switch (di.getType()) {
            case "all":
                // An "all" item carries a list of item ids, which startNewsFilteredListActivity
                // resolves through the model.
                startNewsFilteredListActivity(adapter.getItem(position));
                break;
            case "video":

                // The whole news item list is passed so the player can page across every video in
                // the tab.
                BrightcoveVideoActivity.startVideoActivity(getActivity(), di.getId(), adapter.getNewsItemList());
                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsBuilder.smParam_video_id, di.getId());
                bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "videos");
                bundle.putString(AnalyticsBuilder.smParam_title_key, di.getNewsItem().getHeadline());
                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, bundle);
                break;
            case "news":
                // Cleared before launching, so an article opened from the list is not marked as
                // coming from a notification by a flag left over from an earlier launch.
                NewsFragment.setFromNotification(false);
                NewsFragment.startNewsActivity(getActivity(), di.getNewsItem(), view);

                // Only "news" and "brightcove-video" view types are reported here; "video" and
                // "web" items are opened without an event.
                if (di.getViewType().equalsIgnoreCase("news")) {
                    bundle = new Bundle();
                    bundle.putString(AnalyticsBuilder.smParam_title_key, di.getNewsItem().getHeadline());
                    // Tap location: embedded tab gives "team profile", otherwise the team tab
                    // gives "team news" and every other tab "headlines".
                    bundle.putString(AnalyticsBuilder.smParam_tap_location_key, fromNewsOrTwitter ? "team profile" : ((newsType == TEAM) ? "team news" : "headlines"));
                    SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_article_view, bundle);
                } else if (di.getViewType().equalsIgnoreCase("brightcove-video")) {
                    bundle = new Bundle();
                    bundle.putString(AnalyticsBuilder.smParam_video_id, di.getId());
                    bundle.putString(AnalyticsBuilder.smParam_tap_location_key, fromNewsOrTwitter ? "team profile" : ((newsType == TEAM) ? "team news" : "headlines"));
                    bundle.putString(AnalyticsBuilder.smParam_title_key, di.getNewsItem().getHeadline());
                    SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, bundle);
                }
                break;
        }

    }

    public void startNewsFilteredListActivity(NewsDisplayItem di) {
        Intent i = new Intent(getActivity(), NewsFilteredListActivity.class);
        // Needs vModel to be set; the resulting list is sent as a Serializable extra, and the cast
        // throws ClassCastException if the returned list type is not Serializable.
        List<NewsDisplayItem> list = vModel.getAllDisplayItems(di.getItemIdList());
        i.putExtra("items", (Serializable) list);
        i.putExtra("title", di.getTitle());
        getActivity().startActivity(i);
    }


    /**
     * Static, so it is shared by every instance and read by the static startNewsActivity for the
     * next launch only.
     */
    private static boolean isFromNotification;

    public static void setFromNotification(boolean state) {
        isFromNotification = state;
    }

    /**
     * Dispatches on the item's view type; an unknown type or a null item does nothing.
     */
    public static void startNewsActivity(Activity context, NewsItem newsItem, View v) {
        if (newsItem == null) {
            return;
        }

        String viewType = newsItem.getViewType();
        if ("news".equalsIgnoreCase(viewType)) {

            Intent intent = new Intent(context, NewsArticleActivity.class);
            intent.putExtra("news_item", (Parcelable) newsItem);
            intent.putExtra("news_type", newsItem.getDisplayType());
            intent.putExtra("from_notification", isFromNotification);

            // Shared elements are found by view tag inside the tapped row; with no row view both
            // stay null.
            View img = v != null ? v.findViewWithTag("news_image") : null;
            View cont = v != null ? v.findViewWithTag("news_animation_container") : null;

            // A missing animation container, or a Samsung device, falls back to a plain start with
            // no shared-element transition.
            if (cont == null || Utils.isSamsungDevice()) {
                context.startActivity(intent);
            } else {

                // The background container is always shared; the image joins only when the row has
                // one, giving one or two pairs.
                List<Pair<View, String>> list = new ArrayList<>();
                list.add(Pair.create(cont, context.getString(R.string.transition_article_background)));
                if (img != null) {
                    list.add(Pair.create(img, context.getString(R.string.transition_article_image)));
                }

                ActivityCompat.startActivity(context, intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(context, list.toArray(new Pair[list.size()])).toBundle());
                // v cannot be null here, because cont is only found when v is non-null.
                setupSharedAnimation(context, v);
            }


        } else if ("video".equalsIgnoreCase(viewType)) {
            SMApplicationCore.getInstance().trackScreen("News Video Play");
            SMApplicationCore.getInstance().trackFBScreen(context, "News Video Play");
            AnalyticsBuilder.trackFBScreenViewEvent("Video Player");
            // Plain videos open their link in whatever app handles ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getLink()));
            context.startActivity(intent);
        } else if ("brightcove-video".equalsIgnoreCase(viewType)) {

            BrightcoveVideoActivity.startVideoActivity(context, newsItem, isFromNotification);

        } else if ("web".equalsIgnoreCase(viewType)) {
            startWebLink(context, newsItem);
        }
    }

    public static void startBrightcoveVideoActivity(Context con, int id, List<NewsItem> list) {
        Intent intent = new Intent(con, BrightcoveVideoActivity.class);
        // The cast requires the caller's list to be an ArrayList; id is used as the starting pager
        // position.
        intent.putParcelableArrayListExtra("items", (ArrayList<? extends Parcelable>) list);
        intent.putExtra("pager_position", id);
        con.startActivity(intent);
    }

    private static void startWebLink(Activity activity, NewsItem ni) {
        // An item with no link opens nothing.
        if (TextUtils.isEmpty(ni.getLink())) {
            return;
        }

        // Requires the activity to be an AppCompatActivity, because the sheet is shown through the
        // support fragment manager.
        WebLinkBottomSheet.newInstance(ni.getLink()).show(((AppCompatActivity) activity).getSupportFragmentManager(), null);
    }

    private static void setupSharedAnimation(Activity context, View viewRoot) {
        if (Utils.isSamsungDevice()) {
            return;
        }
        // Looked up once from the tapped row and captured by the callback; any of them may be
        // null, which startAlphaAnimation skips.
        View txtHeadline = viewRoot.findViewById(R.id.headline_text);
        View txtDate = viewRoot.findViewById(R.id.date_text);
        View txtFeatured = viewRoot.findViewById(R.id.txt_featured);
        View imgFeatured = viewRoot.findViewById(R.id.img_featured);
        // Setting the exit callback replaces any earlier one on the activity, so only the last
        // tapped row's views are faded in when the shared transition starts.
        ActivityCompat.setExitSharedElementCallback(context, new SharedElementCallback() {
            @Override
            public void onSharedElementStart(List<String> names, List<View> views, List<View> views2) {
                super.onSharedElementStart(names, views, views2);
                startAlphaAnimation(txtHeadline);
                startAlphaAnimation(txtDate);
                startAlphaAnimation(txtFeatured);
                startAlphaAnimation(imgFeatured);
            }
        });

    }


    private static void startAlphaAnimation(View view) {
        if (view == null) {
            return;
        }
        // Starting from fully transparent, each view fades back to opaque over 200 ms with an
        // accelerating curve.
        view.setAlpha(0f);
        view.animate().alpha(1f)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator()).start();
    }


    @Override
    public void onResume() {
        super.onResume();

        // onPause always unregisters, so this re-registers on every resume after the first.
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        // The sources may have changed on the one-stream set-up screen: the tab posts the choice again.
        if (newsType == ONE_STREAM && !SettingsManager.getOneStreamSourceSet(getActivity()).isEmpty()) {
            startService(NewsOneStreamPostService.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering while paused means sync-finished events posted meanwhile are not
        // delivered, and a spinner started before pausing stays on until a later event.
        EventBus.getDefault().unregister(this);
        busRegistered = false;
        adsLoaded = false;
        // Clearing the callbacks stops the endless restart loop set up in
        // setupAnimationVectorViews; only a new call to that method starts it again.
        if (socialVector != null) {
            socialVector.clearAnimationCallbacks();
        }
        if (textVector != null) {
            textVector.clearAnimationCallbacks();
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view's list gets a new adapter.
        adapter = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void loadData() {
        if (setupEmptyView()) {
            return;
        }

        if (vModel == null) {
            return;
        }
        // Loaded flags are reset first, so a previous load's flags cannot trigger setup before the
        // new data arrives.
        vModel.clearLoaded();
        vModel.loadItems().observe(this, newsItems -> {
            // With sections ignored the items are shown directly and the section and loaded-flag
            // observers below are never attached.
            if (isIgnoreSections()) {
                doSetupViews(newsItems, true);
                return;
            }
            // An empty or null result hides the progress view and shows the no-data message; the
            // loaded flag stays unset, so the sections alone never build the list.
            if (Utils.isEmpty(newsItems)) {
                updateProgressView(false);
                emptyNoDataMessage.setVisibility(View.VISIBLE);
            } else {
                vModel.setItemsLoaded(!Utils.isEmpty(newsItems));
            }

        });

        if (isIgnoreSections()) {
            return;
        }

        // A non-empty sections result marks sections loaded; the model then reports isLoaded once
        // both flags are set.
        vModel.loadSections().observe(this, newsSections -> vModel.setSectionsLoaded((!Utils.isEmpty(newsSections))));
        vModel.isLoaded().observe(this, isLoaded -> {
            if (!isLoaded) {
                return;
            }
            // Builds from the model's stored sections and item map, so no list is passed in.
            doSetupViews(null, false);
        });

    }

    /**
     * Hides every empty-state view because real data has arrived, then clears the loaded flags so
     * the next isLoaded change needs a fresh load.
     */
    private void doSetupViews(List<NewsItem> items, boolean ignoreSections) {
        if (ignoreSections) {
            setupViewsIgnoreSection(items);
        } else {
            setupViews();
        }
        updateProgressView(false);
        emptyNoDataMessage.setVisibility(View.GONE);
        emptyTeamView.setVisibility(View.GONE);
        emptyOneStreamView.setVisibility(View.GONE);
        vModel.clearLoaded();
    }

    /**
     * Models come from the activity scope, so tabs of the same type share one instance. Team and
     * player models take their tab type from the resolved team id. Unknown types return null.
     */
    protected BaseNewsViewModel getNewsViewModel(int newsType) {
        switch (newsType) {
            case LATEST:
                return ViewModelProviders.of(getActivity()).get(NewsViewModel.class);
            case TEAM:
                NewsTeamViewModel vModel = ViewModelProviders.of(getActivity()).get(NewsTeamViewModel.class);
                vModel.setTabType(NewsTeamSyncService.getTabType(getTeamId()));
                return vModel;
            case PLAYER:
                NewsPlayersViewModel playersViewModel = ViewModelProviders.of(getActivity()).get(NewsPlayersViewModel.class);
                playersViewModel.setTabType(NewsPlayerSyncService.getTabType(getTeamId()));
                return playersViewModel;
            case VIDEO:
                return ViewModelProviders.of(getActivity()).get(VideoViewModel.class);
            case TWEETS:
                return ViewModelProviders.of(getActivity()).get(NewsTweetsViewModel.class);
            case ONE_STREAM:
                // One-stream uses the base model class with its own tab type, since it has no
                // dedicated subclass.
                BaseNewsViewModel oneStreamViewModel = ViewModelProviders.of(getActivity()).get(BaseNewsViewModel.class);
                oneStreamViewModel.setTabType(ONE_STREAM);
                return oneStreamViewModel;
        }
        return null;
    }

    protected void updateProgressView(boolean show) {
        waitingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setupViewsIgnoreSection(List<NewsItem> items) {
        setupRecyclerViewAdapter(recyclerView, NewsDisplayItem.asDisplayItemsList(items));
    }

    /**
     * Returns without change when sections are not yet known, leaving any current list as it is.
     */
    private void setupViews() {
        List<NewsSection> sections = vModel.getSections();
        if (sections == null) {
            return;
        }
        List<NewsDisplayItem> items = new ArrayList<>();
        // Example: a section holding a news item whose id is missing from the item map, an ad
        // whose item has no valid ad, and one other item keeps only the last, shown under the
        // section header.
        for (final NewsSection s : sections) {
            List<NewsDisplayItem> temp = new ArrayList<>();
            for (NewsDisplayItem ndi : s.getDisplayItems()) {
                if (ndi.isNewsOrVideo()) {
                    NewsItem item = (NewsItem) vModel.getItemsHash().get(ndi.getId());
                    if (item != null) {
                        temp.add(ndi);
                    }
                } else if (ndi.isAdBannerOrAdNative()) {
                    NewsItem item = (NewsItem) vModel.getItemsHash().get(ndi.getId());
                    if (item != null && item.hasValidAd()) {
                        temp.add(ndi);
                    }
                } else {
                    temp.add(ndi);
                }
            }

            // A section whose items were all filtered out gets no header either, so empty headers
            // never appear.
            if (!Utils.isEmpty(temp)) {
                items.add(s.asDisplayItem());
                items.addAll(temp);
            }
        }
        setupRecyclerViewAdapter(recyclerView, items);
    }

    /**
     * An empty list leaves the current adapter and its contents unchanged. The adapter is created
     * once for each view and then only refilled.
     */
    private void setupRecyclerViewAdapter(RecyclerView rv, List<NewsDisplayItem> items) {
        if (Utils.isEmpty(items)) {
            return;
        }

        if (adapter == null) {
            // newsType is passed so the adapter can pick layouts for this tab kind; later refills
            // pass it again.
            adapter = new DisplayItemRecyclerViewAdapter(getActivity(), items, newsType);

            rv.setAdapter(adapter);
        } else {
            adapter.setDisplayItems(items, newsType);
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // Row taps reach onItemClick through this touch listener, not through the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));

        // Turned off so the list does not pass its scrolling to a parent that scrolls.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
    }

    protected boolean setupEmptyView() {

        //takes into account the my favourite team if not team activity
        if (!TextUtils.isEmpty(getTeamArgument())) {
            // A fragment tied to a specific team never shows an empty state, even with no
            // favourite team set.
            return false;
        }

        String teamId = SMApplicationCore.getMyTeamId();

        // Team and player tabs need a team; with no favourite team they show the choose-team view
        // instead of loading.
        if (TextUtils.isEmpty(teamId) && (newsType == TEAM || newsType == PLAYER)) {
            emptyTeamView.setVisibility(View.VISIBLE);
            updateProgressView(false);
            return true;
        }
        if (newsType == ONE_STREAM) {
            // The one-stream tab needs at least one chosen source; with none it shows the set-up
            // screen and its animations.
            if (SettingsManager.getOneStreamSourceSet(getActivity()).size() == 0) {
                emptyOneStreamView.setVisibility(View.VISIBLE);
                setupAnimationVectorViews();
                updateProgressView(false);
                // The follow-team shortcut appears only when the user has a favourite team, whose
                // name fills the button text.
                if (!TextUtils.isEmpty(teamId)) {
                    // getView is non-null here because setupEmptyView runs from onActivityCreated
                    // and later, after onCreateView.
                    final TextView txtFollow = getView().findViewById(R.id.txt_follow_team);
                    txtFollow.setText(getString(R.string.one_stream_follow_team, SMApplicationCore.getMyTeamName()));
                    txtFollow.setVisibility(View.VISIBLE);
                    txtFollow.setOnClickListener(v -> onFollow(teamId));
                }
                OneStreamAnimation.setupAnimation(getActivity(), animLayout);
                // Follow-players opens the set-up screen without a team id.
                getView().findViewById(R.id.txt_follow_players).setOnClickListener(v -> onFollow(null));
                return true;
            }
        }
        return false;
    }

    /**
     * Each drawable restarts itself from its end callback, so both loop until onPause clears the
     * callbacks.
     */
    private void setupAnimationVectorViews() {
        socialVector = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.one_stream_social_anim);
        textVector = AnimatedVectorDrawableCompat.create(getActivity(), R.drawable.one_stream_text_anim);
        imgSocial.setImageDrawable(socialVector);
        imgFakeText.setImageDrawable(textVector);
        textVector.start();
        socialVector.start();
        socialVector.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                socialVector.start();
            }
        });
        textVector.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                textVector.start();
            }
        });
    }

    private void onFollow(String teamId) {
        OneStreamConfigureActivity.startActivity(getActivity(), teamId);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off only by the sync-finished bus events, not by this method.
        swipeLayout.setRefreshing(true);
        // After a one-second delay, the sync service for the tab kind is started; for example the
        // team tab starts the team sync class supplied by the app module.
        new Handler().postDelayed(() -> {
            // The screen may have been left within the delay.
            if (!isAdded()) {
                return;
            }
            switch (newsType) {
                case TEAM:
                    startService(SMApplicationCore.getInstance().getAppModule().getNewsTeamSyncServiceClass());
                    break;
                case PLAYER:
                    startService(NewsPlayerSyncService.class);
                    break;
                case VIDEO:
                    startService(SMApplicationCore.getInstance().getAppModule().getVideoSyncServiceClass());
                    break;
                case TWEETS:
                    startService(NewsTweetsSyncService.class);
                    break;
                case LATEST:
                    startService(SMApplicationCore.getInstance().getAppModule().getNewsSyncServiceClass());
                    break;
                // ONE_STREAM and any unlisted kind refresh through the general news sync service.
                default:
                    startService(SMApplicationCore.getInstance().getAppModule().getNewsSyncServiceClass());
                    break;
            }

        }, 1000);
    }

    /**
     * team_id is added only for the team and player tabs. Other services get no team in their intent.
     */
    private void startService(Class s) {
        Intent intent = new Intent(getContext(), s);
        if (!TextUtils.isEmpty(getTeamId()) && (newsType == TEAM || newsType == PLAYER)) {
            intent.putExtra("team_id", getTeamId());
        }

        // Uses the fragment's context, which exists only while attached; onRefresh checks isAdded
        // before reaching this.
        getContext().startService(intent);
    }

    protected void updateView(List<NewsItem> data) {

        // Nothing changes when the activity is gone or finishing, or when no list is given.
        if (getActivity() == null || getActivity().isFinishing() || data == null) {
            return;
        }
        if (data.size() == 0) {
            updateProgressView(false);
            emptyTeamView.setVisibility(View.GONE);
            emptyOneStreamView.setVisibility(View.GONE);
            // An empty one-stream list shows no message, since that tab has its own set-up screen.
            if (newsType != ONE_STREAM) {
                emptyNoDataMessage.setVisibility(View.VISIBLE);
            }
        } else {
            updateProgressView(false);
            emptyTeamView.setVisibility(View.GONE);
            emptyOneStreamView.setVisibility(View.GONE);
            emptyNoDataMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Fires after the one-stream choice is posted; the model may still be null because
     * onActivityCreated showed the empty state and skipped it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsOneStreamLoadedEvent(final NewsOneStreamLoadedEvent event) {
        if (vModel == null) {
            vModel = getNewsViewModel(newsType);
        }
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsSyncServiceFinished(final NewsSyncServiceFinished event) {
        // The bound view is null when the event arrives while the view is not created.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsPlayerSyncServiceFinished(final NewsPlayerSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsTeamSyncServiceFinished(final NewsTeamSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsVideoSyncServiceFinished(final NewsVideoSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Separate subscriber for VideoSyncServiceVFinished; it stops the spinner the same way as the
     * other sync events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSyncFinished(VideoSyncServiceVFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamSelectedEvent(TeamSelectedEvent event) {
        // Only team-based tabs react; other kinds keep their current list when the selected team
        // changes.
        if (newsType == TEAM || newsType == PLAYER) {
            // Taken again, so the model's tab type follows the selected team.
            vModel = getNewsViewModel(newsType);
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsTagSelectedEvent(final NewsTagSelectedEvent event) {
        // Only the video tab opens the filtered list for a selected tag; every other tab ignores
        // the event.
        if (newsType != VIDEO) {
            return;
        }

        startNewsFilteredListActivity(event.getDisplayItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSyncServiceFinished(final VideoSyncServiceFinished event) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
