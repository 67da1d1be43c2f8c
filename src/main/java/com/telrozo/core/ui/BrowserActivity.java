/*
 * onCreate sets the layout, the toolbar, an empty title and the team colour, then adds
 * BrowserFragment only on first creation. The team is looked up twice: in setupStatusBarColor,
 * called from BaseActivity.onCreate, and again after the layout. Each lookup reads "team_id" and
 * asks SMApplicationCore. Back first steps through the fragment's history.
 */
package com.telrozo.core.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.UIUtils;

/**
 * Opens the link in the "remote_item_url" extra in an in-app BrowserFragment; the toolbar takes
 * the colour of the team in "team_id" when there is one.
 */
public class BrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);
        setupActionBarToolbar();
        // Relies on activity_toolbar_container holding R.id.toolbar; otherwise there is no support
        // action bar to configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        Team team = getTeam();
        if (team != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getTeamBaseColor(team.getTeamBaseColor())));
        }

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container,
                            BrowserFragment.newInstance(getIntent().getStringExtra("remote_item_url"), null),
                            "content_fragment")
                    .commit();
        }
    }

    @Override
    protected void setupStatusBarColor() {
        Team team = getTeam();
        if (team != null) {
            UIUtils.setStatusBarColor(this, team.getTeamBaseColor());
        }
    }

    private Team getTeam() {
        String teamId = getIntent().getStringExtra("team_id");
        // A team id not found by getTeamById gives null, and the default colours stay.
        return teamId == null ? null : SMApplicationCore.getInstance().getTeamById(teamId);
    }

    @Override
    public void onBackPressed() {
        BrowserFragment fragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("content_fragment");
        // goBack returning false means the fragment has nothing to go back to, so the screen
        // closes; the up arrow lands here too.
        if (fragment == null || !fragment.goBack()) {
            super.onBackPressed();
        }
    }
}
