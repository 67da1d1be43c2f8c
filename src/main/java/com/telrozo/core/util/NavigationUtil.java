/*
 * Static helpers that open the team, player and match screens, or start the match subscription
 * service, by building an explicit Intent with extras and starting it from the given context. Each
 * screen launcher then sends an analytics event through SMApplicationCore.trackFBEvent, with a
 * Bundle of the tap location and team or player names, and it does so after the start call. Teams
 * come from SMApplicationCore.getTeamById, and the team and player profile classes come from the
 * app module, so which profile screen opens is decided at runtime.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.service.MatchSubscriptionService;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.match.MatchPreviewActivity;

public class NavigationUtil {

    /**
     * The activity starts before the team lookup, so an unknown team_id still opens the screen,
     * and the analytics event is then logged without a team name.
     */
    public static void startTeamActivity(Context context, String team_id, String location) {
        // The target class is asked of the app module at call time, so each app can supply its own
        // team profile screen.
        Intent in = new Intent(context, SMApplicationCore.getInstance().getAppModule().getTeamProfileActivityClass());
        // The raw team id travels under the key MyTeam, and the receiving screen has to read that
        // exact key.
        in.putExtra("MyTeam", team_id);
        context.startActivity(in);

        // String.valueOf turns a null team_id into the text "null" before the lookup.
        Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(team_id));
        Bundle params = new Bundle();
        params.putString(AnalyticsBuilder.smParam_tap_location_key, location);
        params.putString(AnalyticsBuilder.smParam_name, team != null ? team.getTwoLineNameInOneLine() : null);
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_team_view, params);
    }

    public static void startPlayerActivity(Context context, Player player) {
        Intent playerIntent = new Intent(context,
                SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
        // The Parcelable cast selects the Parcelable overload of putExtra for the player.
        playerIntent.putExtra("player", (Parcelable) player);
        // The jumper text color extra is added only when the player has a non-empty team id.
        if (!TextUtils.isEmpty(player.getTeamId())) {
            playerIntent.putExtra("team_jumper_text_color", UIUtils.getTeamJumperTextColor(player.getTeamId()));
        }
        context.startActivity(playerIntent);
        Bundle params = new Bundle();
        // The tap location is always favourite here, whichever screen calls this.
        params.putString(AnalyticsBuilder.smParam_tap_location_key, "favourite");
        if (player != null) {
            params.putString(AnalyticsBuilder.smParam_name, player.getFullName());
        }
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, params);
    }

    /**
     * Hands the match id and subscription flag to MatchSubscriptionService as a started service,
     * and logs nothing.
     */
    public static void startMatchSubscriptionService(Context context, String matchID, Boolean isSubscribed) {
        Intent in = new Intent(context, MatchSubscriptionService.class);
        in.putExtra("match_id", matchID);
        in.putExtra("is_subscribed", isSubscribed);
        context.startService(in);
    }

    public static void startMatchActivity(Context context, Match match) {

        // A match state equal to s, ignoring case, opens MatchPreviewActivity, and any other value
        // opens MatchLiveActivity, so getMs() must not return null here.
        Class nextClass = match.getMs().equalsIgnoreCase("s") ? MatchPreviewActivity.class
                : MatchLiveActivity.class;

        // Both teams are looked up before launch and passed as extras, and their names are read
        // for analytics below, so a missing team is logged without a name.
        Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));

        Intent intent = new Intent(context, nextClass);
        intent.putExtra("match", match);
        // The team found from getH() goes under team_home and the one from getA() goes under
        // team_away, and either may be null.
        intent.putExtra("team_home", (Parcelable) homeTeam);
        intent.putExtra("team_away", (Parcelable) awayTeam);
        context.startActivity(intent);

        Bundle params = new Bundle();
        params.putString(AnalyticsBuilder.smParam_tap_location_key, "favourite");
        params.putString(AnalyticsBuilder.smParam_home_team, homeTeam != null ? homeTeam.getName() : null);
        params.putString(AnalyticsBuilder.smParam_away_team, awayTeam != null ? awayTeam.getName() : null);
        params.putString(AnalyticsBuilder.smParam_match_state, Utils.getFullMatchStateValue(match.getMs()));
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_match_view, params);
    }

    /**
     * Opens MatchLiveActivity whatever the match state, unlike startMatchActivity, and passes
     * whether the launch came from history.
     */
    public static void startMatchActivityWithId(Context context, Match match, boolean isFromHistory, String location) {

        Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));

        Intent intent = new Intent(context, MatchLiveActivity.class);
        intent.putExtra("match", match);
        intent.putExtra("team_home", (Parcelable) homeTeam);
        intent.putExtra("team_away", (Parcelable) awayTeam);
        intent.putExtra("from_history", isFromHistory);
        context.startActivity(intent);

        Bundle params = new Bundle();
        // A location of preview in any case is logged as pre match, and a null, empty or other
        // location is logged unchanged, so Preview becomes pre match while fixture stays fixture.
        String tapLocation =  (TextUtils.isEmpty(location) || !location.equalsIgnoreCase("preview"))
                ? location : "pre match";
        params.putString(AnalyticsBuilder.smParam_tap_location_key, tapLocation);
        params.putString(AnalyticsBuilder.smParam_home_team, homeTeam != null ? homeTeam.getName() : null);
        params.putString(AnalyticsBuilder.smParam_away_team, awayTeam != null ? awayTeam.getName() : null);
        params.putString(AnalyticsBuilder.smParam_match_state, Utils.getFullMatchStateValue(match.getMs()));
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_match_view, params);
    }
}
