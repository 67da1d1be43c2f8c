/*
 * Shows one team's stats screen from a team JSON string and a team colour kept in the fragment
 * arguments. After the activity is created, setupViews parses the JSON twice, once into the team
 * and once into its player stats. It uses the results to choose between an empty state, a
 * top-three-players strip or a plain players header. It then appends one view per team info item,
 * coloured with either the argument colour or a night-mode link colour. Tapping a top player opens
 * that player's profile and logs an analytics event, and the players-stats link opens
 * TeamPlayerStatsActivity with the same JSON and colour.
 */
package com.telrozo.core.ui.team;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.TeamStatsContainer;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import timber.log.Timber;

public class TeamStatsFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.top_three_players)
    View topThreePlayersView;

    @BindView(R.id.player_stats_container)
    View playersStatsContainer;

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.players_stats_link)
    View playersStatsLink;

    @BindView(R.id.stats_header)
    View statsHeader;

    @BindView(R.id.empty_players_stats)
    TextView emptyState;

    @BindView(R.id.top_container)
    NestedScrollView topContainer;

    @BindView(R.id.players_header)
    View playersHeader;

    @BindView(R.id.header)
    View topPlayersHeader;

    /**
     * Taken from the parent container in onCreateView; setupViews reads night mode and colour
     * resources through it, so it must be set before onActivityCreated runs.
     */
    private Context context;
    /**
     * Player stats parsed from the same JSON as the team; it only decides whether the players
     * header is shown when there are no top three players.
     */
    private TeamStatsContainer teamStatsContainer;

    /**
     * Packs the three values under the keys that setupViews and onClick read back, so renaming a
     * key here means renaming it there too. The team is read only when there are no top three
     * players but there are player stats.
     */
    public static Fragment newInstance(String myTeamJson, String teamColor, Team team) {
        TeamStatsFragment teamStatsFragment = new TeamStatsFragment();

        Bundle args = new Bundle();
        args.putString("my_team_json", myTeamJson);
        args.putString("team_color", teamColor);
        args.putParcelable("team", team);
        teamStatsFragment.setArguments(args);

        return teamStatsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_team_stats, container, false);

        // Fills the @BindView fields from the inflated view; every later use of those fields
        // depends on this having run.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs once the view exists and its bindings are filled, both of which setupViews needs.
        setupViews();
    }

    private void setupViews() {
        String teamJson = getArguments().getString("my_team_json");
        // When parseMyTeam returns null the screen shows only the empty state; the stats result
        // can be null on its own and is checked separately.
        MyTeam myTeam = Parser.parseMyTeam(teamJson);
        teamStatsContainer = Parser.parseMyTeamStats(teamJson);
        if (myTeam == null) {
            // Returning early leaves the players-stats link without a click listener and the
            // container without feed items.
            emptyState.setVisibility(View.VISIBLE);
            topContainer.setVisibility(View.GONE);
            return;
        }

        // Three outcomes. No top players but some player stats shows the players header titled
        // with the team name. No top players and no stats hides both the stats container and its
        // header. Top players present shows the three-player strip with its own title and hides
        // the players header.
        if (myTeam.getTopThreePlayers() == null || Utils.isEmpty(myTeam.getTopThreePlayers().getPlayers())) {
            if (teamStatsContainer != null && !Utils.isEmpty(teamStatsContainer.getPlayerStats())) {
                Team team = getArguments().getParcelable("team");
                // String.format fills the formatted_players string with the name of the team
                // passed as an argument.
                setupSectionHeader(playersHeader, String.format(getString(R.string.formatted_players), team.getName()));
            } else {
                playersStatsContainer.setVisibility(View.GONE);
                playersHeader.setVisibility(View.GONE);
            }
        } else {
            topThreePlayersView.setVisibility(View.VISIBLE);
            playersHeader.setVisibility(View.GONE);
            setupSectionHeader(topPlayersHeader, myTeam.getTopThreePlayers().getTitle());
            setupTeamTopThreePlayer(myTeam.getTopThreePlayers());
        }

        String teamColor;
        // In night mode the argument colour is replaced by the dark link colour as a six-digit hex
        // string: masking with 0xffffff drops the alpha byte, so 0xFF336699 becomes #336699.
        if (UIUtils.isNightModeOn(context)) {
            teamColor = String.format("#%06x", context.getResources().getColor(R.color.blue_link_dark) & 0xffffff);
        } else {
            teamColor = getArguments().getString("team_color");
        }
        for (VisualStatStyles.BaseFeedItem baseFeedItem : myTeam.getTeamInfoItems()) {
            // The same colour string goes into both colour parameters; items for which
            // getViewForFeedItem returns null are skipped.
            View feedItem = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), container, baseFeedItem, null, false, SMApplicationCore.getScreenWidth(), false, false, teamColor, teamColor, null);
            if (feedItem != null) {
                container.addView(feedItem);
            }
        }

        // Only the players-stats link is wired here; onClick checks the id, so any other view
        // passed to it does nothing.
        playersStatsLink.setOnClickListener(this);
    }

    /**
     * Sets the background and text of the child with id text inside a header view; both the
     * players header and the top-players header are filled this way.
     */
    private void setupSectionHeader(View headerView, String text) {
        TextView textView = headerView.findViewById(R.id.text);
        textView.setBackgroundColor(getResources().getColor(R.color.section_header_background));
        textView.setText(text);
    }

    /**
     * Fills the three fixed slots player1, player2 and player3 with list entries 0, 1 and 2.
     */
    private void setupTeamTopThreePlayer(VisualStatStyles.StandardPlayerItem playerStandardItem) {
        if (playerStandardItem == null || Utils.isEmpty(playerStandardItem.getPlayers())) {
            return;
        }
        setupTopPlayerImageItem(topThreePlayersView, R.id.player1, playerStandardItem, 0);
        setupTopPlayerImageItem(topThreePlayersView, R.id.player2, playerStandardItem, 1);
        setupTopPlayerImageItem(topThreePlayersView, R.id.player3, playerStandardItem, 2);
    }

    /**
     * Takes the entry at playerNumber and resolves it to a full Player and that player's Team
     * through the application. It then fills the slot's thumbnail, two-line first and last names,
     * score text and team abbreviation. The entry is cast to PlayerTop without a check.
     */
    private void setupTopPlayerImageItem(View rootView, int resourceId, final VisualStatStyles.StandardPlayerItem myTeam, int playerNumber) {
        try {
            VisualStatStyles.PlayerTop myTeamPlayer = (VisualStatStyles.PlayerTop) myTeam.getPlayers().get(playerNumber);
            final Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(myTeamPlayer.getPlayerId()));
            Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
            View playerImageItem = rootView.findViewById(resourceId);
            // The lambda captures this slot's player, so each slot opens its own profile.
            playerImageItem.setOnClickListener(view -> startPlayerProfileActivity(player));
            ImageView imageView = playerImageItem.findViewById(R.id.img_player);
            PlayerImageManager.getInstance().loadThumbnail(imageView, player);
            TextView firstName = playerImageItem.findViewById(R.id.txt_player_first_name);
            firstName.setText(UIUtils.setupTwoLinePlayerName(player.getFirstName()));
            TextView lastName = playerImageItem.findViewById(R.id.txt_player_last_name);
            lastName.setText(UIUtils.setupTwoLinePlayerName(player.getLastName()));
            TextView score = playerImageItem.findViewById(R.id.txt_player_score);
            score.setText(myTeamPlayer.getText());
            TextView teamName = playerImageItem.findViewById(R.id.txt_player_team_name);
            teamName.setText(team.getAbbreviation());
        } catch (Exception e) {
            // Any failure is logged and leaves this slot as the layout had it, while the other
            // slots are still filled. Examples are fewer than three entries making get(2) throw,
            // or a lookup returning a null player or team.
            Timber.e(e, "Error constructing player");
        }
    }

    private void startPlayerProfileActivity(Player player) {
        // The profile activity class is supplied by the app module rather than named here.
        final Intent intent = new Intent(getActivity().getApplicationContext(),
                SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
        intent.putExtra("player", (Parcelable) player);
        getActivity().startActivity(intent);

        // The analytics event is sent after the activity starts, with the tap location fixed to
        // team stats and the player's full name added only when a player is present.
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "team stats");
        if(player != null) {
            bundle.putString(AnalyticsBuilder.smParam_name, player.getFullName());
        }
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.players_stats_link) {
            Intent playersStatsIntent = new Intent(getActivity(), TeamPlayerStatsActivity.class);
            playersStatsIntent.putExtra("my_team_json", getArguments().getString("my_team_json"));
            // This passes the team_color argument as given, not the night-mode colour computed in
            // setupViews.
            playersStatsIntent.putExtra("team_color", getArguments().getString("team_color"));
            getActivity().startActivity(playersStatsIntent);
        }
    }
}
