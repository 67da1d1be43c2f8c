/*
 * Opens one news list screen chosen by the "news_type" extra. Type 2 shows the team Twitter
 * fragment and type 1 the team articles fragment, both for the user's team id, and any other type
 * shows a NewsFragment for that type. startNewsActivity builds the intent with the type, a title
 * and the ad unit id NewsAdUnitIdBuilder gives for that type.
 */
package com.telrozo.core.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.team.TeamArticlesFragment;
import com.telrozo.core.ui.team.TeamTwitterFragment;

public class NewsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);

        setContentView(R.layout.activity_news);

        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // The fragment is placed on every onCreate, recreation included, before the toolbar is set
        // up.
        fm.replace(R.id.fragment_container, createNewsFragment(getNewsType()));
        fm.commit();

        setupActionBarToolbar();
        setupActionBar();

    }


    private int getNewsType() {
        // A missing extra gives type 0, which falls to NewsFragment.
        return getIntent().getIntExtra("news_type", 0);
    }

    protected void setupActionBar() {
        String title = getIntent().getStringExtra("title");

        // The activity title falls back to "News" when the extra is empty, but the action bar
        // title below gets the extra as it is.
        setTitle(TextUtils.isEmpty(title) ? "News" : title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    private Fragment createNewsFragment(int type) {
        switch (type) {
            case 2:
                return TeamTwitterFragment.newInstance(this, getMyTeamId());
            case 1:
                return TeamArticlesFragment.newInstance(this, getMyTeamId());
            default:
                return NewsFragment.newInstance(this, true, type);
        }
    }

    private String getMyTeamId() {
        return SMApplicationCore.getMyTeamId();
    }

    public static void startNewsActivity(Activity activity, int newsType) {
        // Uses "News" as the title when the caller gives none.
        startNewsActivity(activity, newsType, "News");
    }

    public static void startNewsActivity(Activity activity, int newsType, String title) {
        Intent intent = new Intent(activity, NewsListActivity.class);
        intent.putExtra("news_type", newsType);
        intent.putExtra("title", title);
        // The ad unit id is derived from the same type number that picks the fragment.
        intent.putExtra("ad_unit_id", NewsAdUnitIdBuilder.create(activity, newsType));
        activity.startActivity(intent);
    }
}
