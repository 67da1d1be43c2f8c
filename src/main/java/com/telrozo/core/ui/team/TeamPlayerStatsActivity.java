/*
 * Screen that shows a team's player stat tables. It parses the team profile JSON from its intent
 * twice, once as a profile to look players up in and once as stats to fill a tabbed pager, and
 * colours its bars with the team colour when one is given. Stat fragments find players through
 * getPlayerBytId.
 */
package com.telrozo.core.ui.team;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.TeamStatsContainer;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.player.PlayerContainer;
import com.telrozo.core.util.UIUtils;

/**
 * A team's player stat tables, one tab per stat list, read from the team profile JSON in the
 * "my_team_json" extra and shown in the "team_color" colour. Players are looked up in the
 * profile's own squad first.
 */
public class TeamPlayerStatsActivity extends BaseActivity implements PlayerContainer {

    /**
     * Parsed once in onCreate; used by getPlayerBytId to look in the team's own squad first.
     */
    private MyTeam myTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_player_stats);
        setupActionBarToolbar();

        String json = getIntent().getStringExtra("my_team_json");
        String teamColor = getIntent().getStringExtra("team_color");
        // The same JSON is parsed again below for the stat tables.
        myTeam = Parser.parseMyTeam(json);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.players);
        TabLayout tabs = findViewById(R.id.tabs);
        // The bars keep their default colour when no team colour is passed.
        if (teamColor != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getTeamBaseColor(teamColor)));
            tabs.setBackgroundColor(getTeamBaseColor(teamColor));
        }

        // Tracked only on first creation, so a recreation does not count a second view.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Team Profile/Player Stats");
        }

        TeamStatsContainer stats = Parser.parseMyTeamStats(json);
        ViewPager pager = findViewById(R.id.pager);
        // When there is no stat data, the empty message shows and the pager gets no adapter, so
        // the tabs stay empty.
        if (stats == null || stats.getStatData() == null) {
            findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
            return;
        }
        // The layout mode comes from the tablet resource flag, and the label "team stats" is
        // passed along with the tables.
        pager.setAdapter(new PlayerStatsPagerAdapter(getSupportFragmentManager(), stats.getStatData(),
                stats.getPlayerStats(), getResources().getBoolean(R.bool.tablet), "team stats"));
        // Called after the adapter is set, so the tabs are built from its pages.
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void setupStatusBarColor() {
        String teamColor = getIntent().getStringExtra("team_color");
        if (teamColor != null) {
            UIUtils.setStatusBarColor(this, teamColor);
        }
    }

    @Override
    public Player getPlayerBytId(String playerId) {
        if (myTeam != null && myTeam.getPlayers() != null) {
            for (Player player : myTeam.getPlayers()) {
                if (playerId.equals(player.getId())) {
                    return player;
                }
            }
        }
        return SMApplicationCore.getInstance().getPlayerById(playerId);
    }
}
