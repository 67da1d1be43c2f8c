/*
 * Launches the configure screen. On first creation every intent extra, including MyTeam, is passed
 * to OneStreamConfigureFragment.newInstance, and Up finishes the activity.
 */
package com.telrozo.core.ui.onestream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrozo.core.R;

/**
 * One Stream set-up: hosts OneStreamConfigureFragment, which brings its own toolbar. A team id
 * (extra "MyTeam") preselects that team's sources.
 */
public class OneStreamConfigureActivity extends AppCompatActivity {

    /**
     * Launcher helper. teamId may be null, in which case the extra holds null.
     */
    public static void startActivity(Activity activity, String teamId) {
        Intent intent = new Intent(activity, OneStreamConfigureActivity.class);
        intent.putExtra("MyTeam", teamId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        if (savedInstanceState == null) {
            // Only when there is no saved state, because the fragment manager restores the
            // fragment on recreation.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, OneStreamConfigureFragment.newInstance(getIntent().getExtras()), "content_fragment")
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
