/*
 * Hosts the news tabs in a ViewPager backed by a NewsFragmentAdapter that is built once the
 * activity exists, and hands that pager to HomeActivity's tab layout. The fragment listens on the
 * EventBus only between onResume and onPause, so a TeamSelectedEvent posted while it is paused is
 * not delivered to it. On a team change it re-reads the team id, subscribes to that team's news
 * push topic and starts the team news sync service. Each page change rebuilds the options menu,
 * and the search action opens NewsSearchActivity.
 */
package com.telrozo.core.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.event.TeamSelectedEvent;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.settings.PushNotificationsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsPagerFragment extends Fragment implements SideMenuFragment {
	@BindView(R.id.pager) ViewPager pager;

	private NewsFragmentAdapter adapter;
	/**
	 * Index of the page last reported by the pager listener; it stays 0 until the user swipes or
	 * picks another tab.
	 */
	private int pageSelected = 0;
	/**
	 * Team id cached from SMApplicationCore, set in onActivityCreated and refreshed on each
	 * TeamSelectedEvent.
	 */
	private String myTeamId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View fragView = inflater.inflate(R.layout.fragment_view_pager, container, false);
		// Binding here fills the pager field before onActivityCreated uses it to set up the tabs.
		ButterKnife.bind(this, fragView);

		return fragView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu is never called and the search action does not
		// appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		myTeamId = SMApplicationCore.getMyTeamId();
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		adapter = new NewsFragmentAdapter(getChildFragmentManager(), getActivity());
		setupViewPager(adapter);

		((HomeActivity)getActivity()).setupTabLayout(pager, true, !adapter.hasVideos());
	}

	private void setupViewPager(NewsFragmentAdapter adapter) {
		// A pager that already has an adapter keeps it; the new adapter is installed only when the
		// pager has none.
		if (pager.getAdapter() == null)
			pager.setAdapter(adapter);

		// ViewPager treats limits below 1 as its default of 1, so the pages next to the current
		// one are still kept alive.
		pager.setOffscreenPageLimit(0);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				pageSelected = i;
				// Rebuilding the menu lets it be prepared again for the newly selected page.
				getActivity().invalidateOptionsMenu();
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	@Override
	public void onResume() {
		// The action bar is reconfigured on every resume, because another screen may have changed
		// its title or mode.
		setupActionBarMode();
		super.onResume();
		// Registration is paired with the unregister call in onPause, so the subscriber runs only
		// while the fragment is resumed.
		EventBus.getDefault().register(this);
	}

	@Override
	public void setupActionBarMode() {
		final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		// When the sponsor flag is set, the title is left as it is instead of being replaced with
		// the news string.
		if(!getResources().getBoolean(R.bool.has_news_sponsor))
			actionBar.setTitle(R.string.news);

		((HomeActivity)getActivity()).enableNewsListMenu();
	}

	@Override
	public void onPause() {
		((HomeActivity)getActivity()).disableNewsListMenu();
		super.onPause();
		// Unregistering here keeps the bus from holding this fragment after it leaves the
		// foreground.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_news, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(R.id.action_search == item.getItemId())
			startSearchActivity();

		// True is returned for every item, so the fragment consumes any menu selection, not only
		// search.
		return true;
	}

	private void startSearchActivity() {
		Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
		startActivity(intent);
	}

	public String getMyTeamId() {
		return myTeamId;
	}

	/**
	 * Subscribes to the newly selected team's news notifications and syncs its news
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamSelectedEvent(TeamSelectedEvent event){
		// refresh selected team id
		myTeamId = SMApplicationCore.getMyTeamId();

		// The push topic is the team id with a "news-" prefix, so team id 12 subscribes to
		// "news-12".
		PushNotificationsActivity.subscribe(getActivity(), "news-"+myTeamId);
		// The intent carries no extras, and the service is started again on every team change.
		getActivity().startService(new Intent(getActivity(), NewsTeamSyncService.class));
	}

	/**
	 * Left empty; the action bar is set up in setupActionBarMode instead.
	 */
	@Override
	public void setActionBarOptions(CharSequence mTitle) {

	}
}
