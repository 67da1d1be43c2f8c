/*
 * Holds the program's shared constants and has no behaviour of its own. They are int identifiers
 * for loaders, request codes, actions, positions and match headers, string keys matched by their
 * exact text, and millisecond durations. Every member is public static final with a constant
 * initializer, so Java treats each as a compile-time constant and copies its value into any class
 * that reads it; a changed value reaches a caller only once that caller is recompiled. Several int
 * groups reuse the same numbers, so a value means something only inside the group it was taken
 * from.
 */
package com.telrozo.core.util;

/**
 * Declares only static final fields and no methods, so nothing here runs beyond field
 * initialization and no instance is needed to read a value.
 */
public class Constants
{
	/**
	 * Loader identifiers run from 0 through 22 with each value used exactly once, so any two of
	 * them differ by value; a new loader needs a value outside 0 to 22 to stay distinct from the
	 * rest.
	 */
	public static final int FIXTURE_LOADER     	  = 0;
	public static final int ROUND_LOADER       	  = 1;
	public static final int COMPETITION_LOADER 	  = 2;
	public static final int TEAMS_LOADER       	  = 3;
	public static final int LADDER_LOADER      	  = 4;
	public static final int MATCH_LOADER       	  = 5;
	public static final int PLAYER_PROFILE_LOADER = 6;
	public static final int PLAYER_PROFILE_LIVE_LOADER = 7;
	public static final int TEAM_LOADER 		  = 8;
	public static final int STATS_LOADER 		  = 9;
	public static final int PLAYERS_LOADER 		  = 10;
	public static final int HTH_TEAM_LOADER 	  = 11;
	public static final int HTH_PLAYER_LOADER 	  = 12;
	public static final int TVGUIDE_LOADER 		  = 13;
	public static final int ASKEXPERT_LOADER 	  = 14;
	public static final int SETTINGS_LOADER 	  = 15;
	public static final int MY_TEAM_LOADER 		  = 16;
	public static final int INJURIES_LOADER 	  = 17;
	public static final int NEWS_LOADER 		  = 18;
	public static final int NEWS_ARTICLE_LOADER   = 19;
	public static final int ALMANAC_LOADER 		  = 20;
	public static final int SERIES_LOADER 		  = 21;
	public static final int TOUR_LOADER 		  = 22;

	/**
	 * NONE is -1, which is below every other int value in this class: the loaders start at 0,
	 * positions and match headers at 0, and request codes, actions and times are all positive. So
	 * NONE never equals any of them.
	 */
	public static final int NONE = -1;

	/**
	 * String keys are compared by their text, not by the constant's name, so two constants holding
	 * the same text refer to the same entry in whatever map or container uses them.
	 */
	public static final String KEY_FRAGMENT_TITLE = "fragment_title";
	public static final String KEY_FRAGMENT_TYPE = "fragment_type";

	public static final String KEY_DATE = "key_date";

	/**
	 * Both first-run keys end in an underscore, so their text is not the plain phrase; callers
	 * must use the constants rather than retyping the words, or a lookup will miss the stored
	 * entry.
	 */
	public static final String KEY_IS_FIRST_RUN_DONE =  "is_first_run_done_";
	public static final String KEY_IS_FIRST_TIPS_DONE =  "is_first_tips_done_";
	public static final String KEY_TAP_TARGET_IS_FIRST_RUN_DONE = "tap_target_is_first_run_done";
	public static final String KEY_IS_CLEAN_UP_DONE =  "clean_up_done";
	public static final String KEY_COMPETITION_ID = "competition_id";
	public static final String KEY_DEFAULT_COMPETITION_ID = "default_competition_id";
	public static final String KEY_VERSION_CODE = "version_code";
	public static final String KEY_IS_FIXTURE_ADS_VISIBLE = "is_fixture_ads_visible";
	public static final String KEY_IS_FIXTURE_SNACKBAR_SHOWN = "fixture_snackbar_shown";
	public static final String KEY_COMPETITION_LIST = "competition_list";
	public static final String KEY_COMPETITION_ID_TIMESTAMP = "competition_id_timestamp";
	public static final String KEY_MEDIA_TYPE = "media_type";
	public static final String KEY_EVENTS_TYPE = "events_type";
	public static final String KEY_SOCKETS_TYPE = "sockets_type";
	public static final String KEY_AUDIO_URL = "audio_url";
	public static final String KEY_AUDIO_ITEM   = "audio_item";
	public static final String KEY_ACTION_AUDIO = "action_audio";
	public static final String AUDIO_PROGRESS_VALUE = "audio_progress_value";
	public static final String KEY_COLLECTION_ITEM  = "collection_item";
	public static final String KEY_SECTION_ITEM = "key_section_item";
	public static final String KEY_ROUND_TYPE = "round_type";
	public static final String KEY_ROUND_ID = "round_id";
	public static final String KEY_SERIES_ID = "series_id";
	public static final String KEY_SERIES_TYPE = "series_type";

	public static final String KEY_INSIDE_WEBVIEW = "inside_webview";
	public static final String KEY_SCROLL_STATE = "scroll_position";
	public static final String KEY_IS_VIDEO_BOTTOM_MESSAGE_SEEN = "bottom_video_message";
	public static final String VIDEO_BRIGHTCOVER_ID = "video_brightcover";
	public static final String KEY_HAS_TITLE = "has_title";
	/**
	 * KEY_TITLE holds "title", the same text as KEY_NOTIFICATION_TITLE below, so in one container
	 * a write through either constant is read back through the other.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_PAGER_SIZE = "pager_size";
	public static final String KEY_PAGER_POSITION = "pager_position";
	public static final String KEY_TAB_INDEX = "tab_index";
	public static final String KEY_GROUP_TYPE = "group_type";
	public static final String KEY_FORCE_RELOAD = "force_reload";
	public static final String KEY_IMAGE_URL = "imageId";
	public static final String KEY_NO_DATA = "no_data";
	public static final String KEY_SORT_COLUMN = "sorting_column";
	public static final String KEY_IGNORE_SECTIONS = "ignore_sections";
	public static final String KEY_IS_LIVE = "is_live";

    public static final String KEY_FIXTURE_NOTIFICATION_COMPETITION_ID = "fixture_notification_competition_id";
	public static final String KEY_FIXTURE_NOTIFICATION_TITLE = "fixture_notification_title";
	public static final String KEY_FIXTURE_NOTIFICATION_SUBTITLE = "fixture_notification_subtitle";

	public static final String KEY_IS_SUBSCRIBED = "is_subscribed";
	public static final String KEY_MATCH_SUBSCRIBED_SET = "match_subscibed_set";

	public static final String KEY_FROM_CRICKET_SETTINGS = "from_cricket_settings";
	public static final String KEY_FROM_HISTORY = "from_history";
	public static final String KEY_FROM_MY_TEAM = "from_my_team";
	public static final String KEY_FROM_NOTIFICATION = "from_notification";
	public static final String KEY_FROM_ON_BOARDING = "from_on_boarding";



	/**
	 * Home Panel Settings
	 */

	public static final String KEY_IMAGE_BANNER = "image_banner";
	public static final String KEY_IMAGE_SPLASH = "image_splash";
	public static final String KEY_IMAGE_SPONSOR_WORM = "image_sponsor_worm";
	public static final String KEY_IMAGE_SPONSOR_LINEUPS = "image_sponsor_lineups";
	public static final String KEY_IMAGE_SPONSOR_LINEUPS_LIGHT = "sponsor_lineups_light";
	public static final String KEY_INTERSTITIAL_VIEW_COUNTER = "interstitial_view_counter";
	public static final String KEY_BACKGROUND_URL   = "background_url";
	public static final String KEY_BACKGROUND_COLOR = "background_color";
	public static final String KEY_ADS_PARAM_ID    = "ads_param_id";
	public static final String KEY_AD_UNIT_ID = "ad_unit_id";
	public static final String KEY_TEAM_ID = "team_id";
	public static final String KEY_MY_TEAM_NICK_NAME = "team_nick_name";
	public static final String KEY_VIDEO_IDS = "video_ids";


	/**
	 * Preferences Store Settings
	 */

	public static final String KEY_HOME_ACTIVITY_ID =   "HomeActivityIdentifier";       //current active section/activity Id
	/**
	 * Like "HomeActivityIdentifier" above it, this key's text is mixed case, unlike the snake_case
	 * keys around it; String comparison is case-sensitive, so "myteam" would not find this entry.
	 */
	public static final String KEY_MY_TEAM_ID =   "MyTeam";            //team Id
	public static final String KEY_MATCH_TYPE =   "match_type";        //team/player vs team/player
	public static final String KEY_VS_MATCH_STRING =   "vs_match_string";        //team vs team string
	public static final String KEY_MATCH_ID =   "match_id";            //match id,round , series Id,  player Id
	public static final String KEY_ACTION =   "action";                //  selected team/player
	public static final String KEY_INNINGS_ID =   "innings_id";       // current innings
	public static final String KEY_OVER_ID =   "over_id";             // current over
	public static final String KEY_SEGMENT =   "match_segment";        // Pre/Post Match/In Match
	public static final String KEY_TEAM_TAG= "team_tag";
	public static final String KEY_PLAYER_TAG= "player_tag";

	public static final String KEY_JSON= "json";

	/*
	Notification
	 */
	public static final String KEY_MATCH_EVENT_ID =   "match_event_id";
	/**
	 * Shares the text "title" with KEY_TITLE, so both constants address one entry wherever they
	 * meet in the same container.
	 */
	public static final String KEY_NOTIFICATION_TITLE   = "title";
	public static final String KEY_NOTIFICATION_IMAGE =   "image";

	/*
	Ask The experts
	 */
	public static final String KEY_EXPERT_ID = "expert_id";
	public static final String KEY_EXPERT_NAME = "expert_name";
	public static final String KEY_EXPERT_LOCATION = "expert_location";
	public static final String KEY_EXPERT_EMAIL = "expert_email";
	public static final String KEY_QUESTION_NUMBER = "question_number";
	public static final String KEY_EXPERT_QUESTION = "expert_question";
	/**
	 * Time values in milliseconds
	 */
	public static final int TIME_1_MIN =  1000 * 60;
	/**
	 * TIME_5_MIN is 1000 * 60 * 5 = 300,000 ms, five times TIME_1_MIN's 60,000. Both are int,
	 * while H24 and TIME_3_DAYS are long, so any expression that mixes the two groups is promoted
	 * to long.
	 */
	public static final int TIME_5_MIN =  1000 * 60 * 5;
	/**
	 * The product is worked out entirely in int and only then widened to long. 1000 * 60 * 60 * 24
	 * = 86,400,000, which is under Integer.MAX_VALUE of 2,147,483,647. A longer span written the
	 * same way would overflow before widening, such as thirty days at 2,592,000,000.
	 */
	public static final long H24  = 1000 * 60 * 60 * 24;
	/**
	 * Takes its value from H24, so any change to H24 carries through here as well.
	 */
	public static final long TIME_3_DAYS  = H24 * 3;

	public static final String KEY_PLAYER_ID = "player_id";
	public static final String KEY_PLAYER = "player";
	public static final String KEY_PLAYERS = "players";
	public static final String KEY_PLAYER1= "player1";
	public static final String KEY_PLAYER2 = "player2";
	public static final String KEY_TEAM    = "team";
	public static final String KEY_TEAMS = "teams";
	public static final String KEY_TEAMS_DATA = "teams_data";
	public static final String KEY_STATS_DATA = "stats_data";
	public static final String KEY_LADDER_TAB = "ladder_tab";
	public static final String KEY_LADDER_INDEX = "ladder_index";

	public static final String KEY_LADDER_INDEX_COMPETITION_ID = "ladder_index_competition_id";

	public static final String KEY_LADDER_SORT_INDEX = "ladder_sort_index";
	public static final String KEY_LADDER_ROWS = "ladder_rows";
	public static final String KEY_LADDER_LEGEND = "ladder_legend";
	public static final String KEY_LADDER_SORT = "ladder_sort";
	public static final String KEY_PROFILE_TYPE = "profile_type";
	public static final String KEY_POLL_ID = "poll_id";
	public static final String KEY_POLL_OPTION_ID = "poll_option_id";
	public static final String KEY_FAN_POLL_ID = "fan_poll_id";
	public static final String KEY_FAN_POLL_ITEM = "fan_poll_item";


	public static final String KEY_NEWS_ITEM = "news_item";
	public static final String KEY_NEWS_MEDIA = "news_media";
	public static final String KEY_NEWS_FEED_REFRESH = "news_feed_refresh";
	public static final String KEY_NEWS_DATA = "news_data";
	public static final String KEY_NEWS_OR_TWITTER = "news_or_twitter";
	public static final String KEY_NEWS_TYPE = "news_type";
	public static final String KEY_NEWS_ID = "news_id";
	public static final String KEY_NEXT_REVIEW_TIMESTAMP = "next_review_timestamp";
	public static final String KEY_NEXT_REVIEW_THRESHOLD = "next_review_threshold";
	public static final String KEY_RUN_COUNT= "run_count";
	public static final String KEY_REVIEW_RUN_COUNT = "review_run_count";
	public static final String KEY_NEWS_ARTICLE_COUNTER = "news_article_counter";
	public static final String KEY_NEWS_ARTICLE_VIEW_DATE = "news_article_view_date";

	public static final String KEY_PROMPT_ID = "prompt_id";
	public static final String KEY_PROMPT_PAGES = "prompt_pages";
	public static final String KEY_PROMPT_VIEW_DATE = "prompt_view_date";
	public static final String KEY_PROMPT_REFERENCE = "prompt_reference";
	public static final String KEY_PROMPT_FINISHED = "prompt_finished";
	public static final String KEY_PROMPT_PENDING = "prompt_pending";

	public static final String KEY_ASK_THE_EXPERT = "ask_the_expert";
	public static final String KEY_EXPERT = "expert";
	public static final String KEY_EXPERTS = "experts_list";

	public static final String KEY_FAV_TEAM_COUNT = "fav_team_count";
	public static final String KEY_FAV_TEAM_LIST = "fav_team_list";

	public static final String KEY_HEADER_HEIGHT = "header_height";
	public static final String KEY_TRANSLATION_Y = "translation_y";

	public static final String KEY_ITEMS = "items";
	public static final String KEY_ITEM_ID = "item_id";

	/**
	 * The text here is camelCase ("matchUpdateEventTriggersFeedRefresh") and also differs in
	 * wording from the constant's name. Only the exact text counts when a key is matched, so
	 * copying it by hand must keep every letter and its case.
	 */
	public static final String KEY_MATCH_UPDATE_EVENT_TRIGGERS_REFRESH = "matchUpdateEventTriggersFeedRefresh";
	public static final String KEY_IS_FIXTURE_INITIAL_LOADED = "is_fixture_first_load";
	public static final String KEY_START_QUICKSCORE_ONRESULT = "start_quickscores_onresult";
	public static final String KEY_FEATURED_MATCH_ID_LIST = "featured_match_id_list";
	public static final String KEY_FEATURED_MATCH_LIST    = "featured_match_list";
	public static final String KEY_FEATURED_MATCH_HOME_TEAMID = "featured_match_home_teamid";
	public static final String KEY_FEATURED_MATCH_AWAY_TEAMID = "featured_match_away_teamid";

	public static final String KEY_ONE_STREAM_SOURCE_SET = "one_stream_source_set";

	public static final String KEY_PLAYER_STATS = "player_stats";
	public static final String KEY_MATCH_PLAYERS_STATS = "match_players_stats";
	public static final String KEY_AUTO_PLAY = "auto_play";
	public static final String KEY_SPONSOR_COLOR = "sponsor_color";
	public static final String KEY_SCROLL_ENABLED = "scroll_enabled";

	public static final String KEY_IGNORE_BYES = "ignore_byes";
	public static final String KEY_CURRENT_ROUNDS_INDEX = "current_round_index";

	public static final String KEY_PAGER_POSITION_TYPE = "pager_position_type";

	public static final String KEY_TIPS_USER_SELECTION = "tips_user_selection";
    public static final String KEY_TIPS_USER_SELECTION_COUNT = "tips_user_selection_count";

	/*
 		Match Statistics
	 */
	public static final String KEY_MATCH_PLAYER_STATS_COLUMNS_JSON = "match_player_stats_json";

	public static final String KEY_TEAM_HOME   = "team_home";
	public static final String KEY_TEAM_AWAY   = "team_away";

	/*
	* Request codes for activity results
	* */
	public static final int REQUEST_CODE_SELECT_TEAM_FROM_FAVOURITES = 201;
	/**
	 * The request codes 201, 314, 315, 400, 401 and 402 differ from one another, so a result
	 * handler can tell them apart by value. But 201, 401 and 402 are also ACTION_SAVE, ACTION_ADD
	 * and ACTION_REMOVE, so values from the two groups compare equal.
	 */
	public static final int REQUEST_CODE_MY_TEAM = 314;
	public static final int REQUEST_CODE_SELECT_TEAM = 315;
	public static final int REQUEST_CODE_FAVOURITE_TEAM_UPDATE = 400;
	public static final int REQUEST_CODE_TEAM_PROFILE = 401;
	public static final int REQUEST_CODE_FAVOURITE_PLAYER = 402;

	public static final String KEY_IS_BOTTOM_MESSAGE_SEEN = "bottom_message_seen";

	public static final String KEY_IS_DRAWER_MESSAGE_SEEN = "drawer_message_seen";

	/*
	Quick Scores widget - On the Home panel menu
	 */
	public static final String WIDGET_SCORES_ACTION_UPDATE = "english.premier.live.WIDGET_SCORES_UPDATE";
	/**
	 * The scores and news widget strings share one common prefix and differ only in their final
	 * segment. All eight, update, previous, next and loaded for each widget, are distinct texts,
	 * so a receiver can branch on the whole string without the two widgets clashing.
	 */
	public static final String WIDGET_SCORES_ACTION_PREV = "english.premier.live.WIDGET_SCORES_PREV";
	public static final String WIDGET_SCORES_ACTION_NEXT = "english.premier.live.WIDGET_SCORES_NEXT";

	public static final String KEY_WIDGET_ITEM_ID = "widget_score_match_id";

	public static final String KEY_WIDGET_ACTION = "widget_action";
	public static final String WIDGET_SCORES_LOADED = "english.premier.live.WIDGET_SCORES_LOADED";

	/*
	Latest news Widget - On the Home panel menu
	*/
	public static final String WIDGET_NEWS_ACTION_UPDATE = "english.premier.live.WIDGET_NEWS_UPDATE";
	public static final String WIDGET_NEWS_ACTION_PREV = "english.premier.live.WIDGET_NEWS_PREV";
	public static final String WIDGET_NEWS_ACTION_NEXT = "english.premier.live.WIDGET_NEWS_NEXT";
	public static final String WIDGET_NEWS_LOADED = "english.premier.live.WIDGET_NEWS_LOADED";
	public static final String KEY_LIVE_REFRESH_PERIOD = "live_refresh_period";
	public static final String KEY_QUICKSCORE_REFRESH_PERIOD = "quickscore_refresh_period";
	public static final String KEY_IS_SECOND_RUN_DONE = "is_second_run_done";
	public static final String KEY_START_POST_HUB_SERVICE = "start_post_hub_service";
	/**
	 * The text "Region" starts with a capital letter, unlike most keys here; since matching is
	 * case-sensitive, "region" names a different entry.
	 */
	public static final String KEY_TV_REGION = "Region";
	public static final String KEY_TV_REGION_NAME = "tv_gerion_name";
	public static final String KEY_USE_OFFICIAL_LOGOS = "use_official_logos";
	/*
	Remote items
	* */
	public static final String KEY_REMOTE_ITEMS_JSON = "remote_items_json";
	public static final String KEY_REMOTE_ITEM_URL = "remote_item_url";
	public static final String KEY_REMOTE_ITEM_TITLE = "remote_item_title";
	public static final String KEY_REMOTE_ITEM_IMG_NORMAL = "remote_item_img_normal";
	public static final String KEY_REMOTE_ITEM_IMG_ACTIVE = "remote_item_img_active";
	public static final String KEY_REMOTE_ITEM_INDEX = "remote_item_index";

	// News filters ALL,CLEAR,COMPLETED,LIVE,SCHEDULED
	public static final String ALL = "All";
	/**
	 * The filter values are not uniform. ALL is "All" with a capital letter, CLEAR is the word
	 * "clear", and COMPLETED, LIVE and SCHEDULED are the single letters "c", "l" and "s". A
	 * case-sensitive equals against these constants fails for "all" or "C", so incoming values
	 * must match exactly.
	 */
	public static final String CLEAR = "clear";
	public static final String COMPLETED = "c";
	public static final String LIVE = "l";
	public static final String SCHEDULED = "s";

	public static final String KEY_MY_TEAM_JSON = "my_team_json";
	public static final String KEY_HISTORY_MODE = "history_mode";
	public static final String KEY_TV_CHANNEL ="tv_channel";

	public static final String KEY_IS_MATCH_STATS_SETTINGS_SHOWN = "match_player_stats_msg_shown";


	/**
	 * The four playback actions use 110, 111, 112 and 114 and are distinct from one another. They
	 * don't overlap ACTION_SAVE, ACTION_ADD or ACTION_REMOVE, so a switch over all seven actions
	 * has no duplicate case labels.
	 */
	public static final int ACTION_PLAY  = 111;
	public static final int ACTION_PAUSE = 110;
	public static final int ACTION_CLOSE = 112;
	public static final int ACTION_PROGRESS = 114;
	public static final int ACTION_SAVE = 201;
	public static final int ACTION_ADD = 401;
	public static final int ACTION_REMOVE = 402;
	/**
	 * The numeric order doesn't follow the names: FIRST is 0, LAST is 1 and MIDDLE is 2. A range
	 * check such as position > POSITION_FIRST && position < POSITION_LAST matches nothing, so code
	 * must compare with equality against each constant.
	 */
	public static final int POSITION_FIRST = 0;
	public static final int POSITION_LAST = 1;
	public static final int POSITION_MIDDLE = 2;
	/**
	 * Match header kinds reuse 0, 1 and 2, the same values as the POSITION constants and the first
	 * three loader identifiers. A stored int is meaningful only alongside knowledge of which group
	 * produced it.
	 */
	public static final int MATCH_HEADER_LIVE     = 0;
	public static final int MATCH_HEADER_COMPLETE = 1;
	public static final int MATCH_HEADER_PREVIEW  = 2;
	public static final String KEY_LIST_REGIONS = "list_regions";
    /**
     * The favourite-list keys hold three separate texts, so series, teams and players live in
     * three different entries even when kept in the same container.
     */
    public static final String KEY_FAVORITE_SERIES = "favorite_series";
    public static final String KEY_FAVORITE_TEAMS = "favorite_teams";
    public static final String KEY_FAVORITE_PLAYERS = "favorite_players";
    public static final String KEY_TEAM_MODE          = "team_mode";
	/**
	 * KEY_TEAM1 and KEY_TEAM2 ("team1", "team2") are different texts from KEY_TEAM ("team"),
	 * KEY_TEAMS ("teams"), KEY_TEAM_HOME and KEY_TEAM_AWAY. A value written under one is not found
	 * through any of the others.
	 */
	public static final String KEY_TEAM1      = "team1";
	public static final String KEY_TEAM2      = "team2";
	public static final String KEY_SERIES = "series";
	public static final String KEY_SQUAD = "squad";
	public static final String KEY_STATS = "stats";
	public static final String KEY_MATCH = "match";

	public static final String KEY_STATE = "state";
	public static final String KEY_SETTINGS = "settings";

    /**
     * KEY_STAT_ITEMS and KEY_STAT_ITEMS_TEAM share a prefix, but a lookup compares the full text,
     * so neither key ever reaches the other's entry.
     */
    public static final String KEY_STAT_ITEMS = "stat_items";
    public static final String KEY_STAT_ITEMS_TEAM = "stat_items_team";
    public static final String KEY_TRACKING = "tracking";
	public static final String KEY_ALMANAC_YEAR_ITEMS = "almanac_year_items";
	/**
	 * These stats keys are separate from KEY_STATS ("stats") and KEY_STATS_DATA ("stats_data"), so
	 * index, full id and title can sit in one container beside those without overwriting them.
	 */
	public static final String KEY_STATS_INDEX = "stats_index";
	public static final String KEY_STATS_FULL_ID = "stats_full_id";
	public static final String KEY_STATS_TITLE = "stats_title";
	public static final String KEY_TEAM_COLOR = "team_color";
	public static final String KEY_TEAM_SELECT_TAG = "team_select_tag";
	public static final String KEY_TEAM_JUMPER_TEXT_COLOR = "team_jumper_text_color";
	/**
	 * The last key in the class. Like every key here it is compared by its whole text, so a new
	 * key added below must not reuse any text already declared above, or the two constants will
	 * share one entry.
	 */
	public static final String KEY_WEEK_INDEX = "week_index";

}
