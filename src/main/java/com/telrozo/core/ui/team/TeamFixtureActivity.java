/*
 * Shows a team's fixture list. The Team parcelable and the competition list come from the intent.
 * The action bar is titled and tinted from the team, and a FixtureListFragment for that team is
 * placed in the fixture container.
 */
package com.telrozo.core.ui.team;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.fixture.FixtureListFragment;
import com.telrozo.core.util.UIUtils;

import java.util.List;

public class TeamFixtureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_myteam_fixture);
		setupActionBarToolbar();

		if(savedInstanceState == null) {
			SMApplicationCore.getInstance().trackScreen("Team Profile/Fixture");
			SMApplicationCore.getInstance().trackFBScreen(this, "Team Profile/Fixture");
			AnalyticsBuilder.trackFBScreenViewEvent("Team Profile/Fixture");
		}

		// The team extra must be present, because its name, colour and id are read below without a
		// null check.
		Team team = getIntent().getParcelableExtra("team");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(team.getName() + " Fixture");
		setupActionBarColor(team.getTeamBaseColor());
		// Replacing rather than adding keeps only one fragment in the container, even when
		// onCreate runs again after a configuration change.
		FixtureListFragment fixtureListFragment = FixtureListFragment.newInstance(team.getId(), (List) getIntent().getSerializableExtra("competition_list"));
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fixture_container,  fixtureListFragment);
		fragmentTransaction.commit();
	}


	/**
	 * A null colour leaves the action bar's default background; if getTeamBaseColor throws for the
	 * given string, black is used instead.
	 */
	private void setupActionBarColor(String baseColor) {
		if (baseColor != null){
			try {
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getTeamBaseColor(baseColor)));
			} catch (Exception ignored) {
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getTeamBaseColor("#000000")));
			}
		}

	}

	/**
	 * Unlike onCreate, this method allows a missing team extra, in which case the status bar
	 * colour is left unchanged.
	 */
	@Override
	protected void setupStatusBarColor(){
		Team team = getIntent().getParcelableExtra("team");
		if (team != null) {
			UIUtils.setStatusBarColor(this, team.getTeamBaseColor());
		}

	}
}
