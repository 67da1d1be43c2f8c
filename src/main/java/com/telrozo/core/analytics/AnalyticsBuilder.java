/*
 * Collects analytics event, parameter and user property names, plus helpers that normalise labels
 * and send events through SMApplicationCore.trackFBEvent. getAnalyticsFormattedString turns free
 * text into underscore-joined tokens. Each track method ignores empty input, puts one formatted
 * label into a Bundle under its parameter name, and sends it with its event name to the
 * application singleton. The event and parameter name strings are what the tracking backend
 * receives, so renaming a value changes the reported data.
 */
package com.telrozo.core.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.telrozo.core.SMApplicationCore;

public class AnalyticsBuilder {

    public static final int CUSTOM_DIMENSION_TEAM_SELECTED_APP_LAUNCH = 12;
    public static final String GA_CUSTOM_DIMENSION_EVENT_CATEGORY = "User Interaction";
    public static final String GA_CUSTOM_DIMENSION_EVENT_ACTION = "App Launch";
    public static final String GA_NEWS = "News";
    /**
     * These labels are composed from GA_NEWS, so "News list", "News Article" and "News Video Play"
     * all change if GA_NEWS does.
     */
    public static final String GA_NEWS_LIST = GA_NEWS + " list";
    public static final String GA_FIXTURE_PAGE_ID = "Fixture/";
    public static final String GA_PLAYER_PROFILE_PAGE_ID = "Player Profile/";
    public static final String EVENT_INTERSTITIAL_LABEL = "UniqueIdentifier";
    public static final String AD_IMPRESSION_INTERSTITIAL = "Ad Impression Interstitial";
    public static final String GA_NEWS_ARTICLE = GA_NEWS + " Article";
    public static final String GA_NEWS_VIDEO_PLAY = GA_NEWS + " Video Play";
    public static final String GA_VIDEO_PLAYBACK_BEGAN_EVENT_ACTION = "Video Playback Began";
    public static final String GA_VIDEO_PLAYBACK_BEGAN_EVENT_LABEL = "Content ID";
    public static String TRACKING_ODDS_DATA_PREFIX = "Odds/";

    /**
     * These event names are the first argument to trackFBEvent. The smParam names below are the
     * Bundle keys sent with them.
     */
    public static String smEvent_sm_screenview = "sm_screenview";
    public static String smEvent_competition_change = "competition_change";
    public static String smEvent_ad_request = "ad_request";
    public static String smEvent_ad_visible = "ad_visible";
    public static String smEvent_odds_impression = "odds_impression";
    public static String smEvent_app_strip_impression = "app_strip_impression";
    public static String smEvent_preroll_request = "preroll_request";
    public static String smEvent_preroll_impression = "preroll_impression";
    public static String smEvent_video_attempt = "video_attempt";
    public static String smEvent_video_view = "video_view";
    public static String smEvent_article_view = "article_view";
    public static String smEvent_match_view = "match_view";
    public static String smEvent_article_share = "article_share";
    public static String smEvent_player_view = "player_view";
    public static String smEvent_team_view = "teamprofile_view";
    public static String smEvent_remotenotification_open = "remotenotification_open";
    public static String smEvent_team_favourite = "team_favourite";
    public static String smEvent_notification_subscribe = "notification_subscribe";
    public static String smEvent_podcast_play = "podcast_play";
    public static String smEvent_notification_unsubscribe = "notification_unsubscribe";
    public static String smEvent_myteam_select = "myteam_select";

    public static String smEvent_modal_completed = "modal_completed";
    public static String smEvent_modal_dismissed = "modal_dismissed";
    public static String smEvent_modal_postponed = "modal_postponed";

    public static final String USER_PROPERTY_MY_TEAM = "My_Team";
    public static final String USER_PROPERTY_NOTIFICATIONS_ENABLED = "notifications_enabled";

    public static String smParam_screen_name = "screen_name";
    public static String smParam_match_state = "match_state";
    public static String smParam_competition = "competition";
    public static String smParam_home_team = "home_team";
    public static String smParam_away_team = "away_team";
    public static String smParam_odds_location = "odds_location";
    public static String smParam_app_strip_location = "app_strip_location";
    public static String smParam_ad_unit = "ad_unit";
    public static String smParam_video_id = "video_id";
    public static String smParam_type = "type";
    public static String smParam_title_key = "title";
    public static String smParam_channel = "channel";
    public static String smParam_team_name = "team_name";
    public static String smParam_reference = "reference";
    public static String smParam_name = "name";
    public static String smParam_tap_location_key = "tap_location";

    public static final String ONBOARDING_MYTEAM_SELECTION = "onboarding_myteamselection";
    public static final String ONBOARDING_FAVOURITE_TEAM_SELECTION = "onboarding_favouriteteamselection";
    public static final String ONBOARDING_NOTIFICATION_OPTIONS = "onboarding_notificationoption";
    public static final String ONBOARDING_NOTIFICATION_SUBSCRIPTION = "onboarding_notificationsubscription";
    /**
     * Null or empty input returns null. Without a slash, only spaces become underscores, so "Team
     * News" becomes "Team_News". With a slash, spaces are removed instead, so "Team News/Live"
     * becomes "TeamNews_Live".
     */
    public static String getAnalyticsFormattedString(String str) {
        if (TextUtils.isEmpty(str)) return null;
        if (str.contains("/")) {
            StringBuffer sb = new StringBuffer();
            str = str.replaceAll(" ", "");
            // A single pass collapses pairs of slashes, so "a//b" becomes "a/b". "a///b" becomes
            // "a//b", which then splits into an empty segment and gives "a__b".
            str = str.replaceAll("//", "/");
            // split drops trailing empty strings, so "a/b/" gives "a_b". A leading slash keeps an
            // empty first segment, so "/a" gives "_a".
            String[] words = str.split("/");
            for (String str1 : words) {
                sb.append(str1).append("_");
            }
            // Drops the underscore appended after the last segment.
            return sb.substring(0, sb.length()-1).toString();
        }
        return str.replaceAll(" ", "_");
    }

    public static void trackOddsImpression(String type) {
        if (TextUtils.isEmpty(type)) return;
        Bundle bundle = new Bundle();
        // The location is prefixed with "Odds_", so "Match Page" is sent as "Odds_Match_Page".
        bundle.putString(smParam_odds_location,"Odds_" + getAnalyticsFormattedString(type));
        SMApplicationCore.getInstance().trackFBEvent(smEvent_odds_impression, bundle);
    }

    public static void trackAppStripImpression(String type) {
        if (TextUtils.isEmpty(type)) return;
        Bundle bundle = new Bundle();
        // The location is sent without a prefix, only formatted, so "Home Strip" becomes
        // "Home_Strip".
        bundle.putString(smParam_app_strip_location, getAnalyticsFormattedString(type));
        SMApplicationCore.getInstance().trackFBEvent(smEvent_app_strip_impression, bundle);
    }

    /**
     * Tracks a screen view event for the given screen name.
     */
    public static void trackFBScreenViewEvent(String activityOrFragmentName) {
        if (TextUtils.isEmpty(activityOrFragmentName)) return;
        Bundle bundle = new Bundle();
        // The name is lowercased before formatting, so "Match Centre" is sent as "match_centre".
        bundle.putString(smParam_screen_name, getAnalyticsFormattedString(activityOrFragmentName.toLowerCase()));
        SMApplicationCore.getInstance().trackFBEvent(smEvent_sm_screenview, bundle);
    }
}
