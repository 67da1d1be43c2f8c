/*
 * Shows a grid of primary teams sorted by name and opens TeamActivity for a tapped team. The team
 * map comes from the application. While it is empty a loading view is shown, and a
 * TeamsLoadedEvent from the EventBus rebuilds the adapter once data arrives. The fragment
 * subscribes in onActivityCreated, unsubscribes in each onPause and subscribes again in onResume,
 * with busRegistered preventing a second register call. Phones use a two-column grid and a shared
 * image transition; tablets keep the recycler's existing grid layout manager and start the
 * activity plainly.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.TeamsLoadedEvent;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamsListFragment extends  BaseFragmentV4 implements SideMenuFragment, RecyclerItemClickListener.OnItemClickListener {

	@BindView(R.id.teams_recycler_view)
	RecyclerView recyclerView;

	@BindView(R.id.loading)
	View waitingView;

	private TeamsRecyclerViewAdapter adapter;

	/**
	 * True while subscribed; onActivityCreated sets it before the first onResume, so onResume
	 * skips a register call that EventBus would reject as a duplicate.
	 */
	private boolean busRegistered;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teams_grid, container, false);
		// The action bar mode and title are set from the activity before the bindings exist, which
		// setupActionBarMode does not need.
		setupActionBarMode();
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Screen tracking fires only on a fresh creation, not when saved state is being restored.
		if (savedInstanceState == null) {
			SMApplicationCore.getInstance().trackScreen("Teams");
			SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Teams");
		}
		EventBus.getDefault().register(this);
		busRegistered = true;
		if(getResources().getBoolean(R.bool.tablet)) {
			setupRecyclerViewTablet();
		} else {
			setupRecyclerViewPhone();
		}
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Teams may still be loading here, in which case no adapter is set yet and
		// onTeamsLoadedEvent tries again.
		setupRecyclerAdapter();
		((HomeActivity) getActivity()).setupTabLayout(null, false, false);
	}

	private void setupRecyclerViewPhone() {
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
	}

	private void setupRecyclerViewTablet() {
		// Reuses the layout manager the recycler already has, so on tablets the column count comes
		// from that GridLayoutManager rather than from code here.
		final GridLayoutManager layoutManager = ((GridLayoutManager)recyclerView.getLayoutManager());
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!busRegistered) {
			EventBus.getDefault().register(this);
			busRegistered = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause unregisters and clears the flag so the next onResume subscribes again.
		EventBus.getDefault().unregister(this);
		busRegistered = false;
	}

	@Override
	public void setActionBarOptions(CharSequence mTitle) {

	}

	@Override
	public void setupActionBarMode() {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		bar.setTitle(R.string.teams);
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		Intent intent = new Intent(getActivity(), TeamActivity.class);
		intent.putExtra("team", (Parcelable) adapter.getItem(position));
		// Tablets start the activity without a transition. Phones share the tapped row's team
		// image with TeamActivity under the transition name from team_image_transition.
		if(getResources().getBoolean(R.bool.tablet)) {
			startActivity(intent);
		} else {
			View imageView = view.findViewById(R.id.img_team);
			ActivityOptionsCompat options = ActivityOptionsCompat.
					makeSceneTransitionAnimation(getActivity(), imageView, getString(R.string.team_image_transition));
			ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
		}
	}

	private void setupRecyclerAdapter() {
		// Events can arrive while the activity is finishing or detached, so the adapter is not
		// built then.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		final ArrayMap<String, Team> teamsMap = SMApplicationCore.getInstance().getTeams();
		// A missing or empty team map shows the loading view and leaves any existing adapter in
		// place until a later TeamsLoadedEvent calls this again.
		if (teamsMap == null || teamsMap.size() == 0) {
			waitingView.setVisibility(View.VISIBLE);
			return;
		}
		adapter = new TeamsRecyclerViewAdapter(getTeams());
		recyclerView.setAdapter(adapter);
		waitingView.setVisibility(View.GONE);
	}

	private ArrayList<Team> getTeams() {
		ArrayList<Team> teams = new ArrayList<Team>();
		for(Team team : SMApplicationCore.getInstance().getTeams().values()) {
			// Only primary teams are listed.
			if(team.isPrimaryTeam()) {
				teams.add(team);
			}
		}
		// Sorting uses String.compareTo, which is case-sensitive and goes by character code: Bears
		// sorts before Hawks, and a name starting with an uppercase letter comes before one
		// starting with a lowercase letter.
		Collections.sort(teams, (team1, team2) -> team1.getName().compareTo(team2.getName()));
		return teams;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamsLoadedEvent(final TeamsLoadedEvent event) {
		setupRecyclerAdapter();
	}
}
