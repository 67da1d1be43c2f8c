/*
 * Puts TeamSelectFragment into the shared fragment container on first creation only. The fragment
 * itself marks first run done, sets the result and finishes this activity.
 */
package com.telrozo.core.ui.onboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrozo.core.R;

/**
 * Onboarding screen that hosts TeamSelectFragment, where the user picks a team on first run.
 * The fragment brings its own toolbar, so the activity has no action bar of its own.
 */
public class TeamSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // On recreation the framework restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new TeamSelectFragment(), "content_fragment")
                    .commit();
        }
    }
}
