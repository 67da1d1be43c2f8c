/*
 * Shows a fixed list of news display items, passed in the intent's "items" extra, in a
 * NewsFilteredListFragment, with the intent's "title" extra in the action bar. The analytics
 * screen events fire only on first creation, not when the activity is recreated from saved state.
 */
package com.telrozo.core.ui.news;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.video.NewsFilteredListFragment;

import java.util.List;

public class NewsFilteredListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Track screen views
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("News list");
            SMApplicationCore.getInstance().trackFBScreen(this, "Videos List");
            AnalyticsBuilder.trackFBScreenViewEvent("Videos List");
        }

        setContentView(R.layout.activity_news_filtered_list);
        ButterKnife.bind(this);

        setupActionBar();

        // A new fragment replaces the container on every onCreate, recreation included, and it is
        // given the same list from the intent.
        Fragment fragment = NewsFilteredListFragment.newInstance(createItemsList());
        FragmentTransaction fm = getFragmentManager().beginTransaction();
        fm.replace(R.id.fragment_container, fragment, "content_fragment");
        fm.commit();
    }

    private List<NewsDisplayItem> createItemsList() {
        // The extra must hold a serializable List of NewsDisplayItem; the cast does not check the
        // elements.
        return (List<NewsDisplayItem>) getIntent().getSerializableExtra("items");
    }

    private void setupActionBar() {
        setupActionBarToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
    }
}
