/*
 * Builds one tab of a match's pre-match screen from a list of feed items. The list comes from the
 * match's preview data for the tab's type, and each item is turned into a view by
 * FeedItemDisplayFragment and stacked in the container layout. The PREVIEW tab also gets a news
 * recap card, a TV guide card, a match info card and a closing banner stub. The host activity must
 * implement MatchContainer. Redraws happen on becoming visible, on resume, on activity creation
 * once preview data is loaded, and on MatchPreviewLoadedEvent. The first two odds slip views get
 * ids 100 and 101, so a delayed check and a scroll listener can log their impressions.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.data.types.TVGuideChannel;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideMatchTime;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.data.types.VisualStatStyles.AdItem;
import com.telrozo.core.data.types.VisualStatStyles.BaseFeedItem;
import com.telrozo.core.data.types.VisualStatStyles.OddsMatchSlip;
import com.telrozo.core.event.MatchPreviewLoadedEvent;
import com.telrozo.core.event.TVRegionSelectedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment.FeedItemType;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.news.DisplayItemRecyclerViewAdapter;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.ui.settings.TVRegionDialogFragment;
import com.telrozo.core.ui.video.BrightcoveVideoActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.telrozo.core.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchPreviewFragment extends BaseFragment {

    @BindView(R.id.match_preview_container)
    LinearLayout layout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Decoded from the arguments in onCreate. It is null when the stored ordinal matches no
     * constant, and then getData returns null and nothing is drawn.
     */
    private MatchPreviewFragmentType type;
    private String pageTitle;
    /**
     * Read from the host activity, which must implement MatchContainer, and read again on every
     * MatchPreviewLoadedEvent.
     */
    protected Match match;
    private Context context;
    /**
     * Key of the last AD item drawn. Lifecycle callbacks use it to pause, resume and destroy that
     * ad view, and it is saved across state restore.
     */
    private String adsKey;
    /**
     * Kept across redraws so the recap card and its touch listener are built once per view
     * lifecycle. Cleared in onDestroyView because it belongs to the old hierarchy.
     */
    private View recapView;
    /**
     * isSeeAllClicked keeps the full news list on later redraws once the more link has been
     * tapped.
     */
    private boolean isSeeAllClicked, isVisibleToUser;
    /**
     * These match the ids updateView gives the first and second odds slip containers (odds_id
     * starts at 100). A third slip would get 102 and is not tracked.
     */
    private int id100 = 100, id101 = 101;
    private OddsMatchSlip data100, data101;
    /**
     * The firstTime flags allow one delayed impression per slip and are reset on each visible or
     * resume redraw. The isNotSeen flags record that a slip is currently counted as on screen, so
     * the scroll listener logs it once per entry into view.
     */
    private boolean busRegistered = true, firstTimeVisible = true, firstTimeOtherVisible = true, isNotSeenViewOnScreen = false, isNotSeenView101OnScreen = false;

    /**
     * The type is stored as its ordinal and decoded with fromOrdinal. The title must be non-null
     * because toString is called on it.
     */
    public static MatchPreviewFragment newInstance(MatchPreviewFragmentType type, CharSequence title, int adPositionType) {
        MatchPreviewFragment fragment = new MatchPreviewFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_type", type.ordinal());
        args.putString("fragment_title", title.toString());
        args.putInt("pager_position_type", adPositionType);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The container must be non-null here, since its context is read.
        this.context = container.getContext();
        View rootView = inflater.inflate(R.layout.fragment_match_preview, container, false);

        ButterKnife.bind(this, rootView);

        // The returned view may wrap rootView; ButterKnife was bound to rootView first, so the
        // fields point at the inner views.
        return UIUtils.inflateCardViewWrapperIfTablet(container, rootView, getArguments().getString("fragment_title"), getArguments().getInt("pager_position_type"), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTitle = getArguments().getString("fragment_title");
        type = MatchPreviewFragmentType.fromOrdinal(getArguments().getInt("fragment_type"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a change to visible does anything else; becoming hidden clears isVisibleToUser.
        this.isVisibleToUser = isVisibleToUser;
        if ((isVisibleToUser) && (isVisibleToUser)) {
            firstTimeVisible = true;
            firstTimeOtherVisible = true;
            updateView();
            // This can run before onCreate, while pageTitle is still null, so the title is then
            // read straight from the arguments.
            trackScreenView(android.text.TextUtils.isEmpty(pageTitle) ? getArguments().getString(
                    "fragment_title") : pageTitle);
        }
    }

    private void trackScreenView(String message) {

        // Titles are matched case-insensitively, and any other title becomes "Overview". For
        // example, "HISTORY" is tracked as "Pre Match/History".
        message =
                message.equalsIgnoreCase("head to head") ? "Head to Head" : message.equalsIgnoreCase("history") ? "History" : message.equalsIgnoreCase("kpis") ? "KPIs" : "Overview";

        SMApplicationCore.getInstance().trackScreen("Pre Match/".concat(message));
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);

        //register for events
        EventBus.getDefault().register(this);
        busRegistered = true;

        // Throws ClassCastException if the host activity does not implement MatchContainer.
        match = ((MatchContainer) getActivity()).getMatch();

        if (state != null) {
            adsKey = (String) state.get("adsKey");
        }

        //draw the view(s)
        if (match.isPreviewMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("adsKey", this.adsKey);
    }

    @Override
    public void onResume() {
        // match is null until onActivityCreated has run. Resetting the flags lets each resume log
        // one delayed impression per slip again.
        if ((match != null) && match.isPreviewMatchLoaded()) {
            firstTimeVisible = true;
            firstTimeOtherVisible = true;
            updateView();
        }

        // Registration only happens again after onPause cleared the flag, so the subscriber is not
        // registered twice.
        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }
        
        super.onResume();
        // Runs after the redraw, so adsKey may already point at the ad from fresh data.
        FeedItemDisplayFragment.getInstance().resumeAdView(adsKey);
    }

    @Override
    public void onPause() {
        // The fragment gets no bus events while paused; onResume registers it again.
        EventBus.getDefault().unregister(this);
        busRegistered = false;
        FeedItemDisplayFragment.getInstance().pauseAdView(adsKey);
        super.onPause();
    }
    @Override
    public void onDestroyView() {
        FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
        recapView = null;
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null for KPIS, LINE_UPS, a null type or an unloaded preview. updateView then leaves
     * the current content in place.
     */
    private ArrayList<BaseFeedItem> getData() {

        if (type == null) {
            return null;
        }

        if (!match.isPreviewMatchLoaded()) {
            return null;
        }

        PreviewMatchOld previewMatch = match.getPreviewMatch();
        switch (type) {
            case PREVIEW:
                return previewMatch.getPreviewTable();

            case HISTORY:
                return previewMatch.getHistoryTable();

            case KPIS:

                break;

            case HEAD_TO_HEAD:
                return previewMatch.getHeadToHeadTable();

            case LINE_UPS:

                break;
        }

        return null;
    }

    protected void updateView() {
        ArrayList<BaseFeedItem> data = getData();

        // Nothing is drawn without data or a view, or while the activity is gone or finishing, so
        // the previous content stays in place.
        if ((data == null) || (getView() == null) || (getActivity() == null) || getActivity().isFinishing()) {
            return;
        }

        if (layout != null) {
            // The old ad view is destroyed before the layout is cleared, because the loop below
            // may replace adsKey.
            FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
            layout.removeAllViews(); //reset
        }

        View card = getView().findViewById(R.id.card_view);
        if (card != null) {
            card.setVisibility(View.VISIBLE);
        }

        // Teams are looked up by the string form of match.getH() and match.getA(). Either lookup
        // may return null.
        Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));

        boolean modeOn = UIUtils.isNightModeOn(context);

        String primaryTeamColor = null;
        String secondaryTeamColor = null;
        // In night mode the accent colour and a fixed blue are swapped when flip_home_away_teams
        // is set. With the flag false the primary is "#5E97FF" and the secondary is the accent.
        // Both stay null when the home team is unknown.
        if (modeOn) { // for night Mode
            String accentColor = UIUtils.getAppSpecificColor(context);
            primaryTeamColor = team != null ? context.getResources().getBoolean(R.bool.flip_home_away_teams) ? accentColor : "#5E97FF" : null;
            secondaryTeamColor = team != null ? context.getResources().getBoolean(R.bool.flip_home_away_teams) ? "#5E97FF" : accentColor : null;
        } else {
            primaryTeamColor = team != null ? team.getTeamSecondaryColor() : null;
            // The away colour is null when either team is unknown.
            secondaryTeamColor = (team != null && awayTeam != null) ? awayTeam.getTeamSecondaryColor() : null;
        }
        {
            final String primaryTeamColorFinal = primaryTeamColor;
            final String secondaryTeamColorFinal = secondaryTeamColor;

            // Recap and TV guide are added before the feed items, and match info and the stub
            // after. That gives the order: recap, TV guide, items, info, stub.
            if (type == MatchPreviewFragmentType.PREVIEW) {
                setupMatchRecapView();

                setupTvGuideView();
            }

            // Slips are numbered in order of appearance: the first container gets 100 and the next
            // 101. A slip without the container view uses no id.
            int odds_id = 100;
            for (int i = 0; i < data.size(); i++) {
                BaseFeedItem feedItem = data.get(i);

                if (feedItem.getType() == FeedItemType.AD) {
                    // Only the key of the last AD item in the list is kept.
                    adsKey = ((AdItem) feedItem).getAdItemId();
                }
                View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), layout, feedItem,
                        null, false, SMApplicationCore.getScreenWidth(), false, i == 0, primaryTeamColorFinal, secondaryTeamColorFinal, "preview");

                if (view != null) {
                    // A returned view may still be attached elsewhere. It is detached first
                    // because addView throws IllegalStateException for a child that already has a
                    // parent.
                    ViewGroup parent = (ViewGroup) view.getParent(); //remove the view from its parent
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    layout.addView(view);
                }

                if (feedItem.getType() == FeedItemType.ODDS_MATCH_SLIP) {
                    View oddsMatchSlipView = view.findViewById(R.id.odds_match_slip_container);
                    if (oddsMatchSlipView != null) {
                        oddsMatchSlipView.setId(odds_id);
                        odds_id++;
                    }
                    if (feedItem != null) {
                        // Impression tracking is set up only for slips with a non-empty tracking
                        // string.
                        if (!TextUtils.isEmpty(((OddsMatchSlip) feedItem).getTracking())) {
                            oddsMatchSlipEventTracking(oddsMatchSlipView, feedItem);

                        }
                    }
                }
            }

            if (type == MatchPreviewFragmentType.PREVIEW) {
                setupMatchInfoView();

                // Inflated without attaching and then added, so the stub is always the last child.
                View stubView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_banner_stub, layout, false);
                layout.addView(stubView);
            }
        }
    }

    /**
     * Records the slip's data under its id, posts a visibility check, and installs a scroll
     * listener. Each call replaces the scroll listener, but the listener looks up both ids in the
     * layout, so the last one installed covers both slips.
     */
    private void oddsMatchSlipEventTracking(final View oddsMatchSlipView, BaseFeedItem feedItem) {
        final BaseFeedItem finalFeedItem = feedItem;
        // data100 and data101 are filled once and survive redraws, so later redraws keep the first
        // slip's data for each id.
        if (data100 == null && oddsMatchSlipView != null && oddsMatchSlipView.getId() == id100) {
            data100 = (OddsMatchSlip) finalFeedItem;
        }
        if (data101 == null && oddsMatchSlipView != null && oddsMatchSlipView.getId() == id101) {
            data101 = (OddsMatchSlip) finalFeedItem;
        }
        // The handler is created on the calling (main) thread. The 100 ms delay lets layout finish
        // before full visibility is measured.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {

                // Logs only while firstTimeVisible is true. It also sets isNotSeenViewOnScreen, so
                // the scroll listener does not log the same slip again while it stays in view.
                if (firstTimeVisible && (oddsMatchSlipView != null && (oddsMatchSlipView.getId() == id100) && ViewUtils.isCompletelyVisible(oddsMatchSlipView, scrollView))) {
                    isNotSeenViewOnScreen = true;
                    firstTimeVisible = false;
                    if (data100 == null) {
                        data100 = (OddsMatchSlip) finalFeedItem;
                    }

                    AnalyticsBuilder.trackOddsImpression(data100.getTracking());
                }

                // Same check as above for the slip with id 101.
                if (firstTimeOtherVisible && (oddsMatchSlipView != null && oddsMatchSlipView.getId() == id101) && ViewUtils.isCompletelyVisible(oddsMatchSlipView, scrollView)) {
                    isNotSeenView101OnScreen = true;
                    firstTimeOtherVisible = false;
                    if (data101 == null) {
                        data101 = (OddsMatchSlip) finalFeedItem;
                    }

                    AnalyticsBuilder.trackOddsImpression(data101.getTracking());
                }
            }
        };
        handler.postDelayed(runnable, 100);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // A slip is logged on each move from out of view to in view, because leaving view
                // clears the flag. Scroll slip 100 in: logged; out: flag false; back in: logged
                // again.
                View view100 = layout.findViewById(id100);
                if (view100 != null && ViewUtils.isView100Visible(view100, scrollView)) {
                    if (!isNotSeenViewOnScreen) {
                        isNotSeenViewOnScreen = true;
                        firstTimeVisible = false;
                        if (data100 != null) {
                            AnalyticsBuilder.trackOddsImpression(data100.getTracking());
                        }
                    }
                } else {
                    isNotSeenViewOnScreen = false;
                }

                View view101 = layout.findViewById(id101);
                if (view101 != null && ViewUtils.isView101Visible(view101, scrollView)) {
                    // The slip with id 101 is also logged only while the fragment is visible to
                    // the user.
                    if (!isNotSeenView101OnScreen && isVisibleToUser) {
                        isNotSeenView101OnScreen = true;
                        firstTimeOtherVisible = false;
                        if (data101 != null) {
                            AnalyticsBuilder.trackOddsImpression(data101.getTracking());
                        }
                    }
                } else {
                    isNotSeenView101OnScreen = false;
                }
            }
        });
    }

    private void setupMatchInfoView() {
        // The info card needs preview data attached; without it nothing is added.
        if ((match == null) || !match.isPreviewDataAttached()) {
            return;
        }

        View matchInfoView = getActivity().getLayoutInflater().inflate(R.layout.match_info, null);
        matchInfoView.setVisibility(View.VISIBLE);

        PreviewMatchOld previewMatch = match.getPreviewMatch();

        TextView tvDate = ((TextView) matchInfoView.findViewById(R.id.txt_match_date));
        // The date uses a fixed long pattern, while the time below follows the device locale's
        // short time style.
        tvDate.setText(DateUtils.createStringFromDate(match.getDateTime(), "EEEE, d MMMM yyyy"));

        TextView tvTime = ((TextView) matchInfoView.findViewById(R.id.txt_match_time));
        java.text.DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
        tvTime.setText(timeFormatter.format(match.getDateTime()));

        ((TextView) matchInfoView.findViewById(R.id.txt_match_venue)).setText((match.getVenue() != null) ? match.getVenue().getName() : getString(R.string.unknown_venue));
        ((TextView) matchInfoView.findViewById(R.id.txt_match_country)).setText((match.getVenue() != null) ? match.getVenue().getLocation() : "");
        ((TextView) matchInfoView.findViewById(R.id.txt_match_temperature)).setText(previewMatch.getWeatherText());
        ((ImageView) matchInfoView.findViewById(R.id.img_match_weather)).setImageDrawable(previewMatch.getWeatherDrawable());

        layout.addView(matchInfoView);
    }

    private void setupMatchRecapView() {
        if ((match == null) || !match.isPreviewDataAttached()) {
            return;
        }

        // No recap card is shown when the preview has no news items.
        if (Utils.isEmpty(match.getPreviewMatch().getNewsItems())) {
            return;
        }

        // build is true only the first time in a view lifecycle, so redraws do not stack another
        // touch listener on the same RecyclerView.
        boolean build = (recapView == null);

        //build or get the view
        if (recapView == null) {
            recapView = getActivity().getLayoutInflater().inflate(R.layout.match_news_items, null);

            //set the title
            TextView headerText = recapView.findViewById(R.id.match_news_item_header);
            headerText.setText(getString(R.string.match_recap_prematch_header));
        }

        View moreTextView = recapView.findViewById(R.id.more_recap);

        final ArrayList<NewsDisplayItem> newsItems = match.getPreviewMatch().getNewsItems();
        ArrayList<NewsDisplayItem> list = new ArrayList<>();

        // With two or more items, and more not yet tapped, only the first item is shown and the
        // more link appears. For example, 3 items show item 0; after more is tapped, all 3 show,
        // even on later redraws. With exactly one item the full list is passed.
        if (newsItems.size() > 1) {
            list.add(newsItems.get(0));
            moreTextView.setVisibility(View.VISIBLE);
        }

        final RecyclerView recyclerView = recapView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        DisplayItemRecyclerViewAdapter adapter = new DisplayItemRecyclerViewAdapter(getActivity(), newsItems.size() > 1 && !isSeeAllClicked ? list : newsItems);
        recyclerView.setAdapter(adapter);

        if (build) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(false);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView view, View itemView, int position) {
                    // The adapter is read at click time, so taps use the list the more link may
                    // have swapped in.
                    DisplayItemRecyclerViewAdapter adapter = (DisplayItemRecyclerViewAdapter) view.getAdapter();
                    NewsDisplayItem displayItem = adapter.getItem(position);
                    if (displayItem != null) {
                        NewsItem newsItem = displayItem.getNewsItem();

                        // Only the news and video view types open anything; other types are
                        // ignored.
                        switch (newsItem.getViewType()) {
                            case "news":
                                NewsFragment.startNewsActivity(getActivity(), newsItem, itemView);
                                final Bundle eventParams = new Bundle();
                                eventParams.putString(AnalyticsBuilder.smParam_title_key, displayItem.getNewsItem().getHeadline());
                                eventParams.putString(AnalyticsBuilder.smParam_tap_location_key, "pre match");
                                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_article_view, eventParams);
                                break;
                            case "brightcove-video":
                                BrightcoveVideoActivity.startVideoActivity(getActivity(), newsItem.getId(), adapter.getNewsItemList());

                                final Bundle videoEventParams = new Bundle();
                                videoEventParams.putString(AnalyticsBuilder.smParam_video_id, newsItem.getId());
                                videoEventParams.putString(AnalyticsBuilder.smParam_tap_location_key, "pre match");
                                videoEventParams.putString(AnalyticsBuilder.smParam_title_key, newsItem.getHeadline());
                                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, videoEventParams);
                                break;
                        }
                    }
                }
            }));
        }

        //add the view to the layout
        layout.addView(recapView);

        // Set on every call so the listener captures the current news list and RecyclerView.
        moreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayItemRecyclerViewAdapter adapter = new DisplayItemRecyclerViewAdapter(getActivity(), newsItems);
                recyclerView.setAdapter(adapter);
                recyclerView.invalidate();
                isSeeAllClicked = true;
                view.setVisibility(View.GONE);
            }
        });
    }

    private void setupTvGuideView() {
        if ((match == null) || !match.isPreviewDataAttached()) {
            return;
        }

        TVGuideOld tvGuide = SMApplicationCore.getInstance().getTvGuide();
        if ((tvGuide == null) || !tvGuide.hasMatches()) {
            return;
        }

        // The card is searched for under the fragment root and only inflated and appended when
        // absent.
        View view = getView().findViewById(R.id.tvguide);
        if (view == null) {
            view = getActivity().getLayoutInflater().inflate(R.layout.match_tvguide, null);
            layout.addView(view);
        }

        TableLayout tblChannels = view.findViewById(R.id.tbl_channels);

        String id = SMApplicationCore.getInstance().getTVRegion();

        ((TextView) view.findViewById(R.id.text)).setText(R.string.tv_times);

        // With no saved region, an empty message and a region button are shown. Picking a region
        // fires TVRegionSelectedEvent, handled below.
        if (id == null) { //prompt the user to select a TV region
            view.findViewById(R.id.btn_select_region).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTVRegionSelection(tvGuide);
                }
            });
            view.findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
        } else {
            // The match id must parse as a long, since each region's matches are keyed by long id.
            long matchId = Long.parseLong(match.getId());
            TVGuideMatch tvGuideMatch = tvGuide.getMatchesMapByRegion(id).get(matchId);
            // Rows are cleared first so a region change does not duplicate them.
            tblChannels.removeAllViews();

            // With no coverage in the chosen region, the header and empty text are hidden and the
            // table stays empty.
            if (tvGuideMatch == null) { //no tv coverage
                view.findViewById(R.id.text).setVisibility(View.GONE);
                view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
            } else {
                tblChannels.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_empty).setVisibility(View.GONE);
                // One row is added per broadcast time.
                for (int i = 0; i < tvGuideMatch.getTimes().size(); i++) {
                    tblChannels.addView(this.setupTVChannelRow(tblChannels, i, tvGuideMatch.getTimes().get(i)));
                }
            }
        }
    }

    private View setupTVChannelRow(TableLayout tblChannels, int count, TVGuideMatchTime tvGuideMatchTime) {
        View row = getActivity().getLayoutInflater().inflate(R.layout.tvguide_channel_item, tblChannels, false);

        ((TextView) row.findViewById(R.id.time)).setText(DateUtils.createStringFromDate(tvGuideMatchTime.getStartTime(), "HH:mm"));
        TextView tv = row.findViewById(R.id.delay);
        setupChannelDelayTextView(tv, tvGuideMatchTime.getDelay());

        // Only the first row keeps its top divider.
        if (count > 0) {
            row.findViewById(R.id.divider_top).setVisibility(View.GONE); //hide the divider
        }

        // A missing channel map or channel id leaves the image empty.
        HashMap<String, TVGuideChannel> channelsList = SMApplicationCore.getInstance().getTvGuide().getChannels();
        if (channelsList != null) {
            ImageView imgView = row.findViewById(R.id.img_channel);
            TVGuideChannel channel = channelsList.get(tvGuideMatchTime.getChannelId());
            if (channel != null) {
                Picasso.get().load(channel.getImageUrl(getActivity()))
                        .into(imgView);
            }
        }

        return row;
    }

    private void setupChannelDelayTextView(TextView tv, String delay) {
        getActivity().getResources();

        delay.equalsIgnoreCase("live");

        tv.setText(delay);
    }

    private void startTVRegionSelection(TVGuideOld tvGuide) {
        if (tvGuide == null) {
            return; //no guide data
        }

        // The dialog lists every region in the guide. The host must be an AppCompatActivity.
        ArrayList<TVGuideRegion> regions = new ArrayList<>(tvGuide.getRegions().values());
        TVRegionDialogFragment fragment = TVRegionDialogFragment.newInstance(regions);
        fragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), null);
    }

    /**
     * Delivered on the main thread. The match is read again because the container may now hold
     * newer data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchPreviewLoadedEvent(MatchPreviewLoadedEvent state) {
        //get the live match data
        match = ((MatchContainer) getActivity()).getMatch();

        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTVRegionSelectedEvent(TVRegionSelectedEvent state) {
        TVGuideRegion region = state.getItem();

        // Stores the chosen region, then rebuilds only the TV guide card, and only on the PREVIEW
        // tab.
        SMApplicationCore.setTVRegion(this.getActivity(), region.getId(), region.getName());

        //rebuild the view(s)
        if (type == MatchPreviewFragmentType.PREVIEW) {
            setupTvGuideView();
        }
    }

}
