/*
 * Single-fragment host for news search. It fills the container once and closes when Up is pressed.
 */
package com.telrozo.core.ui.news;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telrozo.core.R;

/**
 * News search screen: hosts NewsSearchFragment, which brings its own toolbar and search field.
 */
public class NewsSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // On recreation the framework restores the fragment with its saved query.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new NewsSearchFragment(), "content_fragment")
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply finishes, so the user returns to whichever screen opened search rather than to
        // a fixed parent.
        finish();
        return true;
    }
}
