/*
 * Screen that shows a browse target's full stat tables: it reads the browse entry from its intent,
 * titles the action bar with that entry's button text and hosts the paging fragment built from the
 * same entry.
 */
package com.telrozo.core.ui.stats;

import android.os.Bundle;

import com.telrozo.core.R;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseActivity;

/**
 * The full player or team stat tables behind a stats central browse button (extra "stats_data"),
 * one tab per table, with a player search.
 */
public class StatsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        setupActionBarToolbar();

        // The "stats_data" extra must hold a VisualStatStyles.TopBrowse, because the cast and the
        // title lookup below both rely on it.
        VisualStatStyles.TopBrowse statsData = (VisualStatStyles.TopBrowse) getIntent().getSerializableExtra("stats_data");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(statsData.getBrowseButtonText());

        // Runs only on first creation, because after a recreation the fragment manager restores
        // the existing "content_fragment" itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, StatsFullPagerFragment.newInstance(statsData), "content_fragment")
                    .commit();
        }
    }
}
