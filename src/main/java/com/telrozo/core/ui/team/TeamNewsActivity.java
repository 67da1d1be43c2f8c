/*
 * Screen that shows one team's articles or tweets, chosen by the "news_type" extra. It titles and
 * colours its bar from the Team in the "team" extra, and on first creation tracks the screen and
 * adds the matching list fragment. The status bar takes the same team colour.
 */
package com.telrozo.core.ui.team;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.UIUtils;

/**
 * All articles (extra "news_type" 1) or all tweets (2) of the team in the "team" extra, in the
 * team's colours.
 */
public class TeamNewsActivity extends BaseActivity {

    /**
     * The values accepted for the "news_type" extra.
     */
    public static final int ARTICLES = 1;
    public static final int TWEETS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);
        setupActionBarToolbar();

        // The team extra is needed, because its name, colour and id are used without a null check.
        Team team = getIntent().getParcelableExtra("team");
        // Any value other than TWEETS gives articles, including a missing extra, so a news_type of
        // 5 shows articles.
        int newsType = getIntent().getIntExtra("news_type", ARTICLES);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(team.getNickName() + " " + getString(newsType == TWEETS ? R.string.title_twitter : R.string.title_latest_news));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getTeamBaseColor(team.getTeamBaseColor())));

        // Screen tracking and adding the fragment happen only on first creation, so a rotation
        // neither counts a second view nor stacks a second fragment.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen(newsType == TWEETS ? "Team Profile/Twitter" : "Team Profile/News");
            Fragment fragment = newsType == TWEETS
                    ? TeamTwitterFragment.newInstance(this, team.getId())
                    : TeamArticlesFragment.newInstance(this, team.getId());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, "content_fragment")
                    .commit();
        }
    }

    @Override
    protected void setupStatusBarColor() {
        // Reads the extra again itself and leaves the status bar untouched when there is no team.
        Team team = getIntent().getParcelableExtra("team");
        if (team != null) {
            UIUtils.setStatusBarColor(this, team.getTeamBaseColor());
        }
    }
}
