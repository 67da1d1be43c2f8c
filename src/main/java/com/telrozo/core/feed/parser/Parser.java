/*
 * Turns JSON feed responses into the app's data objects through static methods that keep no state
 * of their own. Most methods take a raw JSON string and return null when it is empty or when
 * parsing throws. They read the text with a Jackson ObjectMapper into nested HashMap and ArrayList
 * values, cast fields by key, and pass table-like entries to SMFeedItemParse.createFeedItem; the
 * news and team-page methods also use org.json. The live and preview match parsers honour the
 * app-wide home/away flip setting, and recap entries are re-serialized and sent through the
 * LoganSquare-based news parser.
 */
package com.telrozo.core.feed.parser;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Almanac;
import com.telrozo.core.data.KpiRow;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.StatData;
import com.telrozo.core.data.StatItem;
import com.telrozo.core.data.TeamStatsContainer;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.data.types.PlayerProfileHeaderData;
import com.telrozo.core.data.types.PlayerProfileTabData;
import com.telrozo.core.data.types.PreviewMatchItem;
import com.telrozo.core.data.types.PreviewMatchOld;
import com.telrozo.core.data.types.StatFormatItem;
import com.telrozo.core.data.types.StatPlayer;
import com.telrozo.core.data.types.StatsOld;
import com.telrozo.core.data.types.TVGuideChannel;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideMatchTime;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Has no fields; every method is static and builds its result only from its arguments and from
 * settings read through SMApplicationCore, so calls do not depend on each other or on call order.
 */
public class  Parser {

    /**
     * Builds a LiveMatchOld from one live-match response by reading it into maps and walking it
     * section by section: scores, multi and single line-up tables, players, trend and stats
     * tables, clock, field, action timeline, events, action field, line-up lists, recap and odds.
     * Sections read without a null check must be present. Any exception is caught at the end,
     * logged with the match ID if it was already read, and makes the whole result null. Optional
     * sections fall back to null or to empty lists.
     */
    public static LiveMatchOld parseLiveMatchOld(String jsonLiveMatchResponse) {

        // Null or empty input returns null at once, before any parsing or logging.
        if (TextUtils.isEmpty(jsonLiveMatchResponse)) {
            return null;
        }

        // Declared outside the try block so the catch block can include it in the log; it is still
        // null when the failure happens before the ID is read.
        Long matchID = null;
        try {

            // Holds the raw text unless the flip setting is on, in which case it is replaced by
            // the mirrored copy before anything is parsed.
            String flippedLiveMatchResponse = jsonLiveMatchResponse;

            if (SMApplicationCore.getInstance().isFlipHomeAwayTeams()) {
                // Swaps every "left" and "right" in the raw text through a placeholder so the two
                // rewrites don't undo each other. For example, "leftPos/rightPos" becomes
                // "ztempPos/rightPos", then "ztempPos/leftPos", then "rightPos/leftPos". The swap
                // runs on the whole string, so any key or value containing "ztemp", "left" or
                // "right" is rewritten too.
                flippedLiveMatchResponse = jsonLiveMatchResponse.replace("left", "ztemp").replace("right", "left").replace("ztemp", "right");
            }


            // A new mapper is made on each call. Read into a HashMap, nested JSON objects arrive
            // as maps, arrays as ArrayList, whole numbers as Integer when they fit in 32 bits and
            // as Long when larger, and true/false as Boolean; every cast below relies on these
            // types.
            ObjectMapper objectMapper = new ObjectMapper();
            HashMap liveMatchResponseMap = objectMapper.readValue(flippedLiveMatchResponse, HashMap.class);

            // Concatenating with an empty string lets parseLong accept an Integer, a Long or a
            // numeric string alike, e.g. 123456 becomes "123456" and then 123456L. A missing key
            // gives "null", which throws and ends in the catch block with matchID still null.
            matchID = Long.parseLong("" + liveMatchResponseMap.get("matchID"));


            // Scores section
            HashMap liveMatchScoresMap = (HashMap) liveMatchResponseMap.get("scores");


            // With flip on, the home slot reads the away key and the away slot reads the home key,
            // so each value stays attached to the side the app shows. The same swap is used for
            // scores, box-score values, on-field players and substitutes.
            String homeOdds = (String) liveMatchScoresMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "awayOdds" : "homeOdds");
            String awayOdds = (String) liveMatchScoresMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "homeOdds" : "awayOdds");

            HashMap liveMatchWeatherMap = null;
            // A weather value that is not a JSON object, such as a plain string, throws
            // ClassCastException here and is ignored; together with the null check below, missing
            // or mistyped weather becomes an empty map.
            try {
                liveMatchWeatherMap = (HashMap) liveMatchScoresMap.get("weather");
            } catch (ClassCastException ignored) {

            }
            if (liveMatchWeatherMap == null) {
                liveMatchWeatherMap = new HashMap<>();
            }
            LiveMatchOld.LiveMatchWeather liveMatchWeather = new LiveMatchOld.LiveMatchWeather("","","");
            if(liveMatchWeatherMap != null){
                String image = (String) liveMatchWeatherMap.get("image");
                String text = (String) liveMatchWeatherMap.get("text");
                String imageVersion = (String) liveMatchWeatherMap.get("imageVersion");

                // For an empty map all three values come out null, so the weather object then
                // holds nulls rather than the empty strings of the default made just above.
                liveMatchWeather = new LiveMatchOld.LiveMatchWeather(image, text, imageVersion);
            }



            String homeScore = (String) liveMatchScoresMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "awayScore" : "homeScore");
            String awayScore = (String) liveMatchScoresMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "homeScore" : "awayScore");
            // Clock strings are passed on as sent; the numeric clock comes from the separate
            // matchClock section further down.
            String clockStringPeriod = (String) liveMatchScoresMap.get("clockStringPeriod");
            String clockStringTime = (String) liveMatchScoresMap.get("clockStringTime");


            // Scores detail items
            ArrayList<HashMap> liveMatchScoresDetailItemArray = (ArrayList<HashMap>) liveMatchScoresMap.get("detailItems");


            ArrayList<LiveMatchOld.LiveMatchScoresDetailItem> scoresDetailItems = new ArrayList<LiveMatchOld.LiveMatchScoresDetailItem>();

            if (liveMatchScoresDetailItemArray != null) {
                for (HashMap<String, Object> scoresDetailItem : liveMatchScoresDetailItemArray) {

                    // The type is compared ignoring case, so "BoxScores" and "boxscores" both
                    // match. Items whose type is none of the three handled here are dropped
                    // without a log entry.
                    String type = (String) scoresDetailItem.get("type");

                    if ("boxScores".equalsIgnoreCase(type)) {

                        ArrayList<String> headers = (ArrayList<String>) scoresDetailItem.get("headers");
                        // Box-score rows are swapped under flip in the same way as the headline
                        // scores, while the headers stay in their order.
                        ArrayList<String> homeValues = (ArrayList<String>) scoresDetailItem.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "awayValues" : "homeValues");
                        ArrayList<String> awayValues = (ArrayList<String>) scoresDetailItem.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "homeValues" : "awayValues");

                        LiveMatchOld.LiveMatchScoresDetailItemBoxScores scoresDetailItemBoxScores = new LiveMatchOld.LiveMatchScoresDetailItemBoxScores(type, headers, homeValues, awayValues);
                        scoresDetailItems.add(scoresDetailItemBoxScores);

                    } else if ("topPlayers".equalsIgnoreCase(type)) {

                        String title = (String) scoresDetailItem.get("title");
                        ArrayList<HashMap> players = (ArrayList<HashMap>) scoresDetailItem.get("players");

                        // When the players list is missing, no top-players item is added at all,
                        // even if a title was sent.
                        if (players != null) {

                            ArrayList<LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer> topPlayersArray = new ArrayList<LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer>();

                            for (HashMap player : players) {
                                // playerID and teamID are unboxed to int, so a missing value
                                // throws NullPointerException and the whole live parse returns
                                // null; only playerName is optional.
                                int playerID = (Integer) player.get("playerID");
                                int teamID = (Integer) player.get("teamID");
                                String subText = (String) player.get("subText");

                                String playerName = null;
                                if (player.containsKey("playerName")) {
                                    playerName = (String) player.get("playerName");
                                }

                                LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer item = new LiveMatchOld.LiveMatchScoresDetailItemTopPlayersPlayer(playerID, teamID, playerName, subText);
                                topPlayersArray.add(item);
                            }

                            LiveMatchOld.LiveMatchScoresDetailItemTopPlayers scoresDetailItemTopPlayers = new LiveMatchOld.LiveMatchScoresDetailItemTopPlayers(type, title, topPlayersArray);
                            scoresDetailItems.add(scoresDetailItemTopPlayers);

                        }
                    } else if ("timeLine".equalsIgnoreCase(type)) {
                        String timeLinePlaceHolder = (String) scoresDetailItem.get("timelinePlaceholder");

                        ArrayList<LiveMatchOld.LiveMatchScoresTimeLineEvent> timeLineEvents = new ArrayList<LiveMatchOld.LiveMatchScoresTimeLineEvent>();

                        // A timeLine item must carry an events list: it is iterated without a null
                        // check, and an absent list throws and ends the whole parse.
                        ArrayList<HashMap> events = (ArrayList<HashMap>) scoresDetailItem.get("events");
                        for (HashMap event : events) {

                            String image = (String) event.get("image");
                            String border = (String) event.get("border");
                            Boolean isHomeTeam = (Boolean) event.get("isHomeTeam");
                            String time = (String) event.get("time");
                            String title = (String) event.get("title");

                            // The timeline side is inverted when flipping. A missing isHomeTeam
                            // is not inverted and places the event on the away side, as a
                            // missing scrubber flag does.
                            isHomeTeam = isHomeTeam != null && (SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? !isHomeTeam : isHomeTeam);

                            LiveMatchOld.LiveMatchScoresTimeLineEvent timeLineEvent = new LiveMatchOld.LiveMatchScoresTimeLineEvent(image, border, isHomeTeam, time, title);
                            timeLineEvents.add(timeLineEvent);
                        }

                        LiveMatchOld.LiveMatchScoresTimeLineItem scoresDetailItemTimeLine = new LiveMatchOld.LiveMatchScoresTimeLineItem(type, timeLinePlaceHolder, timeLineEvents);
                        scoresDetailItems.add(scoresDetailItemTimeLine);

                    }


                }
            }

            // Kept as the raw list from the JSON; null when the key is absent.
            ArrayList matchHighlights = null;
            if (liveMatchScoresMap.containsKey("matchHighlights")) {
                matchHighlights = (ArrayList) liveMatchScoresMap.get("matchHighlights");
            }

            LiveMatchOld.LiveMatchScores liveMatchScores = new LiveMatchOld.LiveMatchScores(
                    homeOdds,
                    awayOdds,
                    liveMatchWeather,
                    homeScore,
                    awayScore,
                    clockStringPeriod,
                    clockStringTime,
                    scoresDetailItems,
                    matchHighlights
            );

            // LineUps stats table multi section
            LiveMatchOld.LiveMatchLineUpsStatsTableMulti liveMatchLineUpsStatsTableMulti = null;

            // The multi table is optional; without the key it stays null in the result.
            if (liveMatchResponseMap.containsKey("lineupsStatsTableMulti")) {

                HashMap liveMatchLineUpsStatsTableMultiMap = (HashMap) liveMatchResponseMap.get("lineupsStatsTableMulti");


                ArrayList<HashMap> liveMatchLineUpsStatsTableMultiGroupArray = (ArrayList<HashMap>) liveMatchLineUpsStatsTableMultiMap.get("groups");


                List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup> liveMatchLineUpsStatsTableMultiGroups = null;
                // When groups is absent, a null group list is passed on rather than an empty one.
                if (liveMatchLineUpsStatsTableMultiGroupArray != null) {

                    liveMatchLineUpsStatsTableMultiGroups = new ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup>();

                    for (HashMap liveMatchLineUpsStatsTableMultiGroupArrayMap : liveMatchLineUpsStatsTableMultiGroupArray) {

                        String title = (String) liveMatchLineUpsStatsTableMultiGroupArrayMap.get("title");

                        HashMap players = (HashMap) liveMatchLineUpsStatsTableMultiGroupArrayMap.get("players");

                        // A group with no players map is skipped, so the output can hold fewer
                        // groups than the input; its columns are then not read.
                        if (players == null) {
                            continue;
                        }

                        ArrayList<HashMap> columns = (ArrayList<HashMap>) liveMatchLineUpsStatsTableMultiGroupArrayMap.get("columns");

                        List<LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn> liveMatchLineUpsStatsTableMultiColumns = null;
                        if (columns != null) {

                            liveMatchLineUpsStatsTableMultiColumns = new ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn>();
                            for (HashMap column : columns) {
                                String columnTitle = (String) column.get("title");
                                String key = (String) column.get("key");

                                LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn liveMatchLineUpsStatsTableMultiColumn = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn(columnTitle, key);
                                liveMatchLineUpsStatsTableMultiColumns.add(liveMatchLineUpsStatsTableMultiColumn);
                            }

                        }

                        // The players map of the group is passed on as the raw map from the JSON.
                        LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup liveMatchLineUpsStatsTableMultiGroup = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup(title, players, liveMatchLineUpsStatsTableMultiColumns);
                        liveMatchLineUpsStatsTableMultiGroups.add(liveMatchLineUpsStatsTableMultiGroup);

                    }

                }

                // Players are keyed by the string form of their ID, e.g. 17 becomes "17", so
                // lookups must use strings. Duplicate IDs keep the last entry, and a missing ID
                // gives the key "null".
                HashMap<String, LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer> liveMatchLineUpsStatsTableMultiPlayers = new HashMap<String, LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer>();

                List<HashMap> lineupsStatsTableMultiPlayerArray = (ArrayList<HashMap>) liveMatchLineUpsStatsTableMultiMap.get("players");
                if (lineupsStatsTableMultiPlayerArray != null) {

                    for (HashMap liveMatchLineUpsStatsTableMultiPlayerArrayMap : lineupsStatsTableMultiPlayerArray) {

                        Integer playerIDLineUpsStatsTableMulti = (Integer) liveMatchLineUpsStatsTableMultiPlayerArrayMap.get("playerID");
                        Integer ratingLineUpsStatsTableMulti = (Integer) liveMatchLineUpsStatsTableMultiPlayerArrayMap.get("rating");

                        HashMap liveMatchLineUpsStatsTableMultiValues = (HashMap) liveMatchLineUpsStatsTableMultiPlayerArrayMap.get("values");
                        LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer liveMatchLineUpsStatsTableMultiPlayer = new LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer(playerIDLineUpsStatsTableMulti, ratingLineUpsStatsTableMulti, liveMatchLineUpsStatsTableMultiValues);

                        liveMatchLineUpsStatsTableMultiPlayers.put(String.valueOf(playerIDLineUpsStatsTableMulti), liveMatchLineUpsStatsTableMultiPlayer);

                    }

                }

                if (liveMatchLineUpsStatsTableMultiMap != null) {
                    // Required when the section is present: a missing maximumRating unboxes null
                    // and throws.
                    int maximumRating = (Integer) liveMatchLineUpsStatsTableMultiMap.get("maximumRating");
                    liveMatchLineUpsStatsTableMulti = new LiveMatchOld.LiveMatchLineUpsStatsTableMulti(liveMatchLineUpsStatsTableMultiGroups, liveMatchLineUpsStatsTableMultiPlayers, maximumRating);

                }
            }

            // LineUps stats table section
            HashMap liveMatchLineUpsStatsTableMap = (HashMap) liveMatchResponseMap.get("lineupsStatsTable");


            List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> liveMatchLineUpsStatsTableColumns = new ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableColumn>();
            ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> liveMatchLineUpsStatsTableColumnsFull = new ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableColumn>();
            ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> liveMatchLineUpsStatsTablePlayers = new ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer>();

            Integer maximumRatingLineUpsStatsTable = 0;

            if (liveMatchLineUpsStatsTableMap != null) {

                List<HashMap> liveMatchLineUpsStatsTableColumnArray = (ArrayList<HashMap>) liveMatchLineUpsStatsTableMap.get("columns");

                // columns must be present whenever the table exists, since the list is iterated
                // without a check.
                for (HashMap liveMatchLineUpsStatsTableColumnArrayMap : liveMatchLineUpsStatsTableColumnArray) {

                    String title = (String) liveMatchLineUpsStatsTableColumnArrayMap.get("title");
                    String type = (String) liveMatchLineUpsStatsTableColumnArrayMap.get("type");
                    Boolean higherIsBetter = (Boolean) liveMatchLineUpsStatsTableColumnArrayMap.get("higherIsBetter");
                    String description = null;
                    if (liveMatchLineUpsStatsTableColumnArrayMap.containsKey("description")) {
                        description = (String) liveMatchLineUpsStatsTableColumnArrayMap.get("description");
                    }
                    // Columns from the basic list are always marked as default through the last
                    // argument.
                    LiveMatchOld.LiveMatchLineUpsStatsTableColumn liveMatchLineUpsStatsTableColumn = new LiveMatchOld.LiveMatchLineUpsStatsTableColumn(title, type, higherIsBetter, description, true);
                    liveMatchLineUpsStatsTableColumns.add(liveMatchLineUpsStatsTableColumn);
                }

                // columnsFull is optional; when absent, the full column list passed on below stays
                // empty.
                if (liveMatchLineUpsStatsTableMap.containsKey("columnsFull")) {
                    liveMatchLineUpsStatsTableColumnArray = (ArrayList<HashMap>) liveMatchLineUpsStatsTableMap.get("columnsFull");

                    for (HashMap liveMatchLineUpsStatsTableColumnArrayMap : liveMatchLineUpsStatsTableColumnArray) {

                        String title = (String) liveMatchLineUpsStatsTableColumnArrayMap.get("title");
                        String type = (String) liveMatchLineUpsStatsTableColumnArrayMap.get("type");
                        Boolean higherIsBetter = (Boolean) liveMatchLineUpsStatsTableColumnArrayMap.get("higherIsBetter");
                        String description = null;
                        if (liveMatchLineUpsStatsTableColumnArrayMap.containsKey("description")) {
                            description = (String) liveMatchLineUpsStatsTableColumnArrayMap.get("description");
                        }
                        // isDefault is taken as sent and can be null when the key is missing.
                        Boolean isDefault = (Boolean) liveMatchLineUpsStatsTableColumnArrayMap.get("isDefault");

                        if (description != null) {
                            // A text swap through a plain "temp" placeholder would turn "Attempted"
                            // into "Atrightted". This restores the word in column descriptions if
                            // it arrives in that form.
                            description = description.replace("Atrightted", "Attempted");
                        }

                        LiveMatchOld.LiveMatchLineUpsStatsTableColumn liveMatchLineUpsStatsTableColumn = new LiveMatchOld.LiveMatchLineUpsStatsTableColumn(title, type, higherIsBetter, description, isDefault);
                        liveMatchLineUpsStatsTableColumnsFull.add(liveMatchLineUpsStatsTableColumn);
                    }
                }


                List<HashMap> liveMatchLineUpsStatsTablePlayerArray = (ArrayList<HashMap>) liveMatchLineUpsStatsTableMap.get("players");
                // The players list is required inside the table.
                for (HashMap liveMatchLineUpsStatsTablePlayerArrayMap : liveMatchLineUpsStatsTablePlayerArray) {

                    Integer playerID = (Integer) liveMatchLineUpsStatsTablePlayerArrayMap.get("playerID");
                    Integer rating = (Integer) liveMatchLineUpsStatsTablePlayerArrayMap.get("rating");

                    ArrayList<String> values = (ArrayList<String>) liveMatchLineUpsStatsTablePlayerArrayMap.get("values");

                    ArrayList<String> valuesFull = null;
                    // valuesFull is optional and stays null for a player without it.
                    if (liveMatchLineUpsStatsTablePlayerArrayMap.containsKey("valuesFull")) {
                        valuesFull = (ArrayList<String>) liveMatchLineUpsStatsTablePlayerArrayMap.get("valuesFull");
                    }

                    LiveMatchOld.LiveMatchLineUpsStatsTablePlayer liveMatchLineUpsStatsTablePlayer = new LiveMatchOld.LiveMatchLineUpsStatsTablePlayer(playerID, values, valuesFull, rating);
                    liveMatchLineUpsStatsTablePlayers.add(liveMatchLineUpsStatsTablePlayer);

                }


                maximumRatingLineUpsStatsTable = (Integer) liveMatchLineUpsStatsTableMap.get("maximumRating");
            }

            LiveMatchOld.LiveMatchLineUpsStatsTable liveMatchLineUpsStatsTable = new LiveMatchOld.LiveMatchLineUpsStatsTable(liveMatchLineUpsStatsTableColumnsFull, liveMatchLineUpsStatsTablePlayers, maximumRatingLineUpsStatsTable);

            // Players section
            ArrayList<HashMap> liveMatchPlayerArray = (ArrayList<HashMap>) liveMatchResponseMap.get("players");

            // Zero marks an unset team ID; these two values are filled in by the player loop
            // below.
            Integer homeTeamId = 0;
            Integer awayTeamId = 0;

            SparseArray<LiveMatchOld.LiveMatchTeamPlayer> liveMatchPlayers = new SparseArray<LiveMatchOld.LiveMatchTeamPlayer>();

            for (HashMap liveMatchPlayerMap : liveMatchPlayerArray) {

                String firstName = (String) liveMatchPlayerMap.get("firstName");
                String lastName = (String) liveMatchPlayerMap.get("lastName");


                // playerNumber may arrive as a JSON number or as a string with spaces;
                // String.valueOf and trim normalise both, e.g. " 9 " becomes "9" and then 9. A
                // missing number gives "null", which throws.
                String convert = String.valueOf(liveMatchPlayerMap.get("playerNumber")).trim();

                Integer playerNumber = new Integer(convert);
                Integer playerID = (Integer) liveMatchPlayerMap.get("playerID");
                Integer teamID = (Integer) liveMatchPlayerMap.get("teamID");
                Integer rating = (Integer) liveMatchPlayerMap.get("rating");
                String positionPrimary = (String) liveMatchPlayerMap.get("positionPrimary");
                String knownName = null;
                if (liveMatchPlayerMap.containsKey("knownName")) {
                    knownName = (String) liveMatchPlayerMap.get("knownName");
                }

                // Assume that home team is the first, and away team is the second
                if (homeTeamId != 0 && !homeTeamId.equals(teamID)) {

                    awayTeamId = teamID;

                } else {

                    homeTeamId = teamID;
                }

                LiveMatchOld.LiveMatchTeamPlayer liveMatchTeamPlayer = new LiveMatchOld.LiveMatchTeamPlayer(firstName, lastName, knownName, playerNumber, playerID, positionPrimary, teamID, rating);

                // Keyed by playerID; a duplicate ID replaces the earlier player.
                liveMatchPlayers.put(playerID, liveMatchTeamPlayer);

            }


            // Match trend table data section
            ArrayList<VisualStatStyles.BaseFeedItem> liveMatchTrendTableDataArray = new ArrayList<VisualStatStyles.BaseFeedItem>();

            // matchTrend is optional, but when present its tableData list is required; items for
            // which createFeedItem returns null are dropped.
            HashMap liveMatchTrendMap = (HashMap) liveMatchResponseMap.get("matchTrend");
            if (liveMatchTrendMap != null) {

                ArrayList<HashMap> liveMatchPreviewTableDataArray = (ArrayList<HashMap>) liveMatchTrendMap.get("tableData");
                for (HashMap liveMatchTableDataItem : liveMatchPreviewTableDataArray) {

                    VisualStatStyles.BaseFeedItem baseFeedItem = SMFeedItemParse.createFeedItem(liveMatchTableDataItem);
                    if (baseFeedItem != null) {
                        liveMatchTrendTableDataArray.add(baseFeedItem);
                    }
                }

            }

            ArrayList<VisualStatStyles.BaseFeedItem> liveMatchStatsTableDataArray = new ArrayList<VisualStatStyles.BaseFeedItem>();

            // statsTable follows the same rule as matchTrend: optional as a whole, tableData
            // required inside it, null items dropped.
            HashMap liveMatchStatsTableMap = (HashMap) liveMatchResponseMap.get("statsTable");
            if (liveMatchStatsTableMap != null) {

                ArrayList<HashMap> liveMatchPreviewTableDataStatsTableArray = (ArrayList<HashMap>) liveMatchStatsTableMap.get("tableData");
                for (HashMap liveMatchTableDataItem : liveMatchPreviewTableDataStatsTableArray) {

                    VisualStatStyles.BaseFeedItem baseFeedItem = SMFeedItemParse.createFeedItem(liveMatchTableDataItem);
                    if (baseFeedItem != null) {
                        liveMatchStatsTableDataArray.add(baseFeedItem);
                    }
                }

            }


            // Match Clock Time Section
            HashMap liveMatchClockTimeMap = (HashMap) liveMatchResponseMap.get("matchClock");

            // Numbers may arrive as JSON numbers or numeric strings. parseBoolean is true only for
            // "true" in any case, so a missing currentPeriodIsComplete reads as "null" and gives
            // false, while a missing period or seconds value throws.
            int currentPeriod = Integer.parseInt("" + liveMatchClockTimeMap.get("currentPeriod"));
            int secondsElapsedInCurrentPeriod = Integer.parseInt("" + liveMatchClockTimeMap.get("secondsElapsedInCurrentPeriod"));
            boolean currentPeriodIsComplete = Boolean.parseBoolean("" + liveMatchClockTimeMap.get("currentPeriodIsComplete"));
            LiveMatchOld.LiveMatchMatchClock matchClock = new LiveMatchOld.LiveMatchMatchClock(currentPeriod, secondsElapsedInCurrentPeriod, currentPeriodIsComplete);

            // Lineups Field Section
            HashMap liveMatchLineUpsFieldMap = (HashMap) liveMatchResponseMap.get("lineupsField");

            LiveMatchOld.LiveMatchLineUpsField liveMatchLineUpsField = null;
            if (liveMatchLineUpsFieldMap != null) {

                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> liveMatchLineUpsFieldHeaders = new ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader>();

                ArrayList<HashMap> players = (ArrayList<HashMap>) liveMatchLineUpsFieldMap.get("headers");
                for (HashMap player : players) {

                    ArrayList<Double> position = (ArrayList<Double>) player.get("position");
                    String title = (String) player.get("title");

                    liveMatchLineUpsFieldHeaders.add(new LiveMatchOld.LiveMatchLineUpsFieldHeader(position, title));
                }

                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> liveMatchLineUpsFieldPlayers = new ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer>();

                players = (ArrayList<HashMap>) liveMatchLineUpsFieldMap.get("players");

                for (HashMap player : players) {

                    // playerID is accepted as a number or a numeric string and is null when the
                    // key is absent.
                    Integer playerID = player.get("playerID") != null ? Integer.parseInt("" + player.get("playerID")) : null;
                    Boolean onField = (Boolean) player.get("onField");
                    ArrayList<Double> position = (ArrayList<Double>) player.get("position");

                    ArrayList<LiveMatchOld.LineUpsFlag> flags = null;

                    // A present flags key gives a list, possibly empty; an absent key leaves flags
                    // null.
                    if (player.containsKey("flags")) {

                        List<HashMap> flagsData = (ArrayList<HashMap>) player.get("flags");

                        flags = new ArrayList<LiveMatchOld.LineUpsFlag>();

                        for (HashMap flagData : flagsData) {

                            // z must be present as an integer; isSubstitution defaults to false
                            // when the key is absent.
                            int z = (Integer) flagData.get("z");
                            String image = (String) flagData.get("image");
                            ArrayList<Double> imagePosition = (ArrayList<Double>) flagData.get("position");

                            boolean isSubstitution = false;
                            if (flagData.containsKey("isSubstitution")) {
                                isSubstitution = (boolean) flagData.get("isSubstitution");
                            }

                            flags.add(new LiveMatchOld.LineUpsFlag(z, image, imagePosition, isSubstitution));
                        }
                    }

                    liveMatchLineUpsFieldPlayers.add(new LiveMatchOld.LiveMatchLineUpsFieldPlayer(playerID, onField, position, flags));
                }

                liveMatchLineUpsField = new LiveMatchOld.LiveMatchLineUpsField(liveMatchLineUpsFieldHeaders, liveMatchLineUpsFieldPlayers);
            }


            // Action TimeLine Section
            ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> liveMatchActionTimeLinePeriods = null;
            ArrayList<LiveMatchOld.LiveMatchActionTimeLineDrive> liveMatchActionTimeLineDrives = null;


            // actionTimeline is required: calling containsKey on a null map throws and the whole
            // parse returns null.
            HashMap liveMatchActionTimeLineMap = (HashMap) liveMatchResponseMap.get("actionTimeline");

            if (liveMatchActionTimeLineMap.containsKey("periods")) {

                liveMatchActionTimeLinePeriods = new ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod>();

                ArrayList<HashMap> periods = (ArrayList<HashMap>) liveMatchActionTimeLineMap.get("periods");

                ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> liveMatchActionTimeLinePeriodEvents;
                for (HashMap periodData : periods) {

                    ArrayList<HashMap> events = (ArrayList<HashMap>) periodData.get("events");

                    // Each period gets its own fresh event list, so events never leak from one
                    // period into the next.
                    liveMatchActionTimeLinePeriodEvents = new ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent>();

                    if (events != null) {
                        for (HashMap eventData : events) {

                            Integer eventIndexSeconds = 0;
                            try {
                                // seconds may be a number or a numeric string. On a bad value,
                                // break stops reading only this period's events; events parsed so
                                // far are kept and the period is still added if its length fields
                                // parse.
                                eventIndexSeconds = Integer.parseInt(eventData.get("seconds") + "");
                            } catch (NumberFormatException e) {
                                Timber.e(e, "Wrong seconds=[" + eventIndexSeconds + "]");
                                // Something wrong in the data
                                break;
                            }

                            // Each event needs a commentary object; reading from a missing one
                            // throws and ends the whole parse.
                            HashMap commentary = (HashMap) eventData.get("commentary");
                            String subText = (String) commentary.get("subText");
                            String text = (String) commentary.get("text");
                            String image = (String) commentary.get("image");

                            HashMap scrubber = (HashMap) eventData.get("scrubber");

                            Integer teamId = null;
                            boolean isHome = false;
                            String imageName = "";

                            // The commentary teamID is the starting value; a scrubber that states
                            // a side overrides it with the home or away ID worked out in the
                            // players section.
                            if (commentary.get("teamID") != null)
                                teamId = Integer.parseInt("" + commentary.get("teamID"));

                            if (scrubber != null) {

                                Boolean scrubberIsHomeTeam = (Boolean) scrubber.get("isHomeTeam");

                                if (SMApplicationCore.getInstance().isFlipHomeAwayTeams() && scrubberIsHomeTeam != null) {
                                    // Inverted only when present; a missing isHomeTeam stays null
                                    // and is handled by the check below.
                                    scrubberIsHomeTeam = !scrubberIsHomeTeam;
                                }

                                // Example: a scrubber with isHomeTeam true under flip becomes
                                // false, so the event takes awayTeamId with isHome false. Without
                                // a side, teamId keeps the commentary value and isHome stays
                                // false.
                                if (scrubberIsHomeTeam != null) {
                                    if (scrubberIsHomeTeam) {
                                        teamId = homeTeamId;
                                        isHome = true;
                                    } else {
                                        teamId = awayTeamId;
                                        isHome = false;
                                    }
                                }
                                // imageName stays an empty string when the event has no scrubber.
                                imageName = (String) scrubber.get("image");
                            }

                            // Accepts a number or a numeric string; null when the commentary has
                            // no playerID.
                            Integer playerID = commentary.get("playerID") != null ? Integer.parseInt("" + commentary.get("playerID")) : null;

                            LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary liveMatchActionTimeLinePeriodEventCommentary = new LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary(subText, text, image, teamId, playerID, imageName, isHome);

                            Integer matchActionTimeLineScore = 0;

                            // A missing scoreChange counts as 0. Under flip the sign is reversed
                            // so it follows the swapped sides, e.g. 3 becomes -3.
                            if (eventData.get("scoreChange") != null) {
                                matchActionTimeLineScore = Integer.parseInt("" + eventData.get("scoreChange"));
                            }

                            if (SMApplicationCore.getInstance().isFlipHomeAwayTeams()) {
                                matchActionTimeLineScore = -matchActionTimeLineScore;
                            }

                            int eventId = -1;
                            // An Integer is used as is and a Long is narrowed to its low 32 bits;
                            // an absent ID or any other type leaves -1.
                            Object eventIdObj = eventData.containsKey("eventID") ? eventData.get("eventID") : null;
                            if (eventIdObj != null) {
                                if (eventIdObj instanceof Integer) {
                                    eventId = (Integer) eventIdObj;
                                } else if (eventIdObj instanceof Long) {
                                    eventId = ((Long)eventIdObj).intValue();
                                }
                            }

                            LiveMatchOld.LiveMatchActionTimeLinePeriodEvent liveMatchActionTimeLinePeriodEvent = new LiveMatchOld.LiveMatchActionTimeLinePeriodEvent(eventIndexSeconds,
                                    liveMatchActionTimeLinePeriodEventCommentary, matchActionTimeLineScore, eventId);

                            liveMatchActionTimeLinePeriodEvents.add(liveMatchActionTimeLinePeriodEvent);
                        }
                    }

                    try {

                        // Both values are required for the period; a missing one reads as "null",
                        // throws, and is caught just below, so only this period is skipped and the
                        // remaining periods still parse.
                        int length = Integer.parseInt("" + periodData.get("length"));
                        double proportionalLength = Double.parseDouble("" + periodData.get("proportionalLength"));

                        LiveMatchOld.LiveMatchActionTimeLinePeriod liveMatchActionTimeLinePeriod = new LiveMatchOld.LiveMatchActionTimeLinePeriod(
                                liveMatchActionTimeLinePeriodEvents, length, proportionalLength);

                        liveMatchActionTimeLinePeriods.add(liveMatchActionTimeLinePeriod);
                    } catch (Exception e) {
                        Timber.e(e, "Wrong data");
                    }

                }

            }


            // Drives are optional; a drives key with a null value gives an empty list.
            if (liveMatchActionTimeLineMap.containsKey("drives")) {

                liveMatchActionTimeLineDrives = new ArrayList<LiveMatchOld.LiveMatchActionTimeLineDrive>();

                ArrayList<HashMap> drives = (ArrayList<HashMap>) liveMatchActionTimeLineMap.get("drives");
                if (drives != null) {

                    for (HashMap driveData : drives) {

                        // teamID is unboxed to int and must be present on every drive.
                        int teamID = (Integer) driveData.get("teamID");
                        String outcome = (String) driveData.get("outcome");
                        String details = (String) driveData.get("details");

                        String subDetails = (String) driveData.get("subDetails");


                        List<LiveMatchOld.LiveMatchActionTimeLineDriveEvent> liveMatchActionTimeLineDriveEvents = new ArrayList<LiveMatchOld.LiveMatchActionTimeLineDriveEvent>();

                        List<HashMap> events = (ArrayList<HashMap>) driveData.get("events");

                        if (events != null) {

                            for (HashMap event : events) {

                                int playID = (Integer) event.get("playID");
                                HashMap commentary = (HashMap) event.get("commentary");


                                // The commentary of each drive event must be present and carry an
                                // integer teamID.
                                int commentaryID = (Integer) commentary.get("teamID");
                                String secondaryText = (String) commentary.get("secondaryText");
                                String headerText = (String) commentary.get("headerText");
                                String text = (String) commentary.get("text");
                                String image = (String) commentary.get("image");

                                LiveMatchOld.LiveMatchActionTimeLineDriveEventCommentary liveMatchActionTimeLineDriveEventCommentary = new LiveMatchOld.LiveMatchActionTimeLineDriveEventCommentary(commentaryID, secondaryText, headerText, text, image);

                                LiveMatchOld.LiveMatchActionTimeLineDriveEvent liveMatchActionTimeLineDriveEvent = new LiveMatchOld.LiveMatchActionTimeLineDriveEvent(playID, liveMatchActionTimeLineDriveEventCommentary);
                                // Events are inserted at the front, and drives likewise below, so
                                // both lists come out reversed, e.g. drives A, B, C become C, B,
                                // A.
                                liveMatchActionTimeLineDriveEvents.add(0, liveMatchActionTimeLineDriveEvent);

                            }
                        }


                        LiveMatchOld.LiveMatchActionTimeLineDrive liveMatchActionTimeLineDrive = new LiveMatchOld.LiveMatchActionTimeLineDrive(liveMatchActionTimeLineDriveEvents, teamID, outcome, details, subDetails);
                        liveMatchActionTimeLineDrives.add(0, liveMatchActionTimeLineDrive);
                    }
                }

            }


            // Events section
            SparseArray<LiveMatchOld.Event> events = new SparseArray<LiveMatchOld.Event>();

            if(liveMatchResponseMap.containsKey("events")) {

                ArrayList<HashMap> eventsArray = (ArrayList<HashMap>) liveMatchResponseMap.get("events");

                for (HashMap liveMatchEventMap : eventsArray) {

                    int eventId = -1;
                    // An Integer or Long eventID is used; anything else leaves -1, so several
                    // events without an ID collapse into one entry at key -1 with the last one
                    // kept.
                    Object eventIdObj = liveMatchEventMap.get("eventID");
                    if (eventIdObj instanceof Integer) {
                        eventId = (Integer) eventIdObj;
                    } else if (eventIdObj instanceof Long) {
                        eventId = ((Long)eventIdObj).intValue();
                    }

                    String time = (String) liveMatchEventMap.get("time");
                    String text = (String) liveMatchEventMap.get("text");
                    String subText = (String) liveMatchEventMap.get("subText");
                    int teamID = -1;
                    // A missing teamID gives -1; a present one must be an integer.
                    Object teamIdObj = liveMatchEventMap.get("teamID");
                    if (teamIdObj != null) {
                        teamID = (Integer) teamIdObj;
                    }

                    // Every event needs a goalMap object and a shotReplay list; either one missing
                    // throws and ends the whole parse.
                    HashMap goalMapMap = (HashMap) liveMatchEventMap.get("goalMap");
                    ArrayList<Double> position = (ArrayList<Double>) goalMapMap.get("position");
                    String image = (String) goalMapMap.get("image");

                    LiveMatchOld.Event.GoalMap goalMap = new LiveMatchOld.Event.GoalMap(image, position);


                    ArrayList<LiveMatchOld.Event.ShotReplay> shotReplays = new ArrayList<LiveMatchOld.Event.ShotReplay>();

                    ArrayList<HashMap> shotReplaysArray = (ArrayList<HashMap>) liveMatchEventMap.get("shotReplay");

                    for (HashMap shotReplayMap : shotReplaysArray) {

                        // playerID on each shot replay is unboxed to int and must be present.
                        int playerID = (Integer) shotReplayMap.get("playerID");
                        String playerName = (String) shotReplayMap.get("playerName");
                        String line = (String) shotReplayMap.get("line");
                        String dotColor = (String) shotReplayMap.get("dotColor");
                        ArrayList<Double> startPosition = (ArrayList<Double>) shotReplayMap.get("startPosition");
                        ArrayList<Double> endPosition = (ArrayList<Double>) shotReplayMap.get("endPosition");

                        LiveMatchOld.Event.ShotReplay shotReplay = new LiveMatchOld.Event.ShotReplay(playerID, playerName, line, dotColor, startPosition, endPosition);
                        shotReplays.add(shotReplay);

                    }


                    LiveMatchOld.Event event = new LiveMatchOld.Event(eventId, time, text, subText, teamID, shotReplays, goalMap);
                    events.put(event.getEventId(), event);

                }
            }


            LiveMatchOld.ActionField actionField = null;
            // actionField is optional and stays null when absent; when present, its key list is
            // required.
            if (liveMatchResponseMap.containsKey("actionField")) {

                HashMap actionFieldMap = (HashMap) liveMatchResponseMap.get("actionField");

                ArrayList<LiveMatchOld.ActionField.Key> keys = new ArrayList<LiveMatchOld.ActionField.Key>();

                ArrayList<HashMap> keyMapArray = (ArrayList<HashMap>) actionFieldMap.get("key");

                for (HashMap keyMap : keyMapArray) {

                    String title = (String) keyMap.get("title");
                    String image = (String) keyMap.get("image");
                    LiveMatchOld.ActionField.Key key = new LiveMatchOld.ActionField.Key(title, image);

                    keys.add(key);

                }




                ArrayList<LiveMatchOld.ActionField.Shot> shots = new ArrayList<LiveMatchOld.ActionField.Shot>();

                ArrayList<HashMap> shotArray = (ArrayList<HashMap>) actionFieldMap.get("shots");
                // A missing or empty shots list leaves shots empty and skips the sort.
                if (!Utils.isEmpty(shotArray)) {

                    for (HashMap shotMap : shotArray) {

                        ArrayList<Double> position = (ArrayList<Double>) shotMap.get("position");
                        // playerID and z are unboxed to int and must be present on each shot;
                        // eventID falls back to -1 like the events section.
                        int playerID = (Integer) shotMap.get("playerID");
                        int eventID = -1;
                        Object eventIDObj = shotMap.get("eventID");
                        if (eventIDObj instanceof Integer) {
                            eventID = (Integer) eventIDObj;
                        } else if (eventIDObj instanceof Long) {
                            eventID = ((Long)eventIDObj).intValue();
                        }
                        int z = (Integer) shotMap.get("z");
                        String image = (String) shotMap.get("image");
                        String dotColour = (String) shotMap.get("dotColor");
                        String style = (String) shotMap.get("style");
                        LiveMatchOld.ActionField.Shot shot = new LiveMatchOld.ActionField.Shot(position, playerID, eventID, image, dotColour, style, z);

                        shots.add(shot);

                    }

                    // Orders shots by ascending z, e.g. z values 3, 1, 2 become 1, 2, 3.
                    // Collections.sort is stable, so shots with equal z keep their input order.
                    Collections.sort(shots, new Comparator<LiveMatchOld.ActionField.Shot>() {
                        @Override
                        public int compare(LiveMatchOld.ActionField.Shot lhs, LiveMatchOld.ActionField.Shot rhs) {
                            if (lhs.getZ() > rhs.getZ()) {
                                return 1;
                            }
                            if (lhs.getZ() == rhs.getZ()) {
                                return 0;
                            }

                            return -1;
                        }
                    });
                }


                actionField = new LiveMatchOld.ActionField(keys, shots);

            }


            // Lineups field players and headers; parsed here but not passed on
            HashMap lineupsFieldMap = (HashMap) liveMatchResponseMap.get("lineupsField");
            if (lineupsFieldMap != null) {
                // Any exception in this block is logged and swallowed, so a malformed line-up
                // field here never makes the live parse return null.
                try {
                ArrayList<HashMap> players = (ArrayList<HashMap>) lineupsFieldMap.get("players");

                ArrayList<LiveMatchOld.SMLineUpsFieldPlayer> smLineUpsFieldPlayers = new ArrayList<LiveMatchOld.SMLineUpsFieldPlayer>();
                for (HashMap playerMap : players) {

                    String colour = (String) playerMap.get("colour");
                    int playerID = (Integer) playerMap.get("playerID");
                    String positionLabel = (String) playerMap.get("positionLabel");
                    ArrayList<Double> bubblePosition = (ArrayList<Double>) playerMap.get("position");
                    Boolean onField = (Boolean) playerMap.get("onField");
                    // A missing onField value counts as off the field.
                    if (onField == null) {
                        onField = false;
                    }

                    ArrayList<HashMap> flags = (ArrayList<HashMap>) playerMap.get("flags");
                    ArrayList<LiveMatchOld.SMLineUpsFieldPlayerFlag> smLineUpsFieldPlayerFlags = new ArrayList<LiveMatchOld.SMLineUpsFieldPlayerFlag>();
                    if (flags != null) {

                        for (HashMap flagMap : flags) {

                            String image = (String) flagMap.get("image");
                            ArrayList<Double> flagPosition = (ArrayList<Double>) flagMap.get("position");

                            // Flags without a position are skipped. Each coordinate goes through
                            // its string form, so an Integer 1 and a Double 1.0 both end up as
                            // 1.0.
                            if (!Utils.isEmpty(flagPosition)) {

                                ArrayList<Double> realPosition = new ArrayList<Double>();

                                for (Object position : flagPosition) {
                                    realPosition.add(Double.parseDouble("" + position));
                                }

                                LiveMatchOld.SMLineUpsFieldPlayerFlag smLineUpsFieldPlayerFlag = new LiveMatchOld.SMLineUpsFieldPlayerFlag(image, realPosition);
                                smLineUpsFieldPlayerFlags.add(smLineUpsFieldPlayerFlag);
                            }
                        }
                    }

                    LiveMatchOld.SMLineUpsFieldPlayer smLineUpsFieldPlayer = new LiveMatchOld.SMLineUpsFieldPlayer(colour, playerID, positionLabel, bubblePosition, onField, smLineUpsFieldPlayerFlags);
                    smLineUpsFieldPlayers.add(smLineUpsFieldPlayer);
                }

                ArrayList<HashMap> headersData = (ArrayList<HashMap>) lineupsFieldMap.get("headers");
                ArrayList<LiveMatchOld.SMLineUpsFieldHeader> smFieldHeaders = new ArrayList<LiveMatchOld.SMLineUpsFieldHeader>();
                for (HashMap headerMap : headersData) {
                    String title = (String) headerMap.get("title");
                    ArrayList<Double> position = (ArrayList<Double>) headerMap.get("position");

                    smFieldHeaders.add(new LiveMatchOld.SMLineUpsFieldHeader(title, position));
                }
                } catch (Exception e) {
                    Timber.e(e, "Can't parse lineups field players");
                }


            }


            ArrayList<LiveMatchOld.SMLineUpsListOnFieldItem> lineUpsListOnFieldItems = null;
            ArrayList lineUpsListSubstituteHome = null;
            ArrayList lineUpsListSubstituteAway = null;
            // lineupsList is optional; when present, its players map with both onField and
            // substitute entries is required.
            if (liveMatchResponseMap.containsKey("lineupsList")) {
                HashMap smLineUpsListMap = (HashMap) liveMatchResponseMap.get("lineupsList");
                HashMap playersMap = (HashMap) smLineUpsListMap.get("players");

                ArrayList<HashMap> playersOnFieldArray = (ArrayList<HashMap>) playersMap.get("onField");
                lineUpsListOnFieldItems = new ArrayList<LiveMatchOld.SMLineUpsListOnFieldItem>();
                for (HashMap onFieldPlayerMap : playersOnFieldArray) {

                    // Under flip the away slot reads the home player and the home slot reads the
                    // away player, matching the key swap used for scores.
                    HashMap awayPlayerMap = (HashMap) onFieldPlayerMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "homePlayer" : "awayPlayer");
                    HashMap homePlayerMap = (HashMap) onFieldPlayerMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "awayPlayer" : "homePlayer");


                    // A row is kept only when both sides have a player, so a row missing either
                    // one is dropped.
                    if (awayPlayerMap == null || homePlayerMap == null) {
                        continue;
                    }


                    int awayPlayerId = (Integer) awayPlayerMap.get("playerID");
                    String awayStatValue = (String) awayPlayerMap.get("statValue");
                    int homePlayerId = (Integer) homePlayerMap.get("playerID");
                    String homeStatValue = (String) homePlayerMap.get("statValue");

                    String statTitle = (String) onFieldPlayerMap.get("statTitle");
                    String positionColor = (String) onFieldPlayerMap.get("positionColor");
                    String positionLabel = (String) onFieldPlayerMap.get("positionLabel");

                    lineUpsListOnFieldItems.add(new LiveMatchOld.SMLineUpsListOnFieldItem(awayPlayerId, awayStatValue, homePlayerId, homeStatValue, statTitle, positionColor, positionLabel));
                }

                HashMap smSubstituteMap = (HashMap) playersMap.get("substitute");
                // Substitute lists are taken as raw lists and swapped under flip like the on-field
                // players.
                lineUpsListSubstituteAway = (ArrayList) smSubstituteMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "homePlayers" : "awayPlayers");
                lineUpsListSubstituteHome = (ArrayList) smSubstituteMap.get(SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? "awayPlayers" : "homePlayers");
            }

            ArrayList<NewsDisplayItem> liveMatchRecapArray = null;
            // recap is optional and stays null when the key is absent.
            if (liveMatchResponseMap.containsKey("recap")) {


                ArrayList<HashMap> liveMatchPreviewRecapArray = (ArrayList<HashMap>) liveMatchResponseMap.get("recap");
                liveMatchRecapArray = new ArrayList<NewsDisplayItem>(liveMatchPreviewRecapArray.size());


                for (HashMap liveMatchRecapItem : liveMatchPreviewRecapArray) {

                    // Each recap map is written back to JSON and parsed with
                    // parseNewsDisplayItemJsonObject. An item that does not parse yields null and
                    // is still added, so the list keeps one entry per input item.
                    String strObj = objectMapper.writeValueAsString(liveMatchRecapItem);
                    NewsDisplayItem displayItem = parseNewsDisplayItemJsonObject(strObj);
                    liveMatchRecapArray.add(displayItem);
                }
            }

            List<VisualStatStyles.OddsMatchSlip> liveOddsItemsArray = null;

            // oddsItems is read only when its value is a JSON array; any other value leaves the
            // odds list null.
            if (liveMatchResponseMap.containsKey("oddsItems") &&
                    liveMatchResponseMap.get("oddsItems") instanceof ArrayList) {
                List<HashMap> oddsItemsArray = (ArrayList<HashMap>) liveMatchResponseMap.get("oddsItems");
                liveOddsItemsArray = new ArrayList<>(oddsItemsArray.size());

                for (int i = 0; i < oddsItemsArray.size(); i++) {

                    HashMap odds = oddsItemsArray.get(i);
                    HashMap oddsItem = (HashMap) odds.get("oddsItem");

                    String after = (String) odds.get("after");

                    // Each entry pairs its oddsItem map with its after string; entries for which
                    // the slip parser returns null are dropped.
                    VisualStatStyles.OddsMatchSlip oddsTimeSlot = SMFeedItemParse.parseOddsMatchSlip(oddsItem, after);
                    if (oddsTimeSlot != null) {
                        liveOddsItemsArray.add(oddsTimeSlot);
                    }

                }
            }


            // The root maximumRating is required; a missing value reads as "null" and throws.
            Integer maximumRating = Integer.parseInt("" + liveMatchResponseMap.get("maximumRating"));

            // Create the LiveMatchOld
            LiveMatchOld liveMatch = new LiveMatchOld(matchID, liveMatchScores, liveMatchLineUpsStatsTable, liveMatchLineUpsStatsTableMulti, liveMatchPlayers,
                    liveMatchStatsTableDataArray,
                    matchClock,
                    liveMatchLineUpsField,
                    liveMatchActionTimeLinePeriods,
                    liveMatchActionTimeLineDrives,
                    liveMatchTrendTableDataArray,
                    maximumRating, actionField, events, liveMatchRecapArray, liveOddsItemsArray);

            // The line-up list values are set after construction and stay null when lineupsList
            // was absent.
            liveMatch.setLineUpsListOnFieldItems(lineUpsListOnFieldItems);
            liveMatch.setLineUpsListSubstituteAway(lineUpsListSubstituteAway);
            liveMatch.setLineUpsListSubstituteHome(lineUpsListSubstituteHome);

            return liveMatch;

        } catch (Exception e) {
            Timber.e(e, "Can't parseLiveMatchOld LiveMatchOld " + matchID);
            return null;
        }

    }

    /**
     * Builds a PreviewMatchOld from a preview response: preview table items, weather, recap,
     * players, line-up field, history, KPIs and head-to-head tables. The preview object, its
     * tableData list and the players list are required; a failure there returns null. The line-up
     * field, history, KPIs and head-to-head sections fall back to empty values instead of failing.
     */
    public static PreviewMatchOld parsePreviewMatchOld(String jsonPreviewMatchResponse) {
        if (TextUtils.isEmpty(jsonPreviewMatchResponse)) {
            return null;
        }

        ArrayList<VisualStatStyles.BaseFeedItem> previewFeedItems = null;
        LiveMatchOld.LiveMatchWeather previewWeather = null;
        ArrayList<VisualStatStyles.BaseFeedItem> previewHistoryTableDataArray = null;
        SparseArray<LiveMatchOld.LiveMatchTeamPlayer> liveMatchPlayers = null;
        try {

            String flippedPreviewMatchResponse = jsonPreviewMatchResponse;

            // Mirrors left and right in the text the same way as the live parser. Unlike the live
            // parser, no home and away keys are swapped in this method.
            if (SMApplicationCore.getInstance().isFlipHomeAwayTeams()) {
                flippedPreviewMatchResponse = jsonPreviewMatchResponse.replace("left", "ztemp").replace("right", "left").replace("ztemp", "right");
            }


            ObjectMapper objectMapper = new ObjectMapper();
            HashMap liveMatchResponseMap = objectMapper.readValue(flippedPreviewMatchResponse, HashMap.class);


            // Match preview table data section

            HashMap previewMap = (HashMap) liveMatchResponseMap.get("preview");

            previewFeedItems = new ArrayList<VisualStatStyles.BaseFeedItem>();


            // tableData inside preview is required; items for which createFeedItem returns null
            // are dropped.
            ArrayList<HashMap> previewTableDataArray = (ArrayList<HashMap>) previewMap.get("tableData");
            for (HashMap previewTableDataItem : previewTableDataArray) {
                VisualStatStyles.BaseFeedItem baseFeedItem = SMFeedItemParse.createFeedItem(previewTableDataItem);
                if (baseFeedItem != null) {
                    previewFeedItems.add(baseFeedItem);
                }
            }

            // With no usable preview items, a section header and a text block are added, so the
            // preview never shows an empty list.
            if (previewFeedItems.size() == 0) {
                previewFeedItems.add(new VisualStatStyles.SectionHeader("Preview", false));
                previewFeedItems.add(new VisualStatStyles.TextBlock("A match preview will be available closer to the match start date."));
            }



            // Weather section
            HashMap previewWeatherMap = (HashMap) previewMap.get("weather");

            // We don't parse unless we do have data
            if(previewWeatherMap != null){
                String image = (String) previewWeatherMap.get("image");
                String text = (String) previewWeatherMap.get("text");
                String imageVersion = (String) previewWeatherMap.get("imageVersion");

                previewWeather = new LiveMatchOld.LiveMatchWeather(image, text, imageVersion);
                System.out.println("WEATHER IS PARSED");

            } else {
                previewWeather = new LiveMatchOld.LiveMatchWeather("","","");
                System.out.println("WEATHER IUS NULL");
            }
            // recap is optional; when absent or empty, an empty list is kept rather than null.
            ArrayList<HashMap> liveMatchPreviewRecapArray = (ArrayList<HashMap>) liveMatchResponseMap.get("recap");


            ArrayList<NewsDisplayItem> liveMatchRecapArray = new ArrayList<NewsDisplayItem>();

            if (!Utils.isEmpty(liveMatchPreviewRecapArray)) {
                liveMatchRecapArray = new ArrayList<NewsDisplayItem>(liveMatchPreviewRecapArray.size());


                for (HashMap liveMatchRecapItem : liveMatchPreviewRecapArray) {

                    String strObj = objectMapper.writeValueAsString(liveMatchRecapItem);
                    // A recap item that does not parse is added as null, as in the live parser.
                    NewsDisplayItem displayItem = parseNewsDisplayItemJsonObject(strObj);
                    liveMatchRecapArray.add(displayItem);
                }
            }

            // Players section
            ArrayList<HashMap> previewPlayerArray = (ArrayList<HashMap>) liveMatchResponseMap.get("players");


            liveMatchPlayers = new SparseArray<LiveMatchOld.LiveMatchTeamPlayer>();

            for (HashMap previewPlayerMap : previewPlayerArray) {

                String firstName = (String) previewPlayerMap.get("firstName");
                String lastName = (String) previewPlayerMap.get("lastName");
                // Here playerNumber must be a JSON integer; a quoted number throws
                // ClassCastException and the whole preview parse returns null, unlike the live
                // parser, which accepts strings.
                Integer playerNumber = (Integer) previewPlayerMap.get("playerNumber");
                Integer playerID = (Integer) previewPlayerMap.get("playerID");
                Integer teamID = (Integer) previewPlayerMap.get("teamID");
                Integer rating = (Integer) previewPlayerMap.get("rating");
                String positionPrimary = (String) previewPlayerMap.get("positionPrimary");
                String knownName = null;
                if (previewPlayerMap.containsKey("knownName")) {
                    knownName = (String) previewPlayerMap.get("knownName");
                }


                LiveMatchOld.LiveMatchTeamPlayer liveMatchTeamPlayer = new LiveMatchOld.LiveMatchTeamPlayer(firstName, lastName, knownName, playerNumber, playerID, positionPrimary, teamID, rating);

                liveMatchPlayers.put(playerID, liveMatchTeamPlayer);

            }


            LiveMatchOld.LiveMatchLineUpsField liveMatchLineUpsField = null;

            // Any exception while reading the line-up field is caught below and replaced by a
            // field with empty header and player lists, so this section never makes the preview
            // return null.
            try {


                HashMap liveMatchLineUpsFieldMap = (HashMap) liveMatchResponseMap.get("lineupsField");


                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader> liveMatchLineUpsFieldHeaders = new ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader>();

                ArrayList<HashMap> players = (ArrayList<HashMap>) liveMatchLineUpsFieldMap.get("headers");


                for (HashMap player : players) {

                    ArrayList<Double> position = (ArrayList<Double>) player.get("position");
                    String title = (String) player.get("title");


                    liveMatchLineUpsFieldHeaders.add(new LiveMatchOld.LiveMatchLineUpsFieldHeader(position, title));
                }

                ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> liveMatchLineUpsFieldPlayers = new ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer>();

                players = (ArrayList<HashMap>) liveMatchLineUpsFieldMap.get("players");

                for (HashMap player : players) {

                    // playerID must be a JSON integer here; any other type throws and gives the
                    // empty field fallback.
                    Integer playerID = (Integer) player.get("playerID");
                    Boolean onField = (Boolean) player.get("onField");
                    ArrayList<Double> position = (ArrayList<Double>) player.get("position");

                    ArrayList<LiveMatchOld.LineUpsFlag> flags = null;

                    if (player.containsKey("flags")) {

                        List<HashMap> flagsData = (ArrayList<HashMap>) player.get("flags");

                        flags = new ArrayList<LiveMatchOld.LineUpsFlag>();

                        for (HashMap flagData : flagsData) {

                            int z = (Integer) flagData.get("z");
                            String image = (String) flagData.get("image");
                            ArrayList<Double> imagePosition = (ArrayList<Double>) flagData.get("position");

                            boolean isSubstitution = false;
                            if (flagData.containsKey("isSubstitution")) {
                                isSubstitution = (boolean) flagData.get("isSubstitution");
                            }


                            flags.add(new LiveMatchOld.LineUpsFlag(z, image, imagePosition, isSubstitution));
                        }
                    }

                    liveMatchLineUpsFieldPlayers.add(new LiveMatchOld.LiveMatchLineUpsFieldPlayer(playerID, onField, position, flags));
                }

                liveMatchLineUpsField = new LiveMatchOld.LiveMatchLineUpsField(liveMatchLineUpsFieldHeaders, liveMatchLineUpsFieldPlayers);

            } catch (Exception e) {
                liveMatchLineUpsField = new LiveMatchOld.LiveMatchLineUpsField(new ArrayList<LiveMatchOld.LiveMatchLineUpsFieldHeader>(), new ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer>());
            }
            // Match history table data section
            previewHistoryTableDataArray = new ArrayList<VisualStatStyles.BaseFeedItem>();

            HashMap previewHistory = new HashMap();

            try {
                // A history value that is not an object throws before the assignment, so the empty
                // map made above stays and adds nothing; an absent key gives null and is skipped
                // below.
                previewHistory = (HashMap) liveMatchResponseMap.get("history");
            } catch (ClassCastException e) {
                Timber.e(e, "");
            }

            if (previewHistory != null) {
                previewTableDataArray = (ArrayList<HashMap>) previewHistory.get("tableData");
                if (previewTableDataArray != null) {
                    for (HashMap previewTableDataItem : previewTableDataArray) {
                        VisualStatStyles.BaseFeedItem baseFeedItem = SMFeedItemParse.createFeedItem(previewTableDataItem);

                        if (baseFeedItem != null) {
                            previewHistoryTableDataArray.add(baseFeedItem);
                        }
                    }
                }
            }


            // KPI rows are grouped by the string form of each team ID.
            HashMap<String, ArrayList<KpiRow>> kpis = new HashMap<>();

            ArrayList<HashMap> kpiTeams = null;
            try {
                // A kpis value that is not a list is ignored, leaving the KPI map empty.
                kpiTeams = (ArrayList<HashMap>) liveMatchResponseMap.get("kpis");
            } catch (ClassCastException ignored) {

            }

            if (kpiTeams != null) {

                for (HashMap kpiTeam : kpiTeams) {

                    // e.g. teamID 42 becomes "42", and a missing ID becomes "null". Teams without
                    // a data list are skipped, and a repeated team ID replaces the earlier rows.
                    String teamId = String.valueOf(kpiTeam.get("teamID"));

                    ArrayList<HashMap> oneTeamKpis = (ArrayList<HashMap>) kpiTeam.get("data");

                    if (oneTeamKpis == null) {
                        continue;
                    }

                    ArrayList<KpiRow> rows = new ArrayList<>();

                    for (HashMap kpi : oneTeamKpis) {

                        // KpiRow receives the raw number and text values as parsed, without
                        // conversion.
                        rows.add(new KpiRow(kpi.get("number"), kpi.get("text")));

                    }

                    kpis.put(teamId, rows);
                }
            }


            // Match headtohead table data section
            ArrayList<VisualStatStyles.BaseFeedItem> previewHtHTableDataArray = new ArrayList<VisualStatStyles.BaseFeedItem>();


            HashMap previewBTBMap = new HashMap();
            try {
                // The head-to-head section follows the same fallbacks as history: a non-object
                // keeps the empty map and an absent key is skipped.
                previewBTBMap = (HashMap) liveMatchResponseMap.get("headToHead");
            } catch (ClassCastException e) {
                Timber.e(e, "");
            }

            if (previewBTBMap != null) {

                ArrayList<HashMap> previewHtHTableDataMapArray = (ArrayList<HashMap>) previewBTBMap.get("tableData");
                if (previewHtHTableDataMapArray != null) {
                    for (HashMap previewHtHTableDataItem : previewHtHTableDataMapArray) {
                        VisualStatStyles.BaseFeedItem baseFeedItem = SMFeedItemParse.createFeedItem(previewHtHTableDataItem);

                        if (baseFeedItem != null) {
                            previewHtHTableDataArray.add(baseFeedItem);
                        }
                    }
                }

            }

            return new PreviewMatchOld(previewWeather, liveMatchLineUpsField, liveMatchPlayers, previewHistoryTableDataArray, previewFeedItems,
                    previewHtHTableDataArray,
                    kpis,
                    liveMatchRecapArray);

        } catch (Exception e) {
            Timber.e(e, "Can't parsePreviewMatchOld LiveMatchOld");
            return null;
        }

    }

    /**
     * Builds a player profile in three stages, each with its own error handling: tabs with their
     * content and headers, then the time-machine match history, then the result object. A failure
     * in the first stage returns null. A failure in the history stage is only logged, and the
     * profile is still returned with whatever history was read before it.
     */
    public static PlayerProfileDataOld parsePlayerProfileTabData(String jsonPlayerProfileResponse) {
        if (TextUtils.isEmpty(jsonPlayerProfileResponse)) {
            return null;
        }

        ArrayList<PlayerProfileTabData> profileTabData;
        HashMap<String, PlayerProfileHeaderData> profileHeaderData;
        HashMap playerProfileMap;

        try {


            ObjectMapper objectMapper = new ObjectMapper();
            playerProfileMap = objectMapper.readValue(jsonPlayerProfileResponse, HashMap.class);
            // The tabs list is required: it is iterated without a null check.
            ArrayList<HashMap> tabsArray = (ArrayList<HashMap>) playerProfileMap.get("tabs");

            // Parse tabs info
            profileTabData = new ArrayList<PlayerProfileTabData>();
            for (HashMap tabMap : tabsArray) {
                String tabTitle = (String) tabMap.get("title");
                String tabHeaderID = (String) tabMap.get("headerID");

                ArrayList<HashMap> tabContentArray = (ArrayList<HashMap>) tabMap.get("content");
                ArrayList<VisualStatStyles.BaseFeedItem> tabContents = new ArrayList<VisualStatStyles.BaseFeedItem>();

                if (tabContentArray != null) {
                    for (HashMap content : tabContentArray) {
                        // Unlike the other feed loops here, a null item from createFeedItem is
                        // added as is, so the tab content can contain nulls.
                        VisualStatStyles.BaseFeedItem item = SMFeedItemParse.createFeedItem(content);
                        tabContents.add(item);
                    }
                }

                profileTabData.add(new PlayerProfileTabData(tabTitle, tabHeaderID, tabContents));
            }

            // Parse headersdata
            profileHeaderData = new HashMap<String, PlayerProfileHeaderData>();
            // headers is optional; entries are keyed by headerID, and a repeated ID replaces the
            // earlier header.
            ArrayList<HashMap> headersArray = (ArrayList<HashMap>) playerProfileMap.get("headers");
            if (headersArray != null) {
                for (HashMap headerMap : headersArray) {
                    String headerId = (String) headerMap.get("headerID");
                    String type = (String) headerMap.get("type");
                    String dob = (String) headerMap.get("dob");
                    String dobLabel = (String) headerMap.get("dobLabel");
                    String heightLabel = (String) headerMap.get("heightLabel");
                    String weightLabel = (String) headerMap.get("weightLabel");
                    String positionLabel = (String) headerMap.get("positionLabel");
                    String countryLabel = (String) headerMap.get("countryLabel");
                    String height = (String) headerMap.get("height");
                    String weight = (String) headerMap.get("weight");
                    String position = (String) headerMap.get("position");
                    String country = (String) headerMap.get("country");
                    String countryID = (String) headerMap.get("countryID");

                    profileHeaderData.put(headerId, new PlayerProfileHeaderData(headerId, type, dob, dobLabel, heightLabel, weightLabel, positionLabel, countryLabel, height, weight, position, country, countryID));

                }
            }
        } catch (Exception e) {
            Timber.e(e, "Can't parsePlayerProfileTabData PlayerProfileDataOld");
            return null;
        }

        // Stays null when timeMachine is absent. If parsing throws partway, the lists already
        // added are kept and passed on.
        ArrayList<PlayerProfileDataOld.HistoryMatchList> historyMatchListList = null;
        try {
            if (playerProfileMap.containsKey("timeMachine")) {
                ArrayList<HashMap> matchesListArray = (ArrayList<HashMap>) playerProfileMap.get("timeMachine");
                historyMatchListList = new ArrayList();
                for (HashMap historyMatchList : matchesListArray) {
                    String title = (String) historyMatchList.get("title");

                    ArrayList<HashMap> matches = (ArrayList<HashMap>) historyMatchList.get("matches");
                    // A list with no matches is skipped entirely, title included.
                    if (matches != null && matches.size() > 0) {

                        ArrayList<PlayerProfileDataOld.HistoryMatch> historyMatchesArray = new ArrayList<>(matches.size());
                        for (HashMap match : matches) {
                            long matchID;
                            Object matchIDValue = match.get("matchID");
                            // Jackson gives Long only for IDs beyond the int range and Integer
                            // otherwise, so both types are widened to long here.
                            if(matchIDValue instanceof Long){
                                matchID = (Long) matchIDValue;
                            } else {
                                matchID = (Integer)matchIDValue;
                            }
                            // rating and opponentTeamID are unboxed to int and must be present on
                            // every match.
                            int rating = (Integer) match.get("rating");
                            String score = (String) match.get("score");
                            String utcStartTime = (String) match.get("utcStartTime");
                            String round = (String) match.get("round");
                            int opponentTeamID = (Integer) match.get("opponentTeamID");
                            String opponentTeamName = (String) match.get("opponentTeamName");
                            String matchResult = (String) match.get("matchResult");
                            PlayerProfileDataOld.HistoryMatch historyMatch = new PlayerProfileDataOld.HistoryMatch(matchID, rating, score, utcStartTime, round, opponentTeamID,
                                    opponentTeamName, matchResult);
                            historyMatchesArray.add(historyMatch);
                        }
                        historyMatchListList.add(new PlayerProfileDataOld.HistoryMatchList(title, historyMatchesArray));
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Error parsing time machine");
        }

        try {
            return new PlayerProfileDataOld(profileTabData, profileHeaderData, historyMatchListList);
        } catch (Exception e) {
            Timber.e(e, "Can't parsePlayerProfileTabData PlayerProfileDataOld");
            return null;
        }
    }

    /**
     * Builds a StatsOld from the stats feed: format items from the "s" map sorted by their sort
     * order, and players from the "p" map. The format map is required; the players map is
     * optional. The parse time is written to the debug log, and any failure returns null.
     */
    public static StatsOld parseStats(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // Start time for the duration logged at the end, measured with the monotonic elapsed-time
        // clock.
        long start = SystemClock.elapsedRealtime();

        try {

            ObjectMapper objectMapper = new ObjectMapper();
            HashMap statsTabMap = objectMapper.readValue(jsonString, HashMap.class);

            StatsOld statsTab = new StatsOld();

            // Format items

            HashMap formatItemsMap = (HashMap) statsTabMap.get("s");
            // The format map is required; each key becomes the identifier of one format item.
            String[] keys = (String[]) formatItemsMap.keySet().toArray(new String[0]);

            ArrayList<StatFormatItem> formatItems = new ArrayList<StatFormatItem>();
            for (String key : keys) {
                HashMap formatItemData = (HashMap) formatItemsMap.get(key);

                String name = (String) formatItemData.get("t");
                String subText = (String) formatItemData.get("st");
                String sourceFormat = (String) formatItemData.get("sf");
                String displayFormat = (String) formatItemData.get("pf");
                // The sort order must be present as an integer; unboxing a missing value throws
                // and the whole parse returns null.
                int sortOrder = (int) formatItemData.get("so");

                StatFormatItem item = new StatFormatItem(key, name, subText, sourceFormat, displayFormat, sortOrder);
                formatItems.add(item);
            }

            // Orders format items by ascending sortOrder, e.g. orders 3, 1, 2 become 1, 2, 3.
            Collections.sort(formatItems, new Comparator<StatFormatItem>() {
                @Override
                public int compare(StatFormatItem lhs, StatFormatItem rhs) {
                    if (lhs.getSortOrder() <= rhs.getSortOrder()) {
                        return -1;
                    }

                    return 1;
                }
            });

            statsTab.setFormatItems(formatItems);


            // Players

            HashMap playersItemsMap;
            try {
                // A "p" value that is not an object, or no value at all, gives an empty players
                // map, so stats without players still parse.
                playersItemsMap = (HashMap) statsTabMap.get("p");
            } catch (ClassCastException e) {
                Timber.e(e, "");
                playersItemsMap = new HashMap();
            }
            if (playersItemsMap == null) {
                playersItemsMap = new HashMap();
            }
            keys = (String[]) playersItemsMap.keySet().toArray(new String[0]);

            ArrayList<StatPlayer> players = new ArrayList<StatPlayer>();
            for (String key : keys) {
                HashMap playerData = (HashMap) playersItemsMap.get(key);

                // Each player's raw map is handed to StatPlayer along with the key it was stored
                // under.
                StatPlayer player = new StatPlayer(playerData, key);
                players.add(player);
            }
            statsTab.setPlayers(players);

            // Logs the time taken in milliseconds since start.
            Timber.d("@@@@ STARTS PARSING TIME" + (SystemClock.elapsedRealtime() - start));
            return statsTab;

        } catch (Exception e) {
            Timber.e(e, "Stats Feed Parse Crashed");
        }

        return null;
    }

    /**
     * Converts the "i" list of a head-to-head response into feed items, dropping items for which
     * createFeedItem returns null. The list is required; a missing list throws and gives null. A
     * JSON null root gives an empty list.
     */
    public static ArrayList<VisualStatStyles.BaseFeedItem> parseHeadToHeadTables(String jsonString) {

        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            HashMap statsTabMap = objectMapper.readValue(jsonString, HashMap.class);

            ArrayList<VisualStatStyles.BaseFeedItem> tables = new ArrayList<VisualStatStyles.BaseFeedItem>();
            if (statsTabMap != null) {
                ArrayList<HashMap> feedItems = (ArrayList<HashMap>) statsTabMap.get("i");

                for (HashMap feedItem : feedItems) {

                    VisualStatStyles.BaseFeedItem statsFeedItem = SMFeedItemParse.createFeedItem(feedItem);
                    if (statsFeedItem != null) {
                        tables.add(statsFeedItem);
                    }

                }
            }

            return tables;
        } catch (Exception e) {
            Timber.e(e, "parseHeadToHeadTables crashed");
            return null;
        }
    }

    /**
     * Builds a TVGuideOld with a title, regions keyed by region ID, channels keyed by channel ID,
     * and match listings grouped by region ID. Missing regions, channels or listings give empty
     * maps; a failure anywhere returns null.
     */
    public static TVGuideOld parseTVGuide(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        TVGuideOld tvGuideOld = null;
        try {

            ObjectMapper objectMapper = new ObjectMapper();
            HashMap tvGuideMap = objectMapper.readValue(jsonString, HashMap.class);

            tvGuideOld = new TVGuideOld();
            tvGuideOld.setTitle((String) tvGuideMap.get("title"));

            // Regions
            ArrayList<HashMap> regionsArray = (ArrayList<HashMap>) tvGuideMap.get("regions");
            // A repeated regionID replaces the earlier region.
            HashMap<String, TVGuideRegion> regions = new HashMap<String, TVGuideRegion>();
            if (regionsArray != null) {


                for (HashMap regionMap : regionsArray) {
                    String regionID = (String) regionMap.get("regionID");
                    String name = (String) regionMap.get("name");
                    String timezone = (String) regionMap.get("timezone");

                    regions.put(regionID, new TVGuideRegion(name, regionID, timezone));
                }
            }

            tvGuideOld.setRegions(regions);

            // Channels
            ArrayList<HashMap> channelsArray = (ArrayList<HashMap>) tvGuideMap.get("channels");
            HashMap<String, TVGuideChannel> channels = new HashMap<String, TVGuideChannel>();
            if (channelsArray != null) {

                for (HashMap channelMap : channelsArray) {
                    String chName = (String) channelMap.get("name");
                    String chID = (String) channelMap.get("channelID");
                    String chType = (String) channelMap.get("channelType");
                    String image = (String) channelMap.get("image");

                    // Channels are keyed by channelID; a repeated ID replaces the earlier channel.
                    channels.put(chID, new TVGuideChannel(chName, chID, chType, image));

                }

            }


            tvGuideOld.setChannels(channels);

            // TVGuide by Regions match data
            ArrayList<HashMap> matchesGuideArray = (ArrayList<HashMap>) tvGuideMap.get("tvguide");
            HashMap<String, ArrayList<TVGuideMatch>> matches = new HashMap<String, ArrayList<TVGuideMatch>>();
            if (matchesGuideArray != null) {

                for (HashMap oneRegionMatches : matchesGuideArray) {

                    String regionID = (String) oneRegionMatches.get("regionID");

                    ArrayList<HashMap> matchGuideArray = (ArrayList<HashMap>) oneRegionMatches.get("matches");

                    ArrayList<TVGuideMatch> oneRegion = new ArrayList<TVGuideMatch>();
                    // A region without a matches list still gets an entry, mapped to an empty
                    // list.
                    if (matchGuideArray != null) {


                        for (HashMap matchMap : matchGuideArray) {

                            long matchID;
                            Object matchIDValue = matchMap.get("matchID");
                            // matchID is Long only beyond the int range and Integer otherwise; a
                            // missing ID unboxes null and throws.
                            if(matchIDValue instanceof Long){
                                matchID = (Long) matchIDValue;
                            } else {
                                matchID = (Integer)matchIDValue;
                            }

                            ArrayList<TVGuideMatchTime> channelTimeArray = new ArrayList<TVGuideMatchTime>();
                            ArrayList<HashMap> channelsArray2 = (ArrayList<HashMap>) matchMap.get("channels");
                            if (channelsArray2 != null) {

                                for (HashMap matchTimeMap : channelsArray2) {

                                    String utcStartTime = (String) matchTimeMap.get("utcStartTime");
                                    String delay = (String) matchTimeMap.get("delay");
                                    String channelID2 = (String) matchTimeMap.get("channelID");

                                    channelTimeArray.add(new TVGuideMatchTime(channelID2, utcStartTime, delay));

                                }


                            }

                            oneRegion.add(new TVGuideMatch(matchID, channelTimeArray));

                        }

                    }

                    // A repeated regionID in the listings replaces the earlier region's matches.
                    matches.put(regionID, oneRegion);
                }


            }

            tvGuideOld.setMatches(matches);

            return tvGuideOld;
        } catch (Exception e) {
            Timber.e(e, "parseTVGuide crashed");
            return null;
        }
    }

    /**
     * Returns true when content must be hidden in the current locale: type "allow" with the locale
     * missing from the list, or type "deny" with the locale in it. Example: allow with regions AU
     * and NZ and locale GB gives true. Any other type, an empty region list, or a missing key,
     * which throws JSONException, gives false.
     */
    public static boolean isRestriction(JSONObject restriction) {
        try {
            String type = restriction.getString("type");
            JSONArray regionsJSON = restriction.getJSONArray("regions");
            if (!TextUtils.isEmpty(type) && regionsJSON.length() > 0) {
                String currentRegion = SMApplicationCore.getInstance().getLocale();
                List<String> regions = new ArrayList<>(regionsJSON.length());
                for (int i = 0; i < regionsJSON.length(); i++) {
                    // Each region is compared by its string form, and the locale must match one
                    // exactly.
                    regions.add(regionsJSON.get(i).toString());
                }


                if (type.equals("allow")) {
                    if (!regions.contains(currentRegion)) {
                        return true;
                    }
                } else if (type.equals("deny")) {
                    if (regions.contains(currentRegion)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }


        return false;
    }

    /**
     * Parses one news item with LoganSquare and wraps it in a NewsDisplayItem of type news and
     * size small. Every "left" in the view type and image URL becomes "right", whatever the flip
     * setting, e.g. "leftImage" becomes "rightImage". Any failure is logged at debug level and
     * returns null, which callers that build recap lists add as is.
     */
    public static NewsDisplayItem parseNewsDisplayItemJsonObject(String jsonObject) {
        try {
            NewsItem newsItem = LoganSquare.parse(jsonObject, NewsItem.class);

            String viewType = newsItem.getViewType();

            if (viewType != null) {
                viewType = viewType.replace("left", "right");
            }


            if (newsItem.getImageUrl() != null) {
                newsItem.setImageUrl(newsItem.getImageUrl().replace("left", "right"));
            }

            newsItem.setViewType(viewType);


            NewsDisplayItem newsDisplayItem = new NewsDisplayItem();
            newsDisplayItem.setType("news");
            // Default size is small
            newsDisplayItem.setSize("small");
            newsDisplayItem.setViewType(viewType);
            newsDisplayItem.setNewsItem(newsItem);

            return newsDisplayItem;
        } catch (Exception e) {
            Timber.d(e, "Can't parse news item");
            return null;
        }
    }

    /**
     * Builds a NewsItem field by field from an org.json object. contentID, displayType, viewType,
     * headline, datetime, providerID, leadArticle and image are required, and a missing one throws
     * and returns null. Other fields are set only when present. An item with a video ID whose
     * restrictions block the current locale also returns null.
     */
    public static NewsItem parseNewsItemJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {

            NewsItem newsItem = new NewsItem();
            newsItem.setId(jsonObject.getString("contentID"));
            newsItem.setDisplayType(jsonObject.getString("displayType"));
            newsItem.setViewType(jsonObject.getString("viewType"));
            newsItem.setHeadline(jsonObject.getString("headline"));
            // The date string is converted to epoch milliseconds through the Date returned by the
            // helper.
            newsItem.setDateTime(DateUtils.parseStringToDate(jsonObject.getString("datetime")).getTime());
            newsItem.setProviderId(jsonObject.getInt("providerID"));
            // Only the value 1 marks a lead article; any other integer gives false.
            newsItem.setLeadArticle(jsonObject.getInt("leadArticle") == 1);
            newsItem.setImageUrl(jsonObject.getString("image"));


            if (jsonObject.has("newsSourceImage")) {
                newsItem.setNewsSourceImage(jsonObject.getString("newsSourceImage"));
            }
            // Restrictions are checked only for items carrying this video ID; a blocked item
            // returns null, and parseMyTeam drops such items.
            if (jsonObject.has("brightcoveID")) {
                newsItem.setBrightcoverId(jsonObject.getString("brightcoveID"));

                if (jsonObject.has("restrictions")
                        && isRestriction(jsonObject.getJSONObject("restrictions"))) {
                    return null;
                }
            }

            if (jsonObject.has("imagePlaceholder")) {
                newsItem.setImagePlaceholder(jsonObject.getString("imagePlaceholder"));
            }


            if (jsonObject.has("sharing")) {

                // Get share data
                JSONObject shareObject = jsonObject.getJSONObject("sharing");
                newsItem.setSharingText(shareObject.getString("text"));
                newsItem.setSharingUrl(shareObject.getString("url"));

                if (shareObject.has("retweetID")) {
                    newsItem.setSharingRetweetId(shareObject.getString("retweetID"));

                }


            }

            if (jsonObject.has("teams")) {
                String teams = jsonObject.getString("teams");
                if (!TextUtils.isEmpty(teams) && !teams.equals("[]"))  //Test for empty array as well as null or empty string.
                    newsItem.setTeams(Utils.parseStringAsList(teams));
            }


            if (jsonObject.has("abstract")) {
                newsItem.setAbstractText(jsonObject.getString("abstract"));
            }

            // Read after "abstract", so newsAbstract wins when both keys are present.
            if (jsonObject.has("newsAbstract")) {
                newsItem.setAbstractText(jsonObject.getString("newsAbstract"));
            }

            if (jsonObject.has("subHeadline")) {
                newsItem.setSubHeadline(jsonObject.getString("subHeadline"));
            }

            if (jsonObject.has("navTitle")) {
                newsItem.setNavTitle(jsonObject.getString("navTitle"));
            }

            if (jsonObject.has("link")) {
                newsItem.setLink(jsonObject.getString("link"));
            }

            if (jsonObject.has("article")) {
                newsItem.setArticle(jsonObject.getString("article"));
            }

            if (jsonObject.has("nativeScrollSpeed")) {
                newsItem.setNativeScrollSpeed(jsonObject.getBoolean("nativeScrollSpeed"));
            }

            if (jsonObject.has("isYouTube")) {
                newsItem.setYouTube(jsonObject.getBoolean("isYouTube"));
            }

            if (jsonObject.has("media")) {
                JSONObject mediaObject = jsonObject.getJSONObject("media");
                NewsItem.Media media = new NewsItem.Media();
                media.setUrl(mediaObject.getString("url"));
                media.setType(mediaObject.getString("type"));
            }


            return newsItem;
        } catch (Exception e) {
            Timber.e(e, "Can't parse news item");
            return null;
        }
    }

    /**
     * Builds an Almanac with one Year per entry of the years list, each holding the feed items
     * from that year's tableData. Both lists are required; a failure returns null. Null feed items
     * are dropped, and years keep their input order.
     */
    public static Almanac parseAlmanac(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }


        try {
            Almanac almanac = new Almanac();
            ObjectMapper objectMapper = new ObjectMapper();
            HashMap map = objectMapper.readValue(json, HashMap.class);

            ArrayList<HashMap> yearsArray = (ArrayList<HashMap>) map.get("years");
            for (HashMap oneYearMap : yearsArray) {
                String title = (String) oneYearMap.get("title");

                ArrayList<VisualStatStyles.BaseFeedItem> tableData = new ArrayList<VisualStatStyles.BaseFeedItem>();
                for (HashMap tableDataItem : (ArrayList<HashMap>) oneYearMap.get("tableData")) {
                    VisualStatStyles.BaseFeedItem baseItem = SMFeedItemParse.createFeedItem(tableDataItem);
                    if (baseItem != null) {
                        tableData.add(baseItem);
                    }
                }

                Almanac.Year year = new Almanac.Year(title, tableData);
                almanac.addYear(year);
            }

            return almanac;
        } catch (Exception e) {
            Timber.e(e, "parseAlmanac crashed");
            return null;
        }
    }

    /**
     * Builds a MyTeam in two passes over the same text. The first uses org.json for the
     * merchandise URL, injuries, detail labels, squad and news, all required except the articles
     * and tweets, which are read in their own try blocks. The second reads the text with Jackson
     * for team info, odds and top three players; a failure there is only logged, and the team is
     * returned with what the first pass read.
     */
    public static MyTeam parseMyTeam(String myTeamJson) {
        if (TextUtils.isEmpty(myTeamJson)) {
            return null;
        }


        try {
            MyTeam myTeam = new MyTeam();

            JSONObject myTeamJsonObject = new JSONObject(myTeamJson);

            myTeam.setMerchandiseURL(myTeamJsonObject.getString("merchandiseURL"));

            // Injuries

            JSONArray teamInjuriesJSONArray = myTeamJsonObject.getJSONArray("teamInjuries");

            List<MyTeam.TeamInjuries> teamInjuriesList = new ArrayList<>();
            for (int i = 0; i < teamInjuriesJSONArray.length(); i++) {
                JSONObject injuryJsonObject = teamInjuriesJSONArray.getJSONObject(i);

                // playerID and injury are required on each entry; a missing one throws and the
                // whole team parse returns null.
                MyTeam.TeamInjuries injuries = new MyTeam.TeamInjuries(injuryJsonObject.getInt("playerID"),
                        injuryJsonObject.getString("injury"));

                teamInjuriesList.add(injuries);
            }

            myTeam.setTeamInjuries(teamInjuriesList);

            // Detail labels

            JSONArray detailLabelsJSONArray = myTeamJsonObject.getJSONArray("detailLabels");

            List<MyTeam.DetailsLabel> detailsLabels = new ArrayList<>();
            for (int i = 0; i < detailLabelsJSONArray.length(); i++) {
                JSONObject injuryJsonObject = detailLabelsJSONArray.getJSONObject(i);

                MyTeam.DetailsLabel label = new MyTeam.DetailsLabel(injuryJsonObject.getString("subText"),
                        injuryJsonObject.getString("value"));

                detailsLabels.add(label);
            }

            myTeam.setDetailsLabels(detailsLabels);

            // Squad

            JSONArray squadJSONArray = myTeamJsonObject.getJSONArray("players");

            List<Player> squadList = new ArrayList<>();
            for (int i = 0; i < squadJSONArray.length(); i++) {
                JSONObject squadJsonObject = squadJSONArray.getJSONObject(i);

                Player player = new Player();
                // The integer player ID is stored as a string, e.g. 23 becomes "23".
                player.setId(String.valueOf(squadJsonObject.getInt("playerID")));
                if (squadJsonObject.has("positionPrimary")) {
                    player.setP(squadJsonObject.getString("positionPrimary"));
                }
                player.setNum(squadJsonObject.getInt("playerNumber"));
                player.setFirstName(squadJsonObject.getString("firstName"));
                player.setLastName(squadJsonObject.getString("lastName"));
                if (squadJsonObject.has("fullName")) {
                    player.setFullName(squadJsonObject.getString("fullName"));
                }
                player.setImageVersion(squadJsonObject.getString("imageVersion"));

                squadList.add(player);
            }

            myTeam.setPlayers(squadList);

            // News

            JSONObject newsJSONObject = myTeamJsonObject.getJSONObject("news");

            List<NewsItem> newsList = new ArrayList<>();
            try {
                if (newsJSONObject.has("articles")) {
                    JSONArray newsJSONArray = newsJSONObject.getJSONArray("articles");
                    for (int i = 0; i < newsJSONArray.length(); i++) {
                        JSONObject newsJsonObject = newsJSONArray.getJSONObject(i);

                        // Items that the news parser returns as null, such as region-restricted
                        // videos, are dropped.
                        NewsItem newsItem = Parser.parseNewsItemJsonObject(newsJsonObject);

                        if (newsItem != null) {
                            newsList.add(newsItem);
                        }

                    }

                    // Articles are set only after the whole list parses; a failure inside it
                    // leaves them unset.
                    myTeam.setArticles(newsList);
                }
            } catch (Exception e) {
                Timber.e(e, "Can't parse articles");
            }

            // A new list is made so that tweets and articles do not share one list object.
            newsList = new ArrayList<>();
            try {
                if (newsJSONObject.has("tweets")) {
                    JSONArray newsJSONArray = newsJSONObject.getJSONArray("tweets");
                    for (int i = 0; i < newsJSONArray.length(); i++) {
                        JSONObject newsJsonObject = newsJSONArray.getJSONObject(i);
                        NewsItem newsItem = Parser.parseNewsItemJsonObject(newsJsonObject);

                        if (newsItem != null) {
                            newsList.add(newsItem);
                        }
                    }

                    myTeam.setTweets(newsList);
                }
            } catch (Exception e) {
                Timber.e(e, "Can't parse tweets");
            }

            try {

                ObjectMapper objectMapper = new ObjectMapper();
                HashMap myTeamMap = objectMapper.readValue(myTeamJson, HashMap.class);

                // teamInfo is required within this pass; a missing list throws here and skips odds
                // and top three players as well.
                List<HashMap> teamInfo = (ArrayList<HashMap>) myTeamMap.get("teamInfo");
                List<VisualStatStyles.BaseFeedItem> items = new ArrayList<>();

                for (HashMap data : teamInfo) {
                    VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(data);
                    if (feedItem != null) {
                        items.add(feedItem);
                    }
                }

                myTeam.setTeamInfoItems(items);

                HashMap oddsItemMap = (HashMap) myTeamMap.get("odds");
                if (oddsItemMap != null) {
                    VisualStatStyles.Odds oddsItem = SMFeedItemParse.parseOdds(oddsItemMap);
                    // Odds are kept only when the region check passes with the odds' own
                    // restriction type and regions.
                    if (oddsItem != null && Utils.checkIsRegionAllowed(oddsItem.getRestrictionType(),
                            oddsItem.getRestrictionRegions(), false)) {
                        myTeam.setOdds(oddsItem);
                    }
                }

                HashMap topThreePlayers = (HashMap) myTeamMap.get("teamTopThree");
                if (topThreePlayers != null) {
                    VisualStatStyles.StandardPlayerItem players = SMFeedItemParse.parseTopThreePLayers(topThreePlayers);
                    if (players != null) {
                        myTeam.setTopThreePlayers(players);
                    }
                }


            } catch (Exception e) {
                Timber.e(e);
            }


            return myTeam;
        } catch (Exception e) {
            Timber.e(e, "parseMyTeam crashed");
            return null;
        }
    }

    /**
     * Builds a TeamStatsContainer from teamStats: the stat definitions in full.data and the
     * per-player values in playerStats. Returns null when playerStats is missing or empty, or when
     * parsing throws. The full map and its data list are required.
     */
    public static TeamStatsContainer parseMyTeamStats(String myTeamStatsJson) {
        if (TextUtils.isEmpty(myTeamStatsJson)) {
            return null;
        }

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            HashMap myTeamMap = objectMapper.readValue(myTeamStatsJson, HashMap.class);

            HashMap teamStatsMap = (HashMap) myTeamMap.get("teamStats");
            ArrayList<HashMap> playersStats = (ArrayList<HashMap>) teamStatsMap.get("playerStats");

            HashMap fullMap = (HashMap) teamStatsMap.get("full");
            ArrayList<HashMap> fullData = (ArrayList<HashMap>) fullMap.get("data");

            if (!Utils.isEmpty(playersStats)) {
                ArrayList<StatItem> statItems = new ArrayList<>(playersStats.size());

                ArrayList<StatData> dataItems = new ArrayList<>(fullData.size());
                ArrayList<String> keys = new ArrayList<>(fullData.size());


                // Keys are collected in the order of full.data, and every player's values are read
                // in that same order.
                for (HashMap statsMap : fullData) {

                    String key = (String) statsMap.get("key");
                    String title = (String) statsMap.get("title");
                    // players is kept as the raw list from the JSON and passed to StatData with
                    // the key and title.
                    ArrayList<Integer> order = (ArrayList<Integer>) statsMap.get("players");
                    keys.add(key);
                    dataItems.add(new StatData(key, title, order));
                }


                for (HashMap statsMap : playersStats) {
                    Integer playerID = (Integer) statsMap.get("playerID");

                    StatItem statItem = new StatItem(playerID);

                    HashMap text = (HashMap) statsMap.get("text");
                    HashMap subText = (HashMap) statsMap.get("subText");
                    // Each player's text and subText maps must be present; a key missing from
                    // either map stores null for that key.
                    for (String key : keys) {



                        String textValue = (String) text.get(key);
                        String subTextValue = (String) subText.get(key);


                        statItem.addTextValue(key, textValue);
                        statItem.addSubTextValue(key, subTextValue);
                    }

                    statItems.add(statItem);

                }

                return new TeamStatsContainer(statItems, dataItems);
            }
        } catch (Exception e) {
            Timber.e(e, "parseMyTeam crashed");
            return null;
        }

        return null;
    }

    /**
     * Builds a PreviewMatchItem from the preview tableData and the root recap list. The preview
     * object is required, and a missing tableData returns null. Null feed items are dropped, while
     * recap items that fail to parse are kept as null.
     */
    public static PreviewMatchItem parsePreviewItems(String previewMatchJson) {
        if (TextUtils.isEmpty(previewMatchJson)) {
            return null;
        }

        try {
            ObjectMapper objectMapper = new ObjectMapper();
            HashMap rootMap = objectMapper.readValue(previewMatchJson, HashMap.class);

            HashMap previewMap = (HashMap) rootMap.get("preview");
            ArrayList<HashMap> tableData = (ArrayList<HashMap>) previewMap.get("tableData");
            if (tableData != null) {

                ArrayList<VisualStatStyles.BaseFeedItem> feedItems = new ArrayList<>();
                for (HashMap t : tableData) {
                    VisualStatStyles.BaseFeedItem baseFeedItem = SMFeedItemParse.createFeedItem(t);
                    if (baseFeedItem != null) {
                        feedItems.add(baseFeedItem);
                    }
                }

                ArrayList<HashMap> recapList = (ArrayList<HashMap>) rootMap.get("recap");
                ArrayList<NewsDisplayItem> displayItems = new ArrayList<>();

                // An absent or empty recap gives an empty list rather than null.
                if (!Utils.isEmpty(recapList)) {

                    displayItems = new ArrayList<>(recapList.size());

                    for (HashMap recap : recapList) {
                        displayItems.add(parseNewsDisplayItemJsonObject(objectMapper.writeValueAsString(recap)));
                    }

                }

                return new PreviewMatchItem(feedItems, displayItems);
            }

        } catch (Exception e) {
            Timber.e(e, "parsePreviewItems crashed");
            return null;
        }

        return null;
    }

    /**
     * Turns the body list of an article into feed items, dropping nulls. Returns null when the
     * input is empty, when body is absent, or when parsing throws.
     */
    public static List<VisualStatStyles.BaseFeedItem> parseArticleBody(String articleJson) {
        if (TextUtils.isEmpty(articleJson)) {
            return null;
        }

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap rootMap = mapper.readValue(articleJson, HashMap.class);

            ArrayList<HashMap> body = (ArrayList<HashMap>) rootMap.get("body");
            if (body != null) {
                ArrayList<VisualStatStyles.BaseFeedItem> feedItems = new ArrayList<>(body.size());

                for (HashMap map : body) {
                    VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(map);
                    if (feedItem != null) {
                        feedItems.add(feedItem);
                    }
                }

                return feedItems;
            }
        } catch (Exception e) {
            Timber.e(e, "parseArticleBody crashed");
        }

        return null;
    }

    /**
     * Turns the sections list into feed items, dropping nulls. Returns null for empty input, for a
     * missing or empty sections list, or on any failure.
     */
    public static List<VisualStatStyles.BaseFeedItem> parseStatsCentralJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            ObjectMapper mapper = new ObjectMapper();
            HashMap rootMap = mapper.readValue(json, HashMap.class);

            ArrayList<HashMap> sections = (ArrayList<HashMap>) rootMap.get("sections");

            if (Utils.isEmpty(sections)) {
                return null;
            }

            List<VisualStatStyles.BaseFeedItem> result = new ArrayList<>(sections.size());

            for (HashMap section : sections) {
                VisualStatStyles.BaseFeedItem feedItem = SMFeedItemParse.createFeedItem(section);
                if (feedItem != null) {
                    result.add(feedItem);
                }
            }

            return result;
        } catch (Exception e) {
            Timber.e(e, "parseStatsCentralJson crashed");
            return null;
        }
    }

    /**
     * Builds one StatItem per entry in playerStats, reading only the keys passed in. A player
     * without a text or subText map simply gets no values of that kind, and a key missing from a
     * map stores null. A missing playerStats list throws and returns null.
     */
    public static ArrayList<StatItem> parseTeamPlayerStats(final String statsFull, List<String> keys) {
        if (TextUtils.isEmpty(statsFull)) {
            return null;
        }

        try {
            ObjectMapper mapper = new ObjectMapper();

            HashMap rootMap = mapper.readValue(statsFull, HashMap.class);
            ArrayList<HashMap> stats = (ArrayList<HashMap>) rootMap.get("playerStats");

            ArrayList<StatItem> statItems = new ArrayList<>();


            for (HashMap statsMap : stats) {
                Integer playerId = (Integer) statsMap.get("playerID");

                StatItem statItem = new StatItem(playerId);

                HashMap text = (HashMap) statsMap.get("text");
                HashMap subText = (HashMap) statsMap.get("subText");
                // Values are stored in the order of the keys the caller passes; keys not in that
                // list are ignored even when present in the JSON.
                for (String key : keys) {

                    if (text != null) {
                        String textValue = (String) text.get(key);
                        statItem.addTextValue(key, textValue);
                    }

                    if (subText != null) {
                        String subTextValue = (String) subText.get(key);
                        statItem.addSubTextValue(key, subTextValue);
                    }
                }

                statItems.add(statItem);

            }

            return statItems;
        } catch (Exception e) {
            Timber.e(e, "parseStatsCentralJson crashed");
            return null;
        }
    }

    /**
     * Works like parseTeamPlayerStats but reads the teamStats list and keys each StatItem by
     * teamID instead of playerID. Missing text or subText maps are skipped for that team. A
     * missing teamStats list, or any other failure, returns null.
     */
    public static ArrayList<StatItem> parseTeamStats(final String statsFull, List<String> keys) {
        if (TextUtils.isEmpty(statsFull)) {
            return null;
        }

        try {
            ObjectMapper mapper = new ObjectMapper();

            HashMap rootMap = mapper.readValue(statsFull, HashMap.class);
            ArrayList<HashMap> stats = (ArrayList<HashMap>) rootMap.get("teamStats");

            ArrayList<StatItem> statItems = new ArrayList<>();


            for (HashMap statsMap : stats) {
                Integer teamId = (Integer) statsMap.get("teamID");

                StatItem statItem = new StatItem(teamId);

                HashMap text = (HashMap) statsMap.get("text");
                HashMap subText = (HashMap) statsMap.get("subText");
                // Each requested key is looked up separately in text and subText, so a team can
                // get a text value without a matching subText value.
                for (String key : keys) {

                    if (text != null) {
                        String textValue = (String) text.get(key);
                        statItem.addTextValue(key, textValue);
                    }

                    if (subText != null) {
                        String subTextValue = (String) subText.get(key);
                        statItem.addSubTextValue(key, subTextValue);
                    }
                }

                statItems.add(statItem);

            }

            return statItems;
        } catch (Exception e) {
            Timber.e(e, "parseStatsCentralJson crashed");
            return null;
        }
    }

}
