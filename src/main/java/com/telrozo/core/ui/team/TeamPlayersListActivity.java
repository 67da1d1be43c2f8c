/*
 * Screen that shows the whole squad of the Team in its "team" extra, titled and coloured after
 * that team, by hosting the same squad fragment that the tablet profile uses.
 */
package com.telrozo.core.ui.team;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.UIUtils;

/**
 * The whole squad of the team in the "team" extra; a tap opens the player's profile.
 */
public class TeamPlayersListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);
        setupActionBarToolbar();

        // The team extra is needed, because its name and colour are used without a null check.
        Team team = getIntent().getParcelableExtra("team");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(team.getNickName() + " " + getString(R.string.players));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getTeamBaseColor(team.getTeamBaseColor())));

        // Only on first creation: this avoids counting the screen again and adding a second
        // fragment after a recreation.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Players");
            // Uses the framework fragment manager rather than the support one, because
            // TeamPlayersListTabFragment is an android.app.Fragment, as TeamPagerAdapter's getItem
            // return type shows.
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, TeamPlayersListTabFragment.newInstance(team), "content_fragment")
                    .commit();
        }
    }

    @Override
    protected void setupStatusBarColor() {
        // Leaves the status bar as it is when the intent carries no team.
        Team team = getIntent().getParcelableExtra("team");
        if (team != null) {
            UIUtils.setStatusBarColor(this, team.getTeamBaseColor());
        }
    }
}
