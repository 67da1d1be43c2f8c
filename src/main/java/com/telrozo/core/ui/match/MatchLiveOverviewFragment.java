/*
 * Renders the live overview tab of a match: match info, news, timeline, top players, box scores,
 * highlights and betting odds slips, all read from the Match held by the host activity. Every
 * refresh goes through updateView, which runs after onActivityCreated, when the tab becomes
 * visible, on onResume and on each MatchLiveLoadedEvent from EventBus. Each section starts as a
 * ViewStub that is inflated on first use, then reused and cleared on later refreshes. Odds slips
 * are rebuilt on each refresh, and the first two get ids 100 and 101 so their on-screen
 * impressions can be tracked from a delayed check and a scroll listener. EventBus registration
 * follows onActivityCreated/onResume and onPause.
 */
package com.telrozo.core.ui.match;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.ForegroundRelativeLayout;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.news.DisplayItemRecyclerViewAdapter;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.ui.video.BrightcoveVideoActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.telrozo.core.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The host activity must implement MatchContainer (and be a MatchLiveActivity for team
 * abbreviations); other hosts fail with ClassCastException when the match or teams are read.
 */
public class MatchLiveOverviewFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener
{
	@BindView(R.id.txt_match_time) TextView txtMatchTime;
	@BindView(R.id.txt_match_date) TextView txtMatchDate;
	@BindView(R.id.txt_match_venue) TextView txtMatchVenue;
	@BindView(R.id.txt_match_country) TextView txtMatchCountry;
	@BindView(R.id.txt_match_temperature) TextView txtMatchTemperature;
	@BindView(R.id.img_match_weather) ImageView imgMatchWeather;
	/**
	 * Vertical container holding the section stubs; odds slips are inserted into it by child
	 * index, so its child order decides where they land.
	 */
	@BindView(R.id.match_overview_container) LinearLayout layout;
	@BindView(R.id.match_overview_bottom) Space bottomSpaceView;
	@BindView(R.id.match_info_item) LinearLayout matchInfoLayout;
	@BindView(R.id.scroll_view) NestedScrollView scrollView;

	/**
	 * Cached section views; for most sections null means the stub has not been inflated yet in the
	 * current view, which drives the first-time branches below.
	 */
	private ViewGroup timeLineLayout;
	private View topPlayerslayout;
	private View boxlayout;
	private View highlightslayout;
	private View newsItemsLayout;

	protected Match match;

	/**
	 * Slip shown in the container with id 100 (data101 for id 101), kept once set so later
	 * impressions report the same tracking data.
	 */
	private VisualStatStyles.OddsMatchSlip data100;
	private VisualStatStyles.OddsMatchSlip data101;

	/**
	 * Match the ids handed out by setupOddsIfAvailable, whose counter starts at 100, so these are
	 * the first and second odds containers.
	 */
	private int id100 = 100;
	private int id101 = 101;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_match_live_overview, container, false);

		// Views are bound before the tablet wrapper is applied, so the bindings point into the
		// inner layout.
		ButterKnife.bind(this, view);

		super.onCreateView(inflater, container, savedInstanceState);

		// On tablets the view is wrapped in a titled card; the returned root may therefore differ
		// from the inflated layout.
		return UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.match_title_overview, 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// greenrobot EventBus throws if a subscriber registers twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		busRegistered = true;
		
		// match stays null until this point, which is why onResume checks it before use.
		match = ((MatchContainer) getActivity()).getMatch();
		
		// If live data is not loaded yet, the view stays empty until a MatchLiveLoadedEvent
		// arrives.
		if (match.isLiveMatchLoaded())
		{
			updateView();
		}
	}

	/**
	 * Tracks whether onPause unregistered the bus, so onResume knows to register again.
	 */
	private boolean busRegistered = true;

	/**
	 * Survives refreshes, so a news list the user expanded stays expanded when updateView rebuilds
	 * its adapter.
	 */
	private boolean isSeeAllClicked = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		this.isVisibleToUser = isVisibleToUser;
		// Both operands are the same, so the block runs only when the tab becomes visible. Hiding
		// the tab clears isVisibleToUser.
		if ((isVisibleToUser) && (isVisibleToUser))
		{
			// Resetting both first-time flags lets the delayed impression check count each odds
			// slip again on every visit to the tab.
			trackViewScreen();
		    firstTimeVisible = true;
		    firstTimeOtherVisible = true;

			updateView();
		}
	}

	private void trackViewScreen() { SMApplicationCore.getInstance().trackScreen("Live Match/Scores"); }

	@Override
	public void onResume()
	{
		// Catches up on any MatchLiveLoadedEvent missed while paused and re-arms the impression
		// flags.
		if ((match != null) && (match.isLiveMatchLoaded()))
		{
			firstTimeVisible = true;
			firstTimeOtherVisible = true;

			updateView();
		}

		if (!busRegistered)
		{
			EventBus.getDefault().register(this);
			busRegistered = true;
		}

		super.onResume();
	}

	@Override
	public void onDestroyView()
	{
		// A new view inflates its own section stubs, so no cached section view outlives this one.
		newsItemsLayout = null;
		highlightslayout = null;
		boxlayout = null;
		topPlayerslayout = null;
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		// Events posted while paused are not delivered; onResume compensates by calling updateView
		// itself.
		EventBus.getDefault().unregister(this);
		busRegistered = false;

		super.onPause();
	}

	/**
	 * MAIN thread mode keeps the view updates on the UI thread regardless of the posting thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event)
	{
		match = ((MatchContainer) getActivity()).getMatch();

		updateView();
	}

	/**
	 * Section order matters: odds are built last because getOddsViewIndex places them after
	 * sections already present in layout.
	 */
	protected void updateView()
	{
		// Guards against events or visibility changes arriving while the fragment is detached or
		// has no view.
		if ((getActivity() == null) || (getView() == null))
			return;

		View cardView = getView().findViewById(R.id.card_view);

		// The card only exists in the tablet wrapper; on other layouts the lookup returns null and
		// is skipped.
		if (cardView != null)
			cardView.setVisibility(View.VISIBLE);
		
		if ((match == null) || (!match.isLiveMatchLoaded()))
			return;

		LiveMatchOld liveMatch = match.getLiveMatch();

		if (!Utils.isEmpty(liveMatch.getNewsItems()))
		{
			setupNewsItems(liveMatch.getNewsItems());
		}

		// Detail items are handled in server order; types other than the three listed are ignored.
		for (LiveMatchOld.LiveMatchScoresDetailItem detailItem : liveMatch.getScores().getDetailItems())
		{
			switch (detailItem.getType())
			{
				case "timeline":
					setupTimeLineView(detailItem);
					break;

				case "topPlayers":
					setupTopPlayersView(detailItem);
					break;

				case "boxScores":
					setupBoxScoresView(detailItem);
					break;
			}
		}

		setupMatchInfo();
		setupHighlightsIfAvailable();
		setupOddsIfAvailable();
	}

	/**
	 * Removes the odds views from the previous refresh and re-adds one per slip; ids start at 100
	 * and advance only when a container is found, so the second container gets 101 and a third
	 * would get 102, which no tracking field watches.
	 */
	private void setupOddsIfAvailable()
	{
		LiveMatchOld liveMatch = match.getLiveMatch();

		if ((layout != null) && (liveMatch != null) && (liveMatch.getOddsItems() != null))
		{
			try
			{
				removeAllOddsViews();
				int id = 100;
				for (VisualStatStyles.OddsMatchSlip odds : liveMatch.getOddsItems())
				{
					View view = FeedItemDisplayFragment.createOddsMatchSlipView(getActivity(), layout, odds, true, null);

					if (view != null)
					{
						view.setTag("odds");
						// Inserting at an index shifts later children down, so later slips are
						// positioned against the updated child list.
						layout.addView(view, getOddsViewIndex(odds.getAfter()));
					}

					if (odds.getType() == FeedItemDisplayFragment.FeedItemType.ODDS_MATCH_SLIP)
					{
						View oddsContainer = view.findViewById(R.id.odds_match_slip_container);
						if (oddsContainer != null)
						{
							oddsContainer.setId(id);
							id++;
						}

						// Only slips with a tracking string take part in impression tracking.
						if ((odds != null) && !TextUtils.isEmpty(odds.getTracking()))
							oddsMatchSlipEventTracking(oddsContainer, odds);
					}
				}
			} catch (Exception e)
			{
				Timber.e(e);
			}
		}
	}

	private boolean isVisibleToUser = false;
	private boolean isNotSeenViewOnScreen = false;
	private boolean isNotSeenView101OnScreen = false;

	/**
	 * Records which slip sits in container 100 or 101, then checks visibility twice: once 100 ms
	 * later for the initial impression, and on every scroll through a listener on the scroll view.
	 */
	private void oddsMatchSlipEventTracking(View oddsContainer, VisualStatStyles.BaseFeedItem odds)
	{
		if ((data100 == null) && (oddsContainer != null) && (oddsContainer.getId() == id100))
			data100 = (VisualStatStyles.OddsMatchSlip)odds;
		if ((data101 == null) && (oddsContainer != null) && (oddsContainer.getId() == id101))
			data101 = (VisualStatStyles.OddsMatchSlip)odds;

		// The delay lets newly added views be laid out before their visibility is measured; the
		// check fires only while the tab is visible and the matching first-time flag is still set.
		new Handler().postDelayed(() -> {
			if (isVisibleToUser)
			{
				if (firstTimeVisible && oddsContainer != null && (oddsContainer.getId() == id100))
				{
					if (ViewUtils.isCompletelyVisible (oddsContainer, scrollView))
					{
						// Marking the slip as currently on screen stops the scroll listener from
						// counting the same appearance a second time.
						isNotSeenViewOnScreen = true;
						firstTimeVisible = false;
						if (data100 == null)
							data100 = (VisualStatStyles.OddsMatchSlip)odds;

						AnalyticsBuilder.trackOddsImpression (data100.getTracking());
					}
				}
				if (firstTimeOtherVisible && oddsContainer != null && (oddsContainer.getId() == id101))
				{
					if (ViewUtils.isCompletelyVisible (oddsContainer, scrollView))
					{
						isNotSeenView101OnScreen = true;
						firstTimeOtherVisible = false;
						if (data101 == null)
							data101 = (VisualStatStyles.OddsMatchSlip)odds;
						AnalyticsBuilder.trackOddsImpression (data101.getTracking());
					}
				}
			}
		}, 100);

		// Each call replaces the previous listener, but the listener looks up both ids in layout,
		// so the last one set covers both slips. An impression fires on each change from not
		// visible to visible; leaving the screen clears the flag so a later return counts again.
		scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
					View view1 = layout.findViewById(id100);

					// Container 100 uses isView100Visible while container 101 uses
					// isCompletelyVisible and also requires the tab to be visible.
					if ((view1 != null) && ViewUtils.isView100Visible(view1, scrollView))
					{
						if (!isNotSeenViewOnScreen)
						{
							isNotSeenViewOnScreen = true;
							firstTimeVisible = false;

							if ((data100 == null) && (oddsContainer != null) && (oddsContainer.getId() == id100))
								data100 = (VisualStatStyles.OddsMatchSlip)odds;

							if (data100 != null)
								AnalyticsBuilder.trackOddsImpression(data100.getTracking());
						}
					} else
					{
						isNotSeenViewOnScreen = false;
					}

					View view2 = layout.findViewById(id101);

					if ((view2 != null) && ViewUtils.isCompletelyVisible(view2, scrollView))
					{
						if (!isNotSeenView101OnScreen && isVisibleToUser)
						{
							isNotSeenView101OnScreen = true;
							firstTimeOtherVisible = false;

							if (data101 != null)
								AnalyticsBuilder.trackOddsImpression(data101.getTracking());
						}
					} else
					{
						isNotSeenView101OnScreen = false;
					}

				}
		);

	}

	/**
	 * Cleared once the initial impression for container 100 (or 101) fires; reset when the tab
	 * becomes visible or resumes.
	 */
	private boolean firstTimeVisible = true;
	private boolean firstTimeOtherVisible = true;

	/**
	 * Returns the index just after the section named by after. For example, if match_top_players
	 * is child 2, "topPlayers" returns 3. An empty or unmatched value returns 0, which places the
	 * slip at the top.
	 */
	private int getOddsViewIndex(String after)
	{
		if (TextUtils.isEmpty(after))
			return 0;
		
		for (int i = 0; i < layout.getChildCount(); i++)
		{
			int id = layout.getChildAt(i).getId();
			
			//noinspection ResourceType
			if ((id == R.id.match_scores_box) && (after.equals("boxScores")))
				return i+1;
			
			// Only the box variant's id is checked here; the images variant uses
			// match_top_players_images, so "topPlayers" falls back to index 0 in that layout.
			if ((id == R.id.match_top_players) && (after.equals("topPlayers")))
				return i+1;
			
			if ((id == R.id.match_timeline) && (after.equals("timeline")))
				return i+1;
		}
		
		return 0;
	}

	private void removeAllOddsViews()
	{
		// Iterate backwards so removing a child does not skip the next one
		for (int i = layout.getChildCount() - 1; i >= 0; i--)
		{
			Object tag = layout.getChildAt(i).getTag();
			if ((tag != null) && (tag.equals("odds")))
			{
				layout.removeViewAt(i);
			}
		}
	}

	/**
	 * On the first call the lookup finds the ViewStub and inflates it; later calls reuse whatever
	 * view is found under the same id.
	 */
	private void setupNewsItems(ArrayList<NewsDisplayItem> newsItems)
	{
        final boolean firstTime = (newsItemsLayout == null);

        newsItemsLayout = layout.findViewById(R.id.match_news_items);

        if (firstTime)
        {
            newsItemsLayout = ((ViewStub) newsItemsLayout).inflate();
        }

		final ForegroundRelativeLayout viewMore = newsItemsLayout.findViewById(R.id.more_recap);
		final RecyclerView view = newsItemsLayout.findViewById(R.id.recycler_view);

		ArrayList<NewsDisplayItem> newsItemsLimited = new ArrayList<>();

		// More than two items shows only the first two plus the "more" control. For example, 5
		// items show 2 until it is tapped, while 2 or fewer are all shown.
		if (newsItems.size() > 2) {
			newsItemsLimited.add(newsItems.get(0));
			newsItemsLimited.add(newsItems.get(1));

			viewMore.setVisibility(View.VISIBLE);
		}

		view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		// After the user has tapped "more", later refreshes keep showing the full list.
		view.setAdapter(new DisplayItemRecyclerViewAdapter(getActivity(), newsItems.size() <= 2 || isSeeAllClicked ? newsItems : newsItemsLimited));

		// Layout flags and the click listener are set only once, so repeated refreshes do not
		// stack duplicate touch listeners.
		if (firstTime) {
			view.setNestedScrollingEnabled(false);
			view.setHasFixedSize(false);
			view.addOnItemTouchListener(new RecyclerItemClickListener(view, this));
		}

        // Tapping swaps in an adapter with the full list and hides the control.
        viewMore.setOnClickListener(view1 -> {
			view.setAdapter(new DisplayItemRecyclerViewAdapter(getActivity(), newsItems));
			view.invalidate();
			isSeeAllClicked = true;
			viewMore.setVisibility(View.GONE);
		});
	}

	/**
	 * Opens the tapped news item by its view type: articles open the news screen and videos open
	 * the video player with the adapter's list. Both log an analytics event tagged "live/post
	 * match"; other view types do nothing.
	 */
	@Override
	public void onItemClick(RecyclerView recyclerView, View view, int position)
	{
		DisplayItemRecyclerViewAdapter adapter = (DisplayItemRecyclerViewAdapter) recyclerView.getAdapter();
		NewsDisplayItem newsDisplayItem = adapter.getItem(position);

		if (newsDisplayItem != null) {
			NewsItem newsItem = newsDisplayItem.getNewsItem();
			String viewType = newsItem.getViewType();

			switch (viewType) {
				case "news":
					NewsFragment.startNewsActivity(getActivity(), newsItem, view);
					Bundle bundle = new Bundle();
					bundle.putString(AnalyticsBuilder.smParam_title_key, newsDisplayItem.getNewsItem().getHeadline());
					bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "live/post match");
					SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_article_view, bundle);
					break;
				case "brightcove-video":
					BrightcoveVideoActivity.startVideoActivity(getActivity(), newsItem.getId(), adapter.getNewsItemList());
					bundle = new Bundle();
					bundle.putString(AnalyticsBuilder.smParam_video_id, newsItem.getId());
					bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "live/post match");
					bundle.putString(AnalyticsBuilder.smParam_title_key, newsItem.getHeadline());
					SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, bundle);
					break;
			}
		}
	}

	private void setupBottomSpaceView()
	{
		// Converts 50 dp to pixels for the current display density before setting the width.
		bottomSpaceView.getLayoutParams().width = UIUtils.getPixelsForDip(getActivity(), 50);
	}

	/**
	 * Shows the section only when the scores hold a non-empty highlights list, but the text shown
	 * is getHighlightsText, not the list entries.
	 */
	private void setupHighlightsIfAvailable()
	{
		if ((match.getLiveMatch().getScores() == null) || (Utils.isEmpty(match.getLiveMatch().getScores().getHighlights())))
			return;

		String highlightsText = match.getLiveMatch().getScores().getHighlightsText();
		
		boolean firstTime = (highlightslayout == null);

		if (firstTime)
		{
			highlightslayout = layout.findViewById(R.id.match_highlights);
			highlightslayout = ((ViewStub) highlightslayout).inflate();
		}
		else
		{
			highlightslayout = layout.findViewById(R.id.match_highlights);
		}

		TextView txtHighlights = highlightslayout.findViewById(R.id.txt_match_highlights);
		txtHighlights.setText(highlightsText);
	}

	private void setupMatchInfo()
	{
		matchInfoLayout.setVisibility(View.VISIBLE);
		LiveMatchOld liveMatch = match.getLiveMatch();

		// Time uses the device locale's short format, while the date uses a fixed pattern with
		// full weekday and month names.
		txtMatchTime.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(match.getDateTime()));
		txtMatchDate.setText(DateUtils.createStringFromDate(match.getDateTime(), "EEEE, d MMMM yyyy"));

		// Without a venue, the name falls back to the unknown-venue string and the country line is
		// left empty.
		String location = (match.getVenue() != null ? match.getVenue().getName() : getString(R.string.unknown_venue));
		txtMatchVenue.setText(location);

		location = (match.getVenue() != null ? match.getVenue().getLocation() : "");
		txtMatchCountry.setText(location);
		txtMatchTemperature.setText(liveMatch.getScores().getWeather().getText());

		// Requests the 72x72 version of the weather image and loads it asynchronously with
		// Picasso.
		String imageUrl = ImageUtils.createVersionedImageUrl(getActivity(), liveMatch.getScores().getWeather().getImageVersion(), "72x72");
		Picasso.get().load(imageUrl).into(imgMatchWeather);
	}

	/**
	 * Fills the box-score table: a header row plus home and away rows, with one cell per header or
	 * value.
	 */
	private void setupBoxScoresView(LiveMatchOld.LiveMatchScoresDetailItem detailItem)
	{
		if (layout == null)
			return;

		LiveMatchOld.LiveMatchScoresDetailItemBoxScores scoresBox = (LiveMatchOld.LiveMatchScoresDetailItemBoxScores)detailItem;
		TableRow rowHeader, rowHome, rowAway;

		boolean firstTime = (boxlayout == null);

		boxlayout = layout.findViewById(R.id.match_scores_box);

		if (firstTime)
		{
			boxlayout = ((ViewStub) boxlayout).inflate();
		}

		rowHeader = boxlayout.findViewById(R.id.row_scores_box_header);
		rowHome = boxlayout.findViewById(R.id.row_scores_box_home);
		rowAway = boxlayout.findViewById(R.id.row_scores_box_away);

		// On refresh each row keeps its first child, the team cell with logo and abbreviation, and
		// drops the score cells so they can be re-added.
		if (!firstTime)
		{
			rowHeader.removeViewsInLayout(1, rowHeader.getChildCount() - 1);
			rowHome.removeViewsInLayout(1, rowHome.getChildCount() - 1);
			rowAway.removeViewsInLayout(1, rowAway.getChildCount() - 1);
		}
		
		TeamImageManager2.getInstance().loadSmall((ImageView) boxlayout.findViewById(R.id.img_box_home), match.getH());
		TeamImageManager2.getInstance().loadSmall((ImageView) boxlayout.findViewById(R.id.img_box_away), match.getA());

		((TextView) boxlayout.findViewById(R.id.txt_box_home)).setText(getTeamHomeAbbreviation());
		((TextView) boxlayout.findViewById(R.id.txt_box_away)).setText(getTeamAwayAbbreviation());

		// With more than four columns, the abbreviations are hidden to save width; for example, 5
		// headers leave only the logos in the team cells.
		if (scoresBox != null && !Utils.isEmpty(scoresBox.getHeaders()) && scoresBox.getHeaders().size() > 4) {
			((TextView) boxlayout.findViewById(R.id.txt_box_home)).setVisibility(View.GONE);
			((TextView) boxlayout.findViewById(R.id.txt_box_away)).setVisibility(View.GONE);
		}

		for (String header : scoresBox.getHeaders())
		{
			TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.match_scores_box_header_item, rowHeader, false);
			view.setText(header);
			rowHeader.addView(view);
		}
		
		for (String item : scoresBox.getHomeValues())
		{
			View view = createScoreBoxItemView(rowHome, item);
			rowHome.addView(view);
		}
		
		for (String item : scoresBox.getAwayValues())
		{
			View view = createScoreBoxItemView(rowAway, item);
			rowAway.addView(view);
		}
	}

	/**
	 * Returns an empty string when the host has no team, so the cell is blank rather than failing.
	 */
	private String getTeamHomeAbbreviation()
	{
		final Team teamHome = ((MatchLiveActivity) getActivity()).getTeamHome();

		if (teamHome != null) {
			return teamHome.getAbbreviation();
		}
		return "";
	}

	private String getTeamAwayAbbreviation()
	{
		final Team teamAway = ((MatchLiveActivity) getActivity()).getTeamAway();

		if (teamAway != null)
		{
			return teamAway.getAbbreviation();
		}
		return "";
	}
	
	private View createScoreBoxItemView(TableRow row, String item)
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.match_scores_box_item, row, false);
		((TextView)view.findViewById(R.id.txt_score_box_item)).setText(item);
		
		return view;
	}

	private void setupTopPlayersView(LiveMatchOld.LiveMatchScoresDetailItem detailItem)
	{
		if (layout == null)
			return;
		
		LiveMatchOld.LiveMatchScoresDetailItemTopPlayers topPlayers = (LiveMatchOld.LiveMatchScoresDetailItemTopPlayers)detailItem;

		// A resource boolean chooses between the player-photo layout and the text box layout, so
		// the choice can vary by resource configuration.
		boolean isImages = getResources().getBoolean(R.bool.is_match_top_players_images);

		if (isImages)
		{
			setupTopPlayersImagesView(topPlayers);
		}
		else
		{
			setupTopPlayersBoxView(topPlayers);
		}
	}

	/**
	 * The images layout has exactly three slots, filled from player positions 0 to 2.
	 */
	private void setupTopPlayersImagesView(LiveMatchOld.LiveMatchScoresDetailItemTopPlayers data)
	{
        if (topPlayerslayout == null) {
            topPlayerslayout = layout.findViewById(R.id.match_top_players_images);
            topPlayerslayout = ((ViewStub) topPlayerslayout).inflate();
        } else {
            topPlayerslayout = layout.findViewById(R.id.match_top_players_images);
        }

        setupTopPlayerImageItem(R.id.match_top_player1, data, 0);
        setupTopPlayerImageItem(R.id.match_top_player2, data, 1);
        setupTopPlayerImageItem(R.id.match_top_player3, data, 2);
    }

	/**
	 * Each slot has its own try block, so a missing player, view or name token logs an error and
	 * leaves only that slot incomplete.
	 */
	private void setupTopPlayerImageItem(int viewId, LiveMatchOld.LiveMatchScoresDetailItemTopPlayers data, int index)
	{
		try
		{
			View view = topPlayerslayout.findViewById(viewId);
			final LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer topPlayer = data.getPlayers().get(index);

			// The player is looked up from the app's cache by id, so it may be null; the click
			// handler checks that before adding the name to analytics.
			Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(topPlayer.getPlayerId()));

			ImageView imgTopPlayer = view.findViewById(R.id.img_player);
			PlayerImageManager.getInstance().loadThumbnail(imgTopPlayer, player);
			Player finalPlayer = player;
			imgTopPlayer.setOnClickListener(v -> {
				// The profile screen class comes from the app module and receives the player,
				// match id and live-data flag.
				Intent intent = new Intent(MatchLiveOverviewFragment.this.getActivity().getApplicationContext(), SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
				intent.putExtra("player", (Parcelable) finalPlayer);
				intent.putExtra("match_id", match.getId());
				intent.putExtra("is_live", match.isLiveDataAttached());
				MatchLiveOverviewFragment.this.getActivity().startActivity(intent);

				Bundle bundle = new Bundle();
				bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "live match");

				if (finalPlayer != null)
					bundle.putString(AnalyticsBuilder.smParam_name, finalPlayer.getFullName());

				SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, bundle);

			});
			// The name is split on whitespace: the first token becomes the first name and the
			// second the last name. "A B C" shows A and B, and a single-word name throws after the
			// first name is set; the catch block handles it.
			StringTokenizer st = new StringTokenizer(topPlayer.getPlayerName());

			TextView txtPoints = view.findViewById(R.id.txt_player_points);
			txtPoints.setText(topPlayer.getSubText());

			TextView txtFName = view.findViewById(R.id.txt_player_first_name);
			txtFName.setText(st.nextToken());

			TextView txtLName = view.findViewById(R.id.txt_player_last_name);
			txtLName.setText(st.nextToken());
		}
		catch (Exception e)
		{
			Timber.e(e, "Error in top player setup");
		}
	}

	/**
	 * Text variant of top players: players whose team id equals match.getH() go into the left
	 * column, all others into the right. Details come from the live match's player map keyed by
	 * player id.
	 */
	private void setupTopPlayersBoxView(LiveMatchOld.LiveMatchScoresDetailItemTopPlayers data)
	{
		boolean firstTime = (topPlayerslayout == null);

		topPlayerslayout = layout.findViewById(R.id.match_top_players);

		if (firstTime)
		{
			topPlayerslayout = ((ViewStub) topPlayerslayout).inflate();
		}

		TeamImageManager2.getInstance().loadSmall((ImageView) topPlayerslayout.findViewById(R.id.img_top_players_home), match.getH());
		TeamImageManager2.getInstance().loadSmall((ImageView) topPlayerslayout.findViewById(R.id.img_top_players_away), match.getA());

		ViewGroup topPlayersLeft = topPlayerslayout.findViewById(R.id.top_players_left);
		ViewGroup topPlayersRight = topPlayerslayout.findViewById(R.id.top_players_right);

		// On refresh both columns are emptied so players are not appended twice.
		if (!firstTime)
		{
			topPlayersLeft.removeAllViews();
			topPlayersRight.removeAllViews();
		}

		for (LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer topPlayer : data.getPlayers())
		{
			LiveMatchOld.LiveMatchTeamPlayer player;
			View view;

			if (topPlayer.getTeamId() == match.getH())
			{
				player = match.getLiveMatch().getPlayers().get(topPlayer.getPlayerId());
				view = getActivity().getLayoutInflater().inflate(R.layout.match_top_players_left, null);

				TextView txtTitle = view.findViewById(R.id.txt_top_player_title);
				txtTitle.setText(player.getFullName());

				TextView txtSubtitle = view.findViewById(R.id.txt_top_player_subtitle);
				txtSubtitle.setText(topPlayer.getSubText());

				topPlayersLeft.addView(view);
			}
			else
			{
				player = match.getLiveMatch().getPlayers().get(topPlayer.getPlayerId());
				view = getActivity().getLayoutInflater().inflate(R.layout.match_top_players_right, null);

				TextView txtTitle = view.findViewById(R.id.txt_top_player_title);
				txtTitle.setText(player.getFullName());

				TextView txtSubtitle = view.findViewById(R.id.txt_top_player_subtitle);
				txtSubtitle.setText(topPlayer.getSubText());

				topPlayersRight.addView(view);
			}
		}

	}

	/**
	 * Unlike the other sections, the first time is detected by whether the id still resolves to
	 * the ViewStub, not by a cached field.
	 */
	private void setupTimeLineView(LiveMatchOld.LiveMatchScoresDetailItem detailItem)
	{
		if (layout == null)
			return;

		LiveMatchOld.LiveMatchScoresTimeLineItem timeline = (LiveMatchOld.LiveMatchScoresTimeLineItem)detailItem;

		boolean firstTime = (layout.findViewById(R.id.match_timeline) instanceof ViewStub);

		View timeLineView = layout.findViewById(R.id.match_timeline);

		timeLineLayout = (ViewGroup) (firstTime ? ((ViewStub) timeLineView).inflate() : timeLineView);

		ViewGroup addExtrasLayout = timeLineLayout.findViewById(R.id.match_timeline_container);
		// On refresh the event rows are cleared and rebuilt from the current events list.
		if (!firstTime)
			addExtrasLayout.removeAllViews();

		for (int i = 0; i < timeline.getEvents().size(); i++)
		{
			LiveMatchOld.LiveMatchScoresTimeLineEvent event = timeline.getEvents().get(i);
			boolean isHome = event.isHomeTeam();
			String title = event.getShortTitle();
			String minutes = event.getTime();
			String position = event.getBorder();
			// Inflated without a parent, so addView gives the row the container's default layout
			// params.
			View container = getActivity().getLayoutInflater().inflate(R.layout.match_goal_item, null);
			TextView txtHomePlayerName = container.findViewById(R.id.home_player_name);
			TextView txtHomeMinutes = container.findViewById(R.id.home_minutes);
			TextView txtAwayPlayerName = container.findViewById(R.id.away_player_name);
			TextView txtAwayMinutes = container.findViewById(R.id.away_minutes);
			ImageView imgEvent = container.findViewById(R.id.event_image);
			View imgLayout = container.findViewById(R.id.event_image_container);
			View innerDivider = container.findViewById(R.id.event_inner_divider);

			String imageUrl = ImageUtils.createVersionedImageUrl(getActivity(), event.getImage(), "72x72");
			Picasso.get().load(imageUrl).into(imgEvent);

			// Border "top" gets the top drawable and the inner divider, "bottom" gets the bottom
			// drawable; both zero the image margins, and other values keep the layout defaults.
			if ("top".equals(position))
			{
				imgLayout.setBackgroundResource(R.drawable.match_timeline_item_top);
				innerDivider.setVisibility(View.VISIBLE);
				((RelativeLayout.LayoutParams)imgLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
			}
			else if ("bottom".equals(position))
			{
				imgLayout.setBackgroundResource(R.drawable.match_timeline_item_bottom);
				((RelativeLayout.LayoutParams)imgLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
			}

			// Each row fills only one side, so home and away events alternate down a single shared
			// column of rows.
			if (isHome)
			{
				txtHomePlayerName.setText(title);
				txtHomeMinutes.setText(minutes);
			}
			else
			{
				txtAwayPlayerName.setText(title);
				txtAwayMinutes.setText(minutes);
			}

			addExtrasLayout.addView(container);
			container.setVisibility(View.VISIBLE);
		}
	}
}
