/*
 * Shows one tab of a player profile as a vertical stack of feed items, and records screen views
 * and odds impressions. newInstance stores the profile kind and tab index as arguments.
 * updateViews uses them to fetch the tab from the host activity, which must implement
 * PlayerProfileContainer, and then rebuilds the container from the tab's content. It reruns when
 * the activity is created, on resume, when the tab becomes visible and on each PlayerLoaded event
 * from the bus. The first two odds containers get ids 100 and 101. A delayed check and a scroll
 * listener report an impression when either comes fully into view, and flags stop repeats until
 * the view leaves the screen or the tab is shown again.
 */
package com.telrozo.core.ui.player;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PlayerProfileTabData;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.PlayerLoaded;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerProfileFragment extends BaseFragment {

    /**
     * getTabData reads MAIN tabs from getPlayerProfile; LIVE and any other value read from
     * getPlayerProfileLive.
     */
    public static final int LIVE = 2;
    public static final int MAIN = 1;

    private int type;
    @BindView(R.id.feed_item_container)
    LinearLayout feedContainer;
    private PlayerProfileTabData tabData;
    private Context context;
    private int tabIndex;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * Ids given to the first and second odds containers; only these two are followed for
     * impressions.
     */
    private int id100 = 100;
    private int id101 = 101;

    /**
     * onResume re-registers on the bus only when onPause has unregistered.
     */
    private boolean busRegistered = true;
    /**
     * Set when the tab became visible before its data arrived, so that updateViews sends the
     * screen view once, after the data exists.
     */
    private boolean isVisible = false;
    /**
     * True until the first odds container has been counted since the tab was last shown;
     * firstTimeOtherVisible does the same for the second container.
     */
    private boolean firstTimeVisible = true;
    private boolean firstTimeOtherVisible = true;
    /**
     * True while the first container is on screen, so scrolling sends one impression per
     * appearance; the 101 flag does the same for the second container.
     */
    private boolean isNotSeenViewOnScreen = false;
    private boolean isNotSeenView101OnScreen = false;
    /**
     * Tracking strings for the containers with ids 100 and 101, read by the scroll listener.
     */
    private String tracking100;
    private String tracking101;


    public PlayerProfileFragment() {

    }

    public static Fragment newInstance(int type, int position, int tabIndex) {
        PlayerProfileFragment fragment = new PlayerProfileFragment();
        Bundle bundle = new Bundle();

        bundle.putInt("profile_type", type);
        bundle.putInt("pager_position", position);
        bundle.putInt("tab_index", tabIndex);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the resource and night-mode lookups in updateViews.
        context = container.getContext();

        View content = inflater.inflate(R.layout.fragment_player_profile, container, false);
        ButterKnife.bind(this, content);

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
        busRegistered = true;

        type = getArguments().getInt("profile_type");
        tabIndex = getArguments().getInt("tab_index");
        // The arguments must come from newInstance; a missing kind reads as 0 and takes the live
        // branch of getTabData.
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!busRegistered) {
            EventBus.getDefault().register(this);
            busRegistered = true;
        }

        // The view is rebuilt only once data exists, and the flags are reset before the 500 ms
        // checks queued by updateViews run, so those checks can count again on this visit.
        if (tabData != null) {
            updateViews();
            firstTimeVisible = true;
            firstTimeOtherVisible = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerLoaded(final PlayerLoaded event) {
        updateViews();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = tabData == null; // without data yet, screen tracking is deferred to updateViews()
            if (tabData != null) {
                SMApplicationCore.getInstance().trackScreen("Player Profile/" + tabData.getTitle());
                SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Player Profile/" + tabData.getTitle());
                firstTimeVisible = true;
                firstTimeOtherVisible = true;
                updateViews();
            }
        }
    }

    /**
     * Casts the host activity, and returns null while the chosen profile has not loaded; tabIndex
     * must fall inside that profile's tab list.
     */
    private PlayerProfileTabData getTabData() {
        if (type == MAIN) {
            PlayerProfile data = ((PlayerProfileContainer) getActivity()).getPlayerProfile();

            if (data != null)
                return data.getPlayerProfileData().getTabs().get(tabIndex);
        } else {
            PlayerProfileLive data = ((PlayerProfileContainer) getActivity()).getPlayerProfileLive();

            if (data != null)
                return data.getPlayerProfileData().getTabs().get(tabIndex);
        }
        return null;
    }

    private void updateViews() {
        tabData = getTabData();

        if (tabData != null) {

            if (isVisible) {
                SMApplicationCore.getInstance().trackScreen("Player Profile/" + tabData.getTitle());
                SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Player Profile/" + tabData.getTitle());
                isVisible = false;
            }

            // Each run starts from an empty container, so repeated calls replace the items instead
            // of appending to them.
            feedContainer.removeAllViews();

            String currentTeamId = ((PlayerProfileContainer) getActivity()).getTeamId();

            Team team = SMApplicationCore.getInstance().getTeamById(currentTeamId);

            String elementColor = null;

            // The night-mode colour becomes a #rrggbb string: masking with 0xffffff drops the
            // alpha, and %06x pads to six hex digits, so 0xFF0A84FF gives "#0a84ff".
            if (UIUtils.isNightModeOn(context)) {
                int nightColor = context.getResources().getColor(R.color.blue_link_dark);
                elementColor = String.format("#%06x", nightColor & 0xffffff);
            } else if (team != null) {
                elementColor = team.getTeamSecondaryColor();
            }

            int viewId = 100;

            for (int i = 0; i < tabData.getTabContent().size(); i++) {
                VisualStatStyles.BaseFeedItem item = tabData.getTabContent().get(i);
                if (item != null) {

                    // Items are sized to the screen width minus 80 density units; for example,
                    // 1080 px at density 3 gives 1080 - 240 = 840.
                    int sizeWidth = SMApplicationCore.getScreenWidth() - (int) (SMApplicationCore.getScreenDensity() * 80);

                    View itemContainer = FeedItemDisplayFragment.getInstance().getViewForFeedItem(
                            getActivity(),
                            feedContainer,
                            item,
                            null,
                            false,
                            sizeWidth,
                            false,
                            (i == 0),
                            elementColor,
                            elementColor,
                            null);

                    if (itemContainer != null) {
                        feedContainer.addView(itemContainer);
                    }

                    if(item.getType() == FeedItemDisplayFragment.FeedItemType.ODDS_PLAYER) {

                        // give each odds container a unique id (100, 101, ...) for impression tracking
                        View linearLayout = feedContainer.findViewById(R.id.player_profile_odds_container);
                        // findViewById returns the first view that still carries the layout id;
                        // once that view is renamed to 100, the next odds item's container is
                        // found instead and becomes 101.
                        if (linearLayout != null) {
                            linearLayout.setId(viewId);
                            viewId++;
                        }

                        if (item != null) {
                            // The cast relies on every ODDS_PLAYER item being a
                            // VisualStatStyles.Odds.
                            VisualStatStyles.Odds oddsItem = (VisualStatStyles.Odds) item;

                            if (!TextUtils.isEmpty(oddsItem.getTracking())) {
                                oddsMatchSlipEventTracking(linearLayout, oddsItem.getTracking());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the tracking string under the container's id, then schedules a visibility check and
     * installs a scroll listener.
     */
    private void oddsMatchSlipEventTracking(View linearLayout, String tracking) {
        if (linearLayout != null && linearLayout.getId() == id100) {
            tracking100 = tracking;
        } else if (linearLayout != null && linearLayout.getId() == id101) {
            tracking101 = tracking;
        }
        // The check runs half a second later, after the views just added have had time to lay out;
        // the Handler posts to the calling thread's looper.
        new Handler().postDelayed(() -> {
            // An impression is counted only if the container is completely visible and none has
            // been counted since the last reset; setting the on-screen flag keeps the scroll
            // listener from counting the same appearance again.
            if (firstTimeVisible && linearLayout != null && linearLayout.getId() == id100) {
                if (ViewUtils.isCompletelyVisible(linearLayout, scrollView)) {
                    isNotSeenViewOnScreen = true;
                    firstTimeVisible = false;
                    AnalyticsBuilder.trackOddsImpression(tracking);
                }
            }

            if (firstTimeOtherVisible && linearLayout != null && linearLayout.getId() == id101) {
                if (ViewUtils.isCompletelyVisible(linearLayout, scrollView)) {
                    isNotSeenView101OnScreen = true;
                    firstTimeOtherVisible = false;
                    AnalyticsBuilder.trackOddsImpression(tracking);
                }
            }
        }, 500);

        // Each call replaces the previous listener; the tracking string is kept per container id.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The view is looked up by its fixed id on every scroll, so this works with
                // whatever containers the latest rebuild created; a missing view counts as off
                // screen.
                View view = feedContainer.findViewById(id100);
                if (view != null && ViewUtils.isView100Visible(view, scrollView)) {
                    if (!isNotSeenViewOnScreen) {
                        isNotSeenViewOnScreen = true;
                        firstTimeVisible = false;
                        AnalyticsBuilder.trackOddsImpression(tracking100);
                    }
                } else {
                    // Leaving the screen re-arms the impression, so each later return into view
                    // sends another one.
                    isNotSeenViewOnScreen = false;
                }

                View view1 = feedContainer.findViewById(id101);
                if (view1 != null && ViewUtils.isView101Visible(view1, scrollView)) {
                    if (!isNotSeenView101OnScreen) {
                        isNotSeenView101OnScreen = true;
                        firstTimeOtherVisible = false;
                        AnalyticsBuilder.trackOddsImpression(tracking101);
                    }
                } else {
                    isNotSeenView101OnScreen = false;
                }
            }
        });
    }
}
