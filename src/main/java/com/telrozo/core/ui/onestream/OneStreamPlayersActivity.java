/*
 * Hosts the players fragment in the shared container. The fragment is added only on first creation
 * because the fragment manager restores it after recreation, and Up closes the screen.
 */
package com.telrozo.core.ui.onestream;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrozo.core.R;

/**
 * Source picker of One Stream: hosts OneStreamPlayersFragment, which brings its own toolbar.
 */
public class OneStreamPlayersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, OneStreamPlayersFragment.newInstance(), "content_fragment")
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes rather than navigating to a declared parent, so the user returns to
        // whichever screen opened this one.
        finish();
        return true;
    }
}
