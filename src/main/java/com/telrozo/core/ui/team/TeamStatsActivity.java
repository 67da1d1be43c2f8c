/*
 * Hosts TeamStatsFragment for one team, configured entirely from intent extras. The fragment
 * receives the team JSON, the team color and the Team parcelable. The action bar title uses the
 * team nickname, and both the action bar and the status bar use the team_color extra.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.UIUtils;

public class TeamStatsActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_team_stats);
    ButterKnife.bind(this);
    // Screen tracking and fragment creation happen only on first creation. After recreation the
    // FragmentManager restores the existing fragment, so adding another here would duplicate it.
    if (null == savedInstanceState) {
      SMApplicationCore.getInstance().trackScreen("Team Profile/Stats");
      SMApplicationCore.getInstance().trackFBScreen(this,"Team Profile/Stats");
      AnalyticsBuilder.trackFBScreenViewEvent("Team Profile/Stats");
      Fragment fragment = TeamStatsFragment.newInstance(getIntent().getStringExtra("my_team_json"),
          getIntent().getStringExtra("team_color"), (Team) getIntent().getExtras().getParcelable("team"));
      FragmentManager fm = getFragmentManager();

      FragmentTransaction ft = fm.beginTransaction();
      ft.replace(R.id.fragment_container, fragment, "content_fragment");
      ft.commit();
    }
    setupActionBarToolbar();
    setupActionBar();
  }

  private void setupActionBar() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // The team_stats string is formatted with the team_nick_name extra as its argument.
    getSupportActionBar().setTitle(getString(R.string.team_stats,getIntent().getStringExtra("team_nick_name")));
    getSupportActionBar().setBackgroundDrawable(
        new ColorDrawable(getTeamBaseColor(getIntent().getStringExtra("team_color"))));
  }

  @Override
  protected void setupStatusBarColor() {
    UIUtils.setStatusBarColor(this, getIntent().getStringExtra("team_color"));
  }
}
