/*
 * Hosts the team screen, choosing a tablet or phone layout and fragment from the tablet resource
 * flag. The team comes from a parcelable "team" extra, or otherwise from a lookup of the "MyTeam"
 * id, and the activity finishes when that lookup finds nothing. The content fragment is placed on
 * first creation; on tablets it is placed again on every re-creation. Tablets also get a toolbar
 * with an up button and an empty title, while phones get window insets set up instead.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.EdgeToEdgeUtils;
import com.telrozo.core.util.UIUtils;

public class TeamActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        setContentView(isTablet ? R.layout.activity_team_tablet : R.layout.activity_team);
        ButterKnife.bind(this);

        // On phones a restored activity keeps the fragment the framework restores. On tablets the
        // fragment is replaced on every creation under the same tag.
        if (isTablet || savedInstanceState == null) {
            Team team = initTeam();

            // finish does not stop onCreate, so a team not found by id still reaches newInstance
            // as null.
            Fragment fragment = isTablet ? TeamFragmentTablet.newInstance(team) : TeamFragment.newInstance(team);

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, "content_fragment");
            fragmentTransaction.commit();
        }

        if (isTablet) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("");
            // Apply toolbar insets on Android 11+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The toolbar inset setup runs only from API level R upward.
                EdgeToEdgeUtils.setupToolbarInsets(findViewById(android.R.id.content), toolbar);
            }
        } else {
            // Setup window insets for team fragment
            setupWindowInsets();
        }
    }

    @Override
    protected void setupStatusBarColor() {
        // Only the "team" extra is read, so a team found through the "MyTeam" id does not color
        // the status bar.
        Team team = getIntent().getParcelableExtra("team");
        if (team != null) {
            // The intent may not carry the team extra
            UIUtils.setStatusBarColor(this, team.getTeamBaseColor(), .3f);
        }
    }

    private Team initTeam() {
        Team team;
        if (getIntent().hasExtra("team")) {
            team = getIntent().getParcelableExtra("team");
        } else {
            String myTeamId = getIntent().getStringExtra("MyTeam");
            team = SMApplicationCore.getInstance().getTeamById(myTeamId);

            // Unknown team id
            if (team == null) {
                // finish only schedules the close; the null team is still returned to onCreate.
                finish();
            }
        }

        return team;
    }
}
