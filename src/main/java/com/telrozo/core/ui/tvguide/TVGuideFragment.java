/*
 * Shows one tab of a TV guide: matches broadcast in the app's TV region for one channel type,
 * grouped under sticky date headers. The channel type comes from the arguments set by newInstance,
 * and the guide data comes from the parent fragment through TVGuideContainer, so the parent must
 * implement it or the cast fails. setupAdapter runs in onActivityCreated if the parent already has
 * a guide, and again whenever a TVGuideLoadedEvent arrives on the main thread. Each row shows the
 * two teams and a table of start times, delays and channel logos.
 */
package com.telrozo.core.ui.tvguide;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.TVGuideChannel;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideMatchTime;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.event.TVGuideLoadedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.util.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TVGuideFragment extends BaseFragmentV4 {
	/**
	 * These three values are the channel type keys passed to newInstance and on to the guide's
	 * region filter.
	 */
	public final static String ALL_CHANNELS = "all";
	public final static String FREE_TO_AIR = "freetoair";
	public final static String PAY_TV = "paytv";
	private static final String ARG_TV_CHANNEL = "tv_channel";

	@BindView(R.id.list)
	StickyListHeadersListView stickyList;

	/**
	 * Channel id to channel map taken from the guide in setupAdapter; getView reads it for logos,
	 * and it stays null until a guide arrives.
	 */
	private HashMap<String, TVGuideChannel> channels;

	private String channelType;
	/**
	 * Tracks the subscription so onResume does not register a second time right after
	 * onActivityCreated has.
	 */
	private boolean busRegistered = false;

	public TVGuideFragment() {
	}

	public static TVGuideFragment newInstance(String channelType) {
		TVGuideFragment fragment = new TVGuideFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TV_CHANNEL, channelType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sm_tv_guide_layout, container, false);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		channelType = getArguments().getString(ARG_TV_CHANNEL);
		logFlurry(channelType);

		EventBus.getDefault().register(this);
		busRegistered = true;

		TVGuideContainer container = (TVGuideContainer) getParentFragment();
		TVGuideOld old = container.getTvGuide();
		// With no guide yet, the list has no adapter until the load event calls setupAdapter.
		if (old != null) {
			setupAdapter(old);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!busRegistered)
			EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unsubscribing while paused keeps load events from rebuilding the adapter of a fragment
		// that is not shown.
		EventBus.getDefault().unregister(this);
		busRegistered = false;
	}

	private void logFlurry(String type) {
		// no event is logged for any of the channel types
		switch (type) {
			case ALL_CHANNELS:
			case FREE_TO_AIR:
			case PAY_TV:
				break;
		}
	}

	private void setupAdapter(TVGuideOld tvGuide) {
		channels = tvGuide.getChannels();
		// A new adapter is built on every call, so the region and channel filter is applied again
		// to the latest guide.
		TVGuideAdapter adapter = new TVGuideAdapter(tvGuide, channelType);
		stickyList.setAdapter(adapter);
		View emptyView = getView().findViewById(android.R.id.empty);
		// The empty view is attached only when nothing matches; otherwise it is hidden so it does
		// not show over the list.
		if (adapter.getCount() == 0) {
			stickyList.setEmptyView(emptyView);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTVGuideLoadedEvent(final TVGuideLoadedEvent event) {
		TVGuideContainer container = (TVGuideContainer) getParentFragment();
		setupAdapter(container.getTvGuide());
	}

	public class TVGuideAdapter extends BaseAdapter implements StickyListHeadersAdapter {
		private ArrayList<TVGuideMatch> matches;
		private HashMap<String, Match> matchDict;

		public TVGuideAdapter(TVGuideOld guide, String channelType) {
			// The region comes from the app-wide setting, so a change there takes effect when the
			// adapter is next built.
			matches = guide.getMatchesByRegion(SMApplicationCore.getTVRegion(), channelType);
			// Maps match id strings to full Match records; when it is null, getView sets no team
			// names or logos.
			matchDict = guide.getMatchDict();
		}

		@Override
		public int getCount() {
			return matches.size();
		}

		@Override
		public Object getItem(int position) {
			return matches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public long getHeaderId(int position) {
			// headers group matches by the calendar day of their first start time
			TVGuideMatchTime t = matches.get(position).getTimes().get(0);
			Date d = t.getStartTime();
			// Example: a start on 5 March 2024 gives getYear 124 (years since 1900), getMonth 2
			// (zero based) and getDate 5, joined as "12425" and parsed to 12425.
			return Long.parseLong(d.getYear() + "" + d.getMonth() + "" + d.getDate());
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			View v;
			if (convertView == null) {
				LayoutInflater vi = getActivity().getLayoutInflater();
				v = vi.inflate(R.layout.section_header, null);
			} else {
				v = convertView;
			}

			TextView text = v.findViewById(R.id.text);
			TVGuideMatchTime t = matches.get(position).getTimes().get(0);
			text.setText(DateUtils.createStringFromDate(t.getStartTime(), "EEE, d MMM yyyy"));

			return v;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows get a holder stored as the view tag; recycled rows reuse the holder from
			// their tag, so the cast below works either way.
			View view = convertView;
			if (view == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				view = inflater.inflate(R.layout.tvguide_list_item, parent, false);
				TVGuideItemViewHolder holder = new TVGuideItemViewHolder(view);
				view.setTag(holder);
			}

			TVGuideMatch match = (TVGuideMatch) getItem(position);
			TVGuideItemViewHolder holder = (TVGuideItemViewHolder) view.getTag();

			// Team data is looked up by the guide match id as a string; without a matching record,
			// this row's team texts and logos are not set here.
			if (matchDict != null) {
				Match tempMatch = matchDict.get(String.valueOf(match.getId()));
				if (tempMatch != null) {
					TeamImageManager2.getInstance().loadMedium(holder.imgHome, tempMatch.getH());
					TeamImageManager2.getInstance().loadMedium(holder.imgAway, tempMatch.getA());
					Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(tempMatch.getH()));
					Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(tempMatch.getA()));
					holder.txtHome.setText(homeTeam != null ? homeTeam.getAbbreviation() : "");
					holder.txtAway.setText(awayTeam != null ? awayTeam.getAbbreviation() : "");
				}
			}

			// Clearing first matters because a recycled row still holds the channel rows of the
			// match it showed before.
			holder.tblChannels.removeAllViews();
			for (int i = 0; i < match.getTimes().size(); i++) {
				TVGuideMatchTime time = match.getTimes().get(i);

				View tvItem = getActivity().getLayoutInflater()
						.inflate(R.layout.tvguide_channel_item, holder.tblChannels, false);

				TextView txt = tvItem.findViewById(R.id.time);
				txt.setText(DateUtils.createStringFromDate(time.getStartTime(), "HH:mm"));

				TextView txtDelay = tvItem.findViewById(R.id.delay);
				setupDelayTextView(txtDelay, time.getDelay());

				// Only the first channel row keeps its top divider line.
				if (i > 0) {
					tvItem.findViewById(R.id.divider_top).setVisibility(View.GONE);
				}

				if (channels != null) {
					ImageView logo = tvItem.findViewById(R.id.img_channel);
					// A channel id that is not in the map leaves the logo empty.
					TVGuideChannel channel = channels.get(time.getChannelId());
					if (channel != null) {
						Picasso.get().load(channel.getImageUrl(getActivity())).into(logo);
					}
				}
				holder.tblChannels.addView(tvItem);
			}
			return view;
		}
	}

	private void setupDelayTextView(TextView txt, String delay) {
		Resources r = getActivity().getResources();
		// The delay text "live", in any letter case, is drawn white on the live green; any other
		// text is drawn in the light text colour on a transparent background.
		boolean live = delay.equalsIgnoreCase("live");
		txt.setTextColor(r.getColor(live ? android.R.color.white : R.color.light_text));
		txt.setBackgroundColor(r.getColor(live ? R.color.live_green : android.R.color.transparent));
		txt.setText(delay);
	}

	public class TVGuideItemViewHolder {
		@BindView(R.id.txt_home_team)
		TextView txtHome;
		@BindView(R.id.txt_away_team)
		TextView txtAway;
		@BindView(R.id.img_home_team)
		ImageView imgHome;
		@BindView(R.id.img_away_team)
		ImageView imgAway;
		@BindView(R.id.tbl_channels)
		TableLayout tblChannels;

		public TVGuideItemViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
