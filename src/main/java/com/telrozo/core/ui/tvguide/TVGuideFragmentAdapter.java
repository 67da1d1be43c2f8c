/*
 * Supplies three pager tabs, all channels, free to air and pay TV, each a TVGuideFragment built
 * for one channel type key. Tab titles come from string resources read once in the constructor.
 */
package com.telrozo.core.ui.tvguide;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.telrozo.core.R;

import java.util.ArrayList;

public class TVGuideFragmentAdapter extends FragmentStatePagerAdapter {

	private ArrayList<TVFixtureTab> tabs = new ArrayList<>();

	public TVGuideFragmentAdapter(Context ctx, FragmentManager fm) {
		super(fm);
		this.tabs.add(new TVFixtureTab(ctx.getString(R.string.all_channels), TVGuideFragment.ALL_CHANNELS));
		this.tabs.add(new TVFixtureTab(ctx.getString(R.string.free_to_air), TVGuideFragment.FREE_TO_AIR));
		this.tabs.add(new TVFixtureTab(ctx.getString(R.string.pay_tv), TVGuideFragment.PAY_TV));
	}

	@Override
	public Fragment getItem(int position) {
		return TVGuideFragment.newInstance(tabs.get(position).channelType);
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Out of range positions get an empty title; with three tabs, position 3 or -1 returns "".
		return (position < 0 || position >= tabs.size() ? "" : tabs.get(position).heading);
	}

	@Override
	public int getItemPosition(Object object) {
		//override this method returning value always forcing fragment to be recreated when dataset changed
		return POSITION_NONE;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * Pairs a shown tab heading with the channel type key given to newInstance.
	 */
	public static class TVFixtureTab {
		public String heading;
		public String channelType;

		public TVFixtureTab(String heading, String channelType) {
			this.heading = heading;
			this.channelType = channelType;
		}
	}
}
