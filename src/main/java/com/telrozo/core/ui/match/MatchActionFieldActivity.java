/*
 * Hosts the match action field screen on a transparent window, choosing a tablet or phone layout
 * from a boolean resource. It reads a match event id and a serialized Match from the launching
 * intent and closes at once if either is missing. On the first creation only, it records screen
 * views and adds MatchActionFieldFragment2 to the container; after recreation the fragment manager
 * restores that fragment. getMatch exposes the kept Match to MatchContainer callers.
 */
package com.telrozo.core.ui.match;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.util.EdgeToEdgeUtils;

public class MatchActionFieldActivity extends Activity implements MatchContainer {

    private Match match;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Edge-to-edge is enabled only from API level 30 (Android R) up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            EdgeToEdgeUtils.enableEdgeToEdge(this);
        }

        if (getResources().getBoolean(R.bool.tablet))
            setContentView(R.layout.activity_match_action_field_tablet);
        else
            setContentView(R.layout.activity_match_action_field);

        ButterKnife.bind(this);

        int matchEventId = getIntent().getIntExtra("match_event_id", -1);
        match = (Match) getIntent().getSerializableExtra("match");

        // -1 is the default when the extra is absent, so it also marks a missing id.
        if (matchEventId == -1 || match == null) {
            finish();
            return;
        }

        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Action");
            // The name is "Live " when getMs equals "l" ignoring case, otherwise "Post
            // Match/Action".
            SMApplicationCore.getInstance().trackFBScreen(this, match.getMs().equalsIgnoreCase("l") ? "Live " : "Post Match/Action");
        }

        if (savedInstanceState == null) {
            Fragment fragment = MatchActionFieldFragment2.newInstance(matchEventId, false);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }

    }

    @Override
    public Match getMatch() {
        return match;
    }

}
