package com.telrozo.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.telrozo.core.R;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.ui.tips.UserSelectionTip;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class SettingsManager {

    /**
     * Returns null only when context is null. Callers other than setCompetitionId, setPollItem and
     * getChannelSubscriptions use the result directly, so they need a non-null context.
     */
    private static SharedPreferences getSharedPreferences(Context context) {

        if (context == null) {
            return null;
        }

        // Every accessor in this class reads and writes this one private preferences file, whose
        // name comes from a string resource. Two keys with the same name anywhere in the class
        // would overwrite each other.
        return context.getSharedPreferences(
                context.getString(R.string.preferences_key), Context.MODE_PRIVATE);

    }

    /**
     * Set clean up state completion.
     */
    public static void setCleanUpDone(Context context, boolean cleanupDone) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("clean_up_done", cleanupDone).apply();
    }

    /**
     * Check whether clean up is done.
     */
    public static boolean isCleanUpDone(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getBoolean("clean_up_done", Boolean.FALSE);
    }

    /**
     * Stores the last competitionId accessed by ladder index.
     */
    public static void setLadderIndexCompetitionId(Context context, String competitionId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("ladder_index_competition_id", competitionId).apply();
    }

    /**
     * Returns the last accessed competitionId from Ladder Index.
     *
     * @return null if doesn't exists
     */
    public static String getLadderIndexCompetitionId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("ladder_index_competition_id", null);
    }

    /**
     * store competition id for accessing later
     */
    public static void setCompetitionId(Context context, String id) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null) {
            return;
        }

        // The timestamp is written before the id, each in its own apply(). getCompetitionId
        // measures its one-day window from this value.
        setCompetitionIdTimestamp(context, System.currentTimeMillis());

        sp.edit().putString("competition_id", id).apply();
    }

    /**
     * Get competition id can be stored for one day only, if one day expired return null else return competition_id
     *
     * @param context Application context
     * @return Return null if there is no competition id or has been cleared.
     */
    public static String getCompetitionId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        // 86400000 ms is 24 h × 60 min × 60 s × 1000 ms. If no timestamp was ever stored, the
        // default of 0 makes the difference huge, so the id counts as expired and null is
        // returned.
        if (System.currentTimeMillis()
                - getCompetitionIdTimestamp(context) < Constants.H24) {

            return sp.getString("competition_id", null);
        } else {

            return null;
        }
    }

    /**
     * Set the timestamp for competition id
     *
     * @param context   Application context
     * @param timestamp time stamp in milli seconds
     */
    public static void setCompetitionIdTimestamp(final Context context,
                                                 final long timestamp) {
        SharedPreferences sp = getSharedPreferences(context);

        sp.edit()
                .putLong("competition_id_timestamp", timestamp)
                .apply();
    }

    /**
     * Retrieves the competition id time stamp from the preferences
     *
     * @param context Application context
     * @return timestamp in milliseconds
     */
    public static long getCompetitionIdTimestamp(final Context context) {
        // Defaults to 0 when unset, which getCompetitionId treats as expired.
        return getSharedPreferences(context).getLong(
                "competition_id_timestamp", 0);
    }

    /**
     * store Teams team id for accessing later
     */
    public static void setMyTeamId(Context context, String id) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("MyTeam", id).apply();
    }

    /**
     * get user's team id
     *
     * @return null if doesn't exists
     */
    public static String getMyTeamId(Context context) {
        // The same key may hold an int instead of a String. getString then throws, and the catch
        // reads it as an int. If the key is missing, getString simply returns null and no
        // exception is raised.
        SharedPreferences sp = getSharedPreferences(context);
        String id;
        try {
            id = sp.getString("MyTeam", null);
        } catch (Exception e) {
            // the stored value can be an int
            id = String.valueOf(sp.getInt("MyTeam", 0));
            // Writes the int back as a String, so later reads take the normal path without the
            // exception.
            setMyTeamId(context, id); // overwrite
        }

        return id;
    }

    /**
     * store ladder index for accessing later
     */
    public static void setLadderIndex(Context context, int index) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putInt("ladder_index", index).apply();
    }

    /**
     * Absolute last index for the default ladder in a series.
     *
     * @return 0 if doesn't exists
     */
    public static int getLadderIndex(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getInt("ladder_index", 0);
    }

    /**
     * store ladder sort index for accessing later
     */
    public static void setLadderSortIndex(Context context, int index) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putInt("ladder_sort_index", index).apply();
    }

    /**
     * Absolute last index for the ladder sort.
     *
     * @return 0 if doesn't exists
     */
    public static int getLadderSortIndex(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getInt("ladder_sort_index", 0);
    }

    /**
     * Store last head to head team id of team one spinner
     */
    public static void setHeadToHeadTeam1(Context context, String teamId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("team1", teamId).apply();
    }

    /**
     * Get last opened head to head team of team one
     *
     * @return Null if doesn't exists
     */
    public static String getHeadToHeadTeam1(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("team1", null);
    }

    /**
     * Store last head to head team id of team two spinner
     */
    public static void setHeadToHeadTeam2(Context context, String teamId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("team2", teamId).apply();
    }

    /**
     * Get last opened head to head team of team two
     *
     * @return Null if doesn't exists
     */
    public static String getHeadToHeadTeam2(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("team2", null);
    }

    /**
     * Store last head to head player id of player one spinner
     */
    public static void setHeadToHeadPlayer1(Context context, String playerId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("player1", playerId).apply();
    }

    /**
     * Get last opened head to head player of player one
     *
     * @return Null if doesn't exists
     */
    public static String getHeadToHeadPlayer1(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("player1", null);
    }

    /**
     * Store last head to head player id of player two spinner
     */
    public static void setHeadToHeadPlayer2(Context context, String playerId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("player2", playerId).apply();
    }

    /**
     * Get last opened head to head player id of player two
     *
     * @return Null if doesn't exists
     */
    public static String getHeadToHeadPlayer2(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("player2", null);
    }

    /**
     * store Region for accessing later
     */
    public static void setTVRegion(Context context, String region) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("Region", region).apply();
    }

    /**
     * get Region code
     *
     * @return null if doesn't exists
     */
    public static String getTVRegion(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("Region", null);
    }

    /**
     * store Region name for accessing later
     */
    public static void setTVRegionName(Context context, String region) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("tv_gerion_name", region).apply();
    }

    /**
     * get Region name
     *
     * @return null if doesn't exists
     */
    public static String getTVRegionName(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("tv_gerion_name", null);
    }

    /**
     * Store official logos / fixture logos preference
     *
     * @param useOfficial True if use official logos
     */
    public static void setUseOfficialLogos(Context context, boolean useOfficial) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("use_official_logos", useOfficial).apply();
    }

    /**
     * Check whether to use official logos
     *
     * @return True if use official logos.
     */
    public static boolean isUseOfficialLogos(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        // The fallback comes from a boolean resource, so the default can differ per build while a
        // stored choice still wins.
        return sp.getBoolean("use_official_logos",
                context.getResources().getBoolean(
                        R.bool.use_official_team_logo_default));
    }

    /**
     * Store live refresh period in seconds
     */
    public static void setLiveRefreshPeriod(Context context, int refreshPeriod) {
        SharedPreferences sp = getSharedPreferences(context);

        sp.edit()
                .putInt("live_refresh_period", refreshPeriod)
                .apply();
    }

    /**
     * Get live refresh time period
     *
     * @return Return 60 if value not exists.
     */
    public static int getLiveRefreshPeriod(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getInt("live_refresh_period",
                60);
    }

    /**
     * Store quickscore refresh period in seconds
     */
    public static void setQuickScoreRefreshPeriod(Context context, int refreshPeriod) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putInt("quickscore_refresh_period", refreshPeriod).apply();
    }

    /**
     * Get quickscore refresh time period
     *
     * @return Return 60 if value not exists.
     */
    public static int getQuickScoreRefreshPeriod(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getInt("quickscore_refresh_period", 60);
    }

    /**
     * Get Filtered News providers
     * NOTE: Returns an empty array list if does not exists
     */
    public static ArrayList<Integer> getFilteredNewsProviders(Context context) {
        // The list is stored as a count under "FilteredProviders" plus one key per entry,
        // "FilteredProvider0" up to "FilteredProvider(n-1)". Reads stop at the count, so entries
        // left over from a longer earlier list are ignored.
        SharedPreferences sp = getSharedPreferences(context);

        int providerCount = sp.getInt("FilteredProviders", 0);
        ArrayList<Integer> providers = new ArrayList<>();
        for (int i = 0; i < providerCount; i++) {
            // A missing entry below the count reads as 0.
            providers.add(sp.getInt("FilteredProvider" + i, 0));
        }

        return providers;
    }

    /**
     * Store filtered providers for news
     */
    public static void setFilteredNewsProviders(Context context,
                                                ArrayList<Integer> filteredProviders) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        // The count and all entries go into one editor and one apply(), so they are written
        // together. Passing null for the list throws here.
        editor.putInt("FilteredProviders", filteredProviders.size());
        int countItems = 0;
        for (int item : filteredProviders) {
            // Storing [7, 9] writes FilteredProviders=2, FilteredProvider0=7 and
            // FilteredProvider1=9.
            editor.putInt("FilteredProvider" + (countItems++), item);
        }

        editor.apply();
    }

    /**
     * Store home activity id
     */
    public static void setHomeActivityId(Context context,
                                         String id) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("HomeActivityIdentifier", id).apply();
    }

    /**
     * Get home activity id
     *
     * @return Returns news , if nothing stored
     */
    public static String getHomeActivityId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("HomeActivityIdentifier", "news");
    }

    /**
     * store default competition id
     */
    public static void setDefaultCompetitionId(Context context, String competitionId) {
        SharedPreferences sp = getSharedPreferences(context);

        sp.edit().putString("default_competition_id", competitionId).apply();
    }

    /**
     * get default competition id
     *
     * @return null if doesn't exists
     */
    public static String getDefaultCompetitionId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("default_competition_id", null);
    }

    /**
     * Returns stored channel subscription in an ArrayList.
     *
     * @return Null or an array list without data if does not exists.
     */
    public static ArrayList<String> getChannelSubscriptions(Context context) {
        // This is the only list getter that checks the context first. It returns null for a null
        // context and an empty list when nothing is stored.
        if (context == null) return null;
        SharedPreferences sp = getSharedPreferences(context);
        int channelsCount = sp.getInt("Channels", 0);
        ArrayList<String> channelsList = new ArrayList<>();
        for (int i = 0; i < channelsCount; i++) {
            // A missing entry below the count reads as an empty string.
            channelsList.add(sp.getString("Channel" + i, ""));
        }

        return channelsList;

    }

    /**
     * Set channel subscriptions in SharedPreferences.
     *
     * @param channelsList Array list of channels, which are to be stored.
     */
    public static void setChannelSubscriptions(Context context,
                                               ArrayList<String> channelsList) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        // Uses the same count-plus-indexed-keys layout as the news providers, with "Channels" and
        // "Channel0" to "Channel(n-1)".
        editor.putInt("Channels", channelsList.size());
        int countChannels = 0;
        for (String item : channelsList) {
            editor.putString("Channel" + (countChannels++),
                    item);
        }

        editor.apply();
    }

    /**
     * Clears the channel subsctiptions from the sharedPreferences.
     */
    public static void clearChannelSubscriptions(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        // The number of entries is taken from what is stored before any removal. Keys
        // "Channel0" up to "Channel(count-1)" and the count key are removed, all in one apply().
        int channels = getChannelSubscriptions(context).size();
        for (int i = 0; i < channels; i++) {
            editor.remove("Channel" + i);
        }
        editor.remove("Channels");

        editor.apply();
    }

    /**
     * Store The index of score widget
     */
    public static void setWidgetItemIndex(Context context, int widgetId, int index) {
        SharedPreferences sp = getSharedPreferences(context);
        // The widget id is appended directly to the key, so each widget gets its own entry. For
        // example, widget 12 uses "widget_score_match_id12".
        sp.edit().putInt("widget_score_match_id" + widgetId, index).apply();
    }

    /**
     * get the stored index of score widget with specified id
     *
     * @return 0 if doesn't exists
     */
    public static int getWidgetItemIndex(Context context, int widgetId) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getInt("widget_score_match_id" + widgetId, 0);
    }

    /**
     * remove the stored index of score widget with specified id
     */
    public static void removeWidgetItemIndex(Context context, int widgetId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().remove("widget_score_match_id" + widgetId).apply();
    }

    /**
     * store splash image for caching
     */
    public static void setSplashImage(Context context, String splashImage) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("image_splash", splashImage).apply();
    }

    /**
     * get splash image
     *
     * @return null if doesn't exists
     */
    public static String getSplashImage(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString("image_splash", null);
    }

    /**
     * store sponsor lineups image for caching
     */
    public static void setSponsorLineupsImage(Context context, String image) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("image_sponsor_lineups", image).apply();
    }

    /**
     * get sponsor lineups image
     *
     * @return null if doesn't exists
     */
    public static String getSponsorLineupsImage(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("image_sponsor_lineups", null);
    }

    /**
     * store sponsor worm image for caching
     */
    public static void setSponsorWormImage(Context context, String image) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("image_sponsor_worm", image).apply();
    }

    /**
     * get sponsor worm image
     *
     * @return null if doesn't exists
     */
    public static String getSponsorWormImage(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("image_sponsor_worm", null);
    }

    /**
     * Store light color sponsor lineups image to show on light background.
     *
     * @param imageFilePath light image file url
     */
    public static void setSponsorLineupsImageLight(Context context, String imageFilePath) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("sponsor_lineups_light", imageFilePath).apply();
    }

    /**
     * Return light color sponsor lineups image to show on light background.
     *
     * @return null if doesn't exists
     */
    public static String getSponsorLineupsImageLight(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getString("sponsor_lineups_light", null);
    }

    public static void setRemoteTabNavigationItems(Context context,
                                                   List<SettingsResponse.RemoteTabNavigationItem> tabNavigationItems) {
        // A null or empty list returns without writing, so any previously stored list stays in
        // place.
        if (Utils.isEmpty(tabNavigationItems)) {
            return;
        }

        SharedPreferences sp = getSharedPreferences(context);
        try {
            // On a serialization failure the error is logged and nothing is written.
            String json = LoganSquare.serialize(tabNavigationItems);
            sp.edit().putString("remote_items_json", json).apply();
        } catch (IOException e) {
            Timber.e(e, "Can't serialize");
        }
    }

    public static List<SettingsResponse.RemoteTabNavigationItem> getRemoteTabNavigationItems(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        String json = sp.getString("remote_items_json", null);

        // Returns null both when nothing is stored and when an empty string is stored.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {

            List<SettingsResponse.RemoteTabNavigationItem> returnList = new ArrayList<>();
            List<SettingsResponse.RemoteTabNavigationItem> items = LoganSquare.parseList(json, SettingsResponse.RemoteTabNavigationItem.class);

            // Region restrictions are checked on every read, not when saving. A stored list can
            // therefore return different items if the allowed region changes.
            for (SettingsResponse.RemoteTabNavigationItem item : items) {
                if (Utils.checkIsRegionAllowed(item.getRestrictions())) {
                    returnList.add(item);
                }
            }
            return returnList;

        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /**
     * Flag for showing the fixture advertisement.
     */
    public static void setFixtureAdsVisible(Context context, boolean flag) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("is_fixture_ads_visible", flag).apply();
    }

    /**
     * True if fixture ads is visible other wise returns false.
     */
    public static boolean isFixtureAdsVisible(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean("is_fixture_ads_visible", false);
    }

    /**
     * Set true if the fixture is initially loaded.
     */
    public static void setFixtureInitialLoaded(Context context, boolean flag) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("is_fixture_first_load", flag).apply();
    }

    /**
     * True if the fixture is initially loaded other wise returns false
     */
    public static boolean isFixtureInitialLoaded(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean("is_fixture_first_load", false);
    }

    /**
     * Set true if the fixture snackbar is initialized for the first time for the session.
     */
    public static void setFixtureShownSnackbarInSession(Context context, boolean flag) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("fixture_snackbar_shown", flag).apply();
    }

    /**
     * True if the fixture snackbar is initialized for the first time for the session
     */
    public static boolean isFixtureShownSnackbarInSession(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean("fixture_snackbar_shown", false);
    }

    /**
     * Stored the competition id for fixture notification.
     */
    public static void setFixtureNotificationCompetitionId(Context context, String competitionId) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("fixture_notification_competition_id", competitionId).apply();
    }

    /**
     * Returns fixture notification competition id
     *
     * @return null if vacant.
     */
    public static String getFixtureNotificationCompetitionId(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString("fixture_notification_competition_id", null);
    }

    /**
     * Stores the title fixture notification.
     */
    public static void setFixtureNotificationTitle(Context context, String title) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("fixture_notification_title", title).apply();
    }

    /**
     * Returns the stored fixture notification title.
     *
     * @return null if vacant.
     */
    public static String getFixtureNotificationTitle(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString("fixture_notification_title", null);
    }

    /**
     * Stores subtitle for fixture notification
     */
    public static void setFixtureNotificationSubTitle(Context context, String subTitle) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("fixture_notification_subtitle", subTitle).apply();
    }

    /**
     * Returns the stored subtitle for the notification.
     *
     * @return null if vacant
     */
    public static String getFixtureNotificationSubTitle(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString("fixture_notification_subtitle", null);
    }

    /**
     * Store sources for which the one stream connection to be establised.
     *
     * @param stringSet sources against which one stream connection to be reconnected.
     */
    public static void setOneStreamSourceSet(Context context, Set<String> stringSet) {
        SharedPreferences sp = getSharedPreferences(context);
        // The set is copied before storing, so later changes by the caller to its own set do not
        // touch the stored copy.
        sp.edit().putStringSet("one_stream_source_set", new ArraySet<>(stringSet)).apply();
    }

    /**
     * Returns set of sources for which one stream to be used.
     *
     * @return sources.
     */
    public static Set<String> getOneStreamSourceSet(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        // The set returned by SharedPreferences must not be modified, so a mutable copy is
        // returned. An empty set is returned when the key is missing.
        return new ArraySet<>(sp.getStringSet("one_stream_source_set", new ArraySet<>()));
    }

    /**
     * Sets the first run is complete.
     */
    public static void setFirstRunDone(Context context) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putBoolean("is_first_run_done_", Boolean.TRUE).apply();
    }

    /**
     * Returns ture if first run done else false.
     */
    public static boolean isFirstRunDone(Context context) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(
                "is_first_run_done_", false);
    }

    /**
     * Sets the first tips screen complete.
     */
    public static void setFirstTipsDone(Context context) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putBoolean("is_first_tips_done_", Boolean.TRUE).apply();
    }

    /**
     * Returns true if the first run in tips is already done, else returns false.
     */
    public static boolean isFirstTipsDone(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(
                "is_first_tips_done_", false);
    }

    /**
     * Sets true if the match player stats shown.
     */
    public static void setMatchPlayerStatsSettingsMsgShown(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putBoolean("match_player_stats_msg_shown", Boolean.TRUE).apply();
    }

    /**
     * Returns true if match player stats settings msg is shown.
     */
    public static boolean isMatchPlayerStatsSettingsMsgShown(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean("match_player_stats_msg_shown", false);
    }

    /**
     * Updates the match subscription status on shared preference
     */
    public static void updateMatchSubscribed(Context context, String matchId, boolean subscribe) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // This works on the copy returned by getMatchSubscribed, and the whole updated set is
        // written back. Adding an id that is already present, or removing one that is absent,
        // leaves the set unchanged.
        Set<String> matchesSubscribed = getMatchSubscribed(context);

        if (subscribe) {
            matchesSubscribed.add(matchId);
        } else {
            matchesSubscribed.remove(matchId);
        }

        sharedPreferences.edit().putStringSet("match_subscibed_set", new ArraySet<>(matchesSubscribed)).apply();
    }

    /**
     * Returns true if the given match is subscribed.
     *
     * @return true if subscribed
     */
    public static boolean isMatchSubscribed(Context context, String matchId) {
        Set<String> set = getMatchSubscribed(context);

        return (set.contains(matchId));
    }

    /**
     * Returns a set of matches subscribed.
     */
    public static Set<String> getMatchSubscribed(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns a mutable copy, never null. It is empty when the key is missing.
        return new ArraySet<>(sharedPreferences.getStringSet("match_subscibed_set", new ArraySet<>()));
    }

    /**
     * Saves the given team ids to the shared preferences.
     */
    public static void setFavoriteTeams(Context context, Set ids) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().remove("favorite_teams");
        // The whole set is replaced by a copy of ids.
        sharedPreferences.edit().putStringSet("favorite_teams", new ArraySet<>(ids)).apply();
    }

    /**
     * Return the favorite team ids from preferences
     */
    public static Set getFavoriteTeams(Context context) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // These getters use raw Set types. Elements come back as Strings whatever type the caller
        // stored.
        return new ArraySet(sharedPreferences.getStringSet("favorite_teams", new ArraySet()));
    }

    /**
     * Store favorite player ids to the shared preferences
     */
    public static void setFavoritePlayers(Context context, Set ids) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putStringSet("favorite_players", new ArraySet<>(ids)).apply();
    }

    /**
     * Get favorite players ids.
     */
    public static Set getFavoritePlayers(Context context) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return new ArraySet(sharedPreferences.getStringSet("favorite_players", new ArraySet()));
    }

    /**
     * Save favorite series ids currently selected by user.
     */
    public static void setFavoriteSeries(Context context, Set ids) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putStringSet("favorite_series", new ArraySet<>(ids)).apply();
    }

    /**
     * Returns favorite series ids stored in shared preference.
     */
    public static Set getFavoriteSeries(Context context) {

        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return new ArraySet(sharedPreferences.getStringSet("favorite_series", new ArraySet()));
    }

    /**
     * Stores the match player stat columns.
     */
    public static void setMatchPlayerStatColumns(Context context,
                                                 List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> values) {

        // A null or empty list returns without writing, so the last stored columns remain.
        if (Utils.isEmpty(values)) {
            return;
        }

        SharedPreferences sp = getSharedPreferences(context);
        try {
            String json = LoganSquare.serialize(values);
            sp.edit().putString("match_player_stats_json", json).apply();
        } catch (IOException e) {
            Timber.e(e, "Can't serialize");
        }
    }


    /**
     * Returns the match player stat columns.
     */
    public static List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> getMatchPlayerStatColumns(
            Context context) {

        SharedPreferences sp = getSharedPreferences(context);
        String json = sp.getString("match_player_stats_json", null);

        // Returns null when nothing is stored, when the stored value is empty, or when parsing
        // fails.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return LoganSquare.parseList(json, LiveMatchOld.LiveMatchLineUpsStatsTableColumn.class);
        } catch (IOException e) {
            Timber.e(e);
        }

        return null;
    }

    /**
     * Set true if the user drawer message is seen.
     */
    public static void setDrawerMessageSeen(Context context, boolean flag) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("drawer_message_seen", flag).apply();
    }

    /**
     * Returns true if the user drawer message is seen.
     */
    public static boolean isDrawerMessageSeen(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean("drawer_message_seen", false);
    }

    /**
     * Set true if the user bottom message is seen.
     */
    public static void setBottomMessageSeen(Context context, boolean flag) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("bottom_message_seen", flag).apply();
    }

    /**
     * Returns true if the bottom message already shown to the user.
     */
    public static boolean isBottomMessageSeen(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean("bottom_message_seen", false);
    }

    /**
     * Set true if the user bottom video message is seen.
     */
    public static void setVideoBottomMessageSeen(Context context, boolean flag) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putBoolean("bottom_video_message", flag).apply();
    }

    /**
     * Returns true if the bottom video message already shown to the user.
     */
    public static boolean isVideoBottomMessageSeen(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getBoolean("bottom_video_message", false);
    }

    /**
     * Stores the specific instance of server where the updates should be fetched.
     */
    public static void setSocketsType(Context context, String type) {
        SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString("sockets_type", type).apply();
    }

    /**
     * Returns the sockets type.
     */
    public static String getSocketsType(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return sp.getString("sockets_type", null);
    }

    /**
     * Set true if the preference to allow the match update event to refresh newsfeed is set.
     */
    public static void setMatchUpdateEventTriggersFeedRefresh(Context context,
                                                              boolean state) {

        SharedPreferences sp = getSharedPreferences(context);

        sp.edit().putBoolean(
                "matchUpdateEventTriggersFeedRefresh", state)
                .apply();
    }

    /**
     * Returns true if the preference to allow the match update event to refresh newsfeed is set.
     */
    public static boolean isMatchUpdateEventTriggersFeedRefresh(Context context) {

        SharedPreferences sp = getSharedPreferences(context);

        return sp.getBoolean(
                "matchUpdateEventTriggersFeedRefresh",
                false);
    }

    /* ******************************************** *
     * Store the ask store review state.
     * ******************************************** */

    /**
     * Adds the prompt to the finished prompts, which makes prompt to not displayed any more.
     */
    public static void setPromptFinished(Context context, int promptId) {

        SharedPreferences sp = getSharedPreferences(context);

        // This reads a copy of the finished set, adds the id, and writes the whole set back.
        Set finishedPromptIds = getFinishedPrompt(context);
        finishedPromptIds.add(String.valueOf(promptId));
        sp.edit().putStringSet("prompt_finished", new ArraySet(finishedPromptIds)).apply();
    }

    /**
     * Returns pending ids of prompt, to be shown to the user.
     */
    public static Set getPendingPrompt(Context context) {

        SharedPreferences sp = getSharedPreferences(context);

        // Returns a mutable copy of the pending set, which is empty when the key is missing.
        return new ArraySet(sp.getStringSet("prompt_pending", new ArraySet()));
    }

    /**
     * Adds the prompt to the pending prompts in shared preference.
     */
    public static void setPromptPending(Context context, int promptIndex) {

        SharedPreferences sp = getSharedPreferences(context);

        // This reads a copy of the pending set, adds the index, and writes the whole set back.
        Set pendingPromptIds = getPendingPrompt(context);
        pendingPromptIds.add(String.valueOf(promptIndex));
        sp.edit().putStringSet("prompt_pending", new ArraySet(pendingPromptIds)).apply();
    }

    public static void removePromptPending(Context context, int promptId){
        SharedPreferences sp = getSharedPreferences(context);
        // Reads a copy of the pending set, removes the id, and writes the remaining set back.
        Set pendingPromptIds = getPendingPrompt(context);
        pendingPromptIds.remove(String.valueOf(promptId));
        sp.edit().putStringSet("prompt_pending", new ArraySet(pendingPromptIds)).apply();
    }

    /**
     * Returns the finished prompt states.
     */
    public static Set getFinishedPrompt(Context context) {

        SharedPreferences sp = getSharedPreferences(context);
        return new ArraySet(sp.getStringSet("prompt_finished", new ArraySet()));
    }

    /**
     * Returns the prompt count-value of a prompt
     */
    public static int getPromptCount(Context context, int promptId) {

        SharedPreferences sp = getSharedPreferences(context);
        // Each prompt has its own counter key, formed as "prompt_id" followed by the id. For
        // example, prompt 3 uses "prompt_id3". A missing key counts as 0.
        return sp.getInt("prompt_id" + promptId, 0);
    }

    /**
     * Increments the internal prompt count of specific prompt id.
     */
    public static void incrementPromptCount(Context context, int promptId) {

        SharedPreferences sp = getSharedPreferences(context);
        // The count is read, then increased, then written back. Starting from a missing key, the
        // first call stores 1.
        int count = getPromptCount(context, promptId);
        sp.edit().putInt("prompt_id" + promptId, ++count).apply();
    }

    /* ******************************************** *
     * Functions related to the ask store review data.
     * ******************************************** */

    /**
     * Returns run counter.
     *
     * @return counter value
     */
    public static int getRunCount(Context context) {

        SharedPreferences sp = getSharedPreferences(context);
        return sp.getInt("run_count", 0);
    }

    /**
     * Increments the run counter.
     */
    public static void incrementRunCount(Context context) {

        SharedPreferences sp = getSharedPreferences(context);
        // The count is read, then increased, then written back. Starting from a missing key, the
        // first call stores 1.
        int count = getRunCount(context);
        sp.edit().putInt("run_count", ++count).apply();
    }

    /**
     * Returns the review run count.
     */
    public static int getReviewRunCount(Context context) {

        SharedPreferences sp = getSharedPreferences(context);

        return sp.getInt("review_run_count", 0);
    }

    public static void incrementReviewRunCount(Context context, int thresholod) {

        SharedPreferences sp = getSharedPreferences(context);
        // The given value is stored as it is.
        sp.edit().putInt("review_run_count", thresholod).apply();
    }

    /**
     * date and time, when next dialog to be shown for asking feedback of user (star rating)
     */
    public static long getNextReviewDateTime(Context context) {

        SharedPreferences sp = getSharedPreferences(context);

        return sp.getLong("next_review_timestamp", 0);
    }

    /**
     * Sets the next review timestamp.
     */
    public static void setNextReviewDateTime(Context context, long time) {
        SharedPreferences sp = getSharedPreferences(context);

        sp.edit().putLong("next_review_timestamp", time).apply();
    }

    /**
     * Returns the threshold run count, when the app has to ask to user again.
     */
    public static long getNextReviewThreshold(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getLong("next_review_threshold", 0);
    }

    /**
     * Stores the given threshold run count, when the app has to ask to user again.
     */
    public static void setNextReviewThreshold(Context context, long threshold) {
        SharedPreferences sp = getSharedPreferences(context);

        sp.edit().putLong("next_review_threshold", threshold).apply();
    }

    /**
     * Gets the version code before update, helps to understand whether if there is update or not.
     */
    public static int getVersionCodeBeforeUpdate(Context context) {
        SharedPreferences sp = getSharedPreferences(context);

        return sp.getInt("version_code", 0);
    }

    /**
     * Sets the version code before update, should be set after get the current version.
     */
    public static void setVersionCodeBeforeUpdate(Context context, int versionCode) {
        SharedPreferences sp = getSharedPreferences(context);

        sp.edit()
                .putInt("version_code", versionCode)
                .apply();
    }

    /**
     * Store the news feed refresh interval in milli seconds.
     *
     * @param context         app context
     * @param refreshInterval Interval in milli seconds.
     */
    public static void setNewsSyncInterval(Context context, long refreshInterval) {

        SharedPreferences sp = getSharedPreferences(context);

        // This uses commit(), which writes synchronously on the calling thread, instead of
        // apply().
        sp.edit().putLong("news_feed_refresh", refreshInterval).commit();
    }

    /**
     * Get news feed synchronization interval.
     *
     * @param context app context
     * @return news feed refresh interval.
     */
    public static long getNewsSyncInterval(Context context) {

        SharedPreferences sp = getSharedPreferences(context);
        // Returns 0 when no interval has been stored.
        return sp.getLong("news_feed_refresh", 0);
    }

    public static void setFeaturedMatchIdsList(Context context, List<String> data) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // The list is stored as a JSON array string.
        String object = new Gson().toJson(data);
        sharedPreferences.edit().putString("featured_match_id_list", object).apply();
    }

    public static List<String> getFeaturedMatchIdsList(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // When nothing is stored, Gson reads the empty default string and returns null, not an
        // empty list.
        String json = sharedPreferences.getString("featured_match_id_list", "");
        // The TypeToken keeps the generic element type that Gson needs at runtime.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static void setFeatureMatchHomeTeamId(Context context, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putInt("featured_match_home_teamid", value).apply();
    }

    public static int getFeaturedMatchHomeTeamId(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt("featured_match_home_teamid", 0);
    }

    public static void setFeatureMatchAwayTeamId(Context context, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putInt("featured_match_away_teamid", value).apply();
    }

    public static int getFeaturedMatchAwayTeamId(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt("featured_match_away_teamid", 0);
    }

    public static void setTeamTag(Context context, String teamTag) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString("team_select_tag", teamTag).apply();
    }

    public static String getTeamTag(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString("team_select_tag", "");
    }

    public static void setCurrentRoundsFromQuickScore(Context context, Map<String, String> data) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String object = new Gson().toJson(data);
        sharedPreferences.edit().putString("current_round_index", object).apply();
    }

    public static Map<String, String> getCurrentRoundsFromQuickScore(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // When nothing is stored, Gson reads the empty default string and returns null, not an
        // empty map.
        String json = sharedPreferences.getString("current_round_index", "");
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static void setPollIds(Context context, List<String> data) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String object = new Gson().toJson(data);
        sharedPreferences.edit().putString("fan_poll_id", object).apply();
    }

    public static List<String> getPollIds(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns null when nothing is stored, because Gson reads the empty default string as
        // null.
        String json = sharedPreferences.getString("fan_poll_id", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static void setPollItem(Context context, String teamTag) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null) {
            return;
        }

        // Saving a poll item also resets the competition id timestamp. That restarts the one-day
        // window checked by getCompetitionId.
        setCompetitionIdTimestamp(context, System.currentTimeMillis());

        sp.edit().putString("fan_poll_item", teamTag).apply();
    }

    public static String getPollItem(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString("fan_poll_item", null);
    }

    public static void setInterstitialViewCounter(Context context, int count) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putInt("interstitial_view_counter", count).apply();
    }

    public static int getInterstitialViewCounter(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt("interstitial_view_counter",0);
    }

    public static void setPromptViewDate(Context context,String date){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString("news_article_view_date", date).apply();
    }

    public static String getPromptViewDate(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString("news_article_view_date",null);
    }

    public static void setInterstitialAdsParam(Context context,String id){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString("ads_param_id", id).apply();
    }

    public static String getInterstitialAdsParam(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns an empty string, not null, when nothing is stored.
        return sharedPreferences.getString("ads_param_id", "");
    }

    public static void setPromotedSeries(Context context, List<Long> data) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String object = new Gson().toJson(data);
        sharedPreferences.edit().putString("promoted_series_list", object).apply();
    }

    public static List<Long> getPromotedSeries(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns null when nothing is stored, because Gson reads the empty default string as
        // null.
        String json = sharedPreferences.getString("promoted_series_list", "");
        Type type = new TypeToken<List<Long>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static void setNewsArticleCounter(Context context, int count) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putInt("news_article_counter", count).apply();
    }

    public static int getNewsArticleCounter(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt("news_article_counter",0);
    }

    public static void setNewsPromptViewDate(Context context,String date){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString("prompt_view_date", date).apply();
    }

    public static String getNewsPromptViewDate(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString("prompt_view_date",null);
    }

    public static void setState(Context context,String state){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        sharedPreferences.edit().putString("state", state).apply();
    }

    public static String getState(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getString("state",null);
    }

    public static void setUserTipSelection(Context context, HashMap<String,UserSelectionTip.UserSelection> data) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String object = new Gson().toJson(data);
        sharedPreferences.edit().putString("tips_user_selection", object).apply();
    }

    public static HashMap<String, UserSelectionTip.UserSelection> getUserTipSelection(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns null when nothing is stored. Otherwise values are rebuilt as
        // UserSelectionTip.UserSelection objects from their JSON form.
        String json = sharedPreferences.getString("tips_user_selection", "");
        Type type = new TypeToken<HashMap<String, UserSelectionTip.UserSelection>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public static void setUserTipCount(Context context, HashMap<String,Integer> data) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        String object = new Gson().toJson(data);
        sharedPreferences.edit().putString("tips_user_selection_count", object).apply();
    }

    public static HashMap<String,Integer> getUserTipCount(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // Returns null when nothing is stored, because Gson reads the empty default string as
        // null.
        String json = sharedPreferences.getString("tips_user_selection_count", "");
        Type type = new TypeToken<HashMap<String,Integer>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }
}
