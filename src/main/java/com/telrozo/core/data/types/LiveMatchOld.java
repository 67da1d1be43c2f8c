/*
 * Holds one match's data as a passive object graph. The outer object bundles scores, clock, an
 * event map, line-up stats tables, field layouts, action timelines, a player map, news and odds,
 * and each nested static class models one of those pieces. Every constructor that takes arguments
 * stores the references it is given without copying them, and getters that return a field hand
 * back that same reference, so a list changed through one caller is changed for every holder. Only
 * a handful of members compute anything: player lookup by id, name fallbacks, coordinate reads
 * from two-element position lists, bullet-joined highlights, initial-abbreviated titles,
 * title-based column equality, and copying a team player's details into a stats-table row. Four
 * collections are left out of the outer constructor and stay null until their setters run.
 */
package com.telrozo.core.data.types;

import android.text.TextUtils;
import android.util.SparseArray;

import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.types.VisualStatStyles.BaseFeedItem;
import com.telrozo.core.data.types.VisualStatStyles.DetailedBarGraph;
import com.telrozo.core.data.types.VisualStatStyles.OddsMatchSlip;
import com.telrozo.core.data.types.VisualStatStyles.PlayerMap;
import com.telrozo.core.data.types.VisualStatStyles.Quadrant;
import com.telrozo.core.data.types.VisualStatStyles.RadialGraph1;
import com.telrozo.core.data.types.VisualStatStyles.SectionTable3;
import com.telrozo.core.data.types.VisualStatStyles.ShotChart;
import com.telrozo.core.data.types.VisualStatStyles.Split2x1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Root of the graph; every piece below is reached through one of its getters, and none of them is
 * validated or defaulted here, so any may be null.
 */
public class LiveMatchOld {
  private Long matchId;
  private LiveMatchMatchClock matchClock;
  private LiveMatchScores scores;
  /**
   * Android SparseArray keyed by int; its get returns null for a key it does not hold, so lookups
   * by an unknown key yield null rather than throwing.
   */
  private SparseArray<Event> events;
  private LiveMatchLineUpsStatsTable lineUpsStatsTable;
  private LiveMatchLineUpsStatsTableMulti lineupsStatsTableMulti;
  /**
   * Stats and trend tables are lists of VisualStatStyles feed items, kept exactly as supplied.
   */
  private ArrayList<BaseFeedItem> statsTable;
  private LiveMatchLineUpsField lineUpsField;
  private ArrayList<LiveMatchActionTimeLinePeriod> actionTimeLinePeriods;
  private ArrayList<LiveMatchActionTimeLineDrive> actionTimelineDrives;
  /**
   * Read by getPlayerById, which is the only member of this class that looks inside a collection
   * rather than returning it whole.
   */
  private SparseArray<LiveMatchTeamPlayer> players;
  private ArrayList<BaseFeedItem> trendTable;
  private ActionField actionField;
  /**
   * Kept separately from the maximumRating carried by each stats-table object; nothing here keeps
   * the values in step.
   */
  private Integer maximumRating;
  private ArrayList<NewsDisplayItem> newsItems;
  /**
   * Declared as the List interface, so any List implementation passed in is kept as is.
   */
  private List<OddsMatchSlip> oddsItems;

  /**
   * The constructor never assigns this field, nor the action-field events or the two substitute
   * lists, so all four read as null until their setters are called.
   */
  private ArrayList<SMLineUpsListOnFieldItem> lineUpsListOnFieldItems;
  private ArrayList<SMActionFieldEvent> actionFieldEvents;

  private ArrayList<Integer> lineUpsListSubstituteHome;
  private ArrayList<Integer> lineUpsListSubstituteAway;

  /**
   * The parameter order differs from the field order, for example the multi stats table comes
   * before players and events come near the end, so callers must pass arguments by this signature
   * and not by field layout.
   */
  public LiveMatchOld(Long matchId, LiveMatchScores scores, LiveMatchLineUpsStatsTable lineUpsStatsTable, LiveMatchLineUpsStatsTableMulti lineUpsStatsTableMulti, SparseArray<LiveMatchTeamPlayer> players,
                      ArrayList<BaseFeedItem> statsTable, LiveMatchMatchClock matchClock, LiveMatchLineUpsField lineUpsField, ArrayList<LiveMatchActionTimeLinePeriod> actionTimeLinePeriods,
                      ArrayList<LiveMatchActionTimeLineDrive> actionTimelineDrives, ArrayList<BaseFeedItem> trendTable, Integer maximumRating, ActionField actionField, SparseArray<Event> events,
                      ArrayList<NewsDisplayItem> newsItems, List<OddsMatchSlip> oddsItems) {
    this.matchId = matchId;
    this.scores = scores;
    this.lineUpsStatsTable = lineUpsStatsTable;
    this.lineupsStatsTableMulti = lineUpsStatsTableMulti;
    this.players = players;
    this.statsTable = statsTable;
    this.matchClock = matchClock;
    this.lineUpsField = lineUpsField;
    this.actionTimeLinePeriods = actionTimeLinePeriods;
    this.actionTimelineDrives = actionTimelineDrives;
    this.trendTable = trendTable;
    this.maximumRating = maximumRating;
    this.events = events;
    this.actionField = actionField;
    this.newsItems = newsItems;
    this.oddsItems = oddsItems;
  }

  public ArrayList<Integer> getLineUpsListSubstituteAway() {
    return lineUpsListSubstituteAway;
  }

  /**
   * Setters replace the stored reference outright; an earlier list is not merged with the new one.
   */
  public void setLineUpsListSubstituteAway(ArrayList<Integer> lineUpsListSubstituteAway) {
    this.lineUpsListSubstituteAway = lineUpsListSubstituteAway;
  }

  public ArrayList<Integer> getLineUpsListSubstituteHome() {
    return lineUpsListSubstituteHome;
  }

  public void setLineUpsListSubstituteHome(ArrayList<Integer> lineUpsListSubstituteHome) {
    this.lineUpsListSubstituteHome = lineUpsListSubstituteHome;
  }

  public ActionField getActionField() {
    return actionField;
  }

  public ArrayList<SMLineUpsListOnFieldItem> getLineUpsListOnFieldItems() {
    return lineUpsListOnFieldItems;
  }

  public void setLineUpsListOnFieldItems(ArrayList<SMLineUpsListOnFieldItem> lineUpsListOnFieldItems) {
    this.lineUpsListOnFieldItems = lineUpsListOnFieldItems;
  }

  /**
   * Stores the caller's list itself, so later changes the caller makes to that list show through
   * getActionFieldEvents.
   */
  public void setActionFieldEvents(ArrayList<SMActionFieldEvent> arrFieldEvents) {
    this.actionFieldEvents = arrFieldEvents;
  }

  public ArrayList<SMActionFieldEvent> getActionFieldEvents() {
    return actionFieldEvents;
  }

  public ArrayList<BaseFeedItem> getTrendTable() {
    return this.trendTable;
  }

  public Long getMatchId() {
    return matchId;
  }

  public LiveMatchScores getScores() {
    return scores;
  }

  public LiveMatchLineUpsStatsTable getLineUpsStatsTable() {
    return lineUpsStatsTable;
  }

  public LiveMatchLineUpsStatsTableMulti getLineupsStatsTableMulti() {
    return lineupsStatsTableMulti;
  }

  public ArrayList<BaseFeedItem> getStatsTable() {
    return this.statsTable;
  }

  public LiveMatchMatchClock getMatchClock() {
    return this.matchClock; }

  public SparseArray<Event> getEvents() { return this.events; }

  public LiveMatchLineUpsField getLineUpsField() { return this.lineUpsField; }

  public ArrayList<LiveMatchActionTimeLinePeriod> getActionTimeLinePeriods() { return this.actionTimeLinePeriods; }

  public ArrayList<LiveMatchActionTimeLineDrive> getActionTimelineDrives() {
    return this.actionTimelineDrives;
  }

  public Integer getMaximumRating() {
    return maximumRating;
  }

  public SparseArray<LiveMatchTeamPlayer> getPlayers() {
    return this.players;
  }

  public ArrayList<NewsDisplayItem> getNewsItems() {
    return newsItems;
  }

  public List<OddsMatchSlip> getOddsItems() {
    return oddsItems;
  }

  /**
   * Returns null in two separate cases: when no player map was supplied and when SparseArray.get
   * finds no entry for the id. For example, with players held under ids 7 and 9, getPlayerById(8)
   * returns null, exactly as it would with a null map, so callers cannot tell the two apart.
   */
  public LiveMatchTeamPlayer getPlayerById(int playerId) {

    if (players == null) return null;
    else return players.get(playerId);
  }

  /**
   * One entry of the event map: display time and texts, the owning team id, and optional shot
   * replays and goal map. eventId and teamId are primitive ints, so they can never be null.
   */
  public static class Event {
    private int eventId;
    private String time;
    private String text;
    private String subText;
    private int teamId;
    /**
     * Holds ShotReplay objects despite the field name; the getter below returns this list as
     * stored.
     */
    private ArrayList<ShotReplay> shortReplays;
    private GoalMap goalMap;

    public Event(int eventId, String time, String text, String subText, int teamId, ArrayList<ShotReplay> shortReplays, GoalMap goalMap) {
      this.eventId = eventId;
      this.time = time;
      this.text = text;
      this.subText = subText;
      this.teamId = teamId;
      this.shortReplays = shortReplays;
      this.goalMap = goalMap;
    }

    public int getEventId() {
      return eventId;
    }

    public String getTime() {
      return time;
    }

    public String getText() {
      return text;
    }

    public String getSubText() {
      return subText;
    }

    public int getTeamId() {
      return teamId;
    }

    public ArrayList<ShotReplay> getShortReplays() {
      return shortReplays;
    }

    public GoalMap getGoalMap() {
      return goalMap;
    }

    /**
     * Image reference plus a coordinate list; unlike ShotReplay, it has no helper that reads
     * single coordinates out of the list.
     */
    public static class GoalMap {
      private String image;
      private ArrayList<Double> position;

      public GoalMap(String image, ArrayList<Double> position) {
        this.image = image;
        this.position = position;
      }

      public String getImage() {
        return image;
      }

      public ArrayList<Double> getPosition() {
        return position;
      }
    }

    /**
     * getStartX and getStartY read indexes 0 and 1 of the start list, and getEndX and getEndY read
     * the same indexes of the end list, so each list needs at least two elements.
     */
    public static class ShotReplay {
      private int playerId;
      private String playerName;
      private String line;
      private String dotColor;
      private ArrayList<Double> startPosition;
      private ArrayList<Double> endPosition;

      public ShotReplay(int playerId, String playerName, String line, String dotColor, ArrayList<Double> startPosition, ArrayList<Double> endPosition) {
        this.playerId = playerId;
        this.playerName = playerName;
        this.line = line;
        this.dotColor = dotColor;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
      }

      public int getPlayerId() {
        return playerId;
      }

      public String getPlayerName() {
        return playerName;
      }

      public String getLine() {
        return line;
      }

      public String getDotColor() {
        return dotColor;
      }

      public ArrayList<Double> getStartPosition() {
        return startPosition;
      }

      /**
       * Converts by printing the element and parsing the text back, so a stored 12.5 yields 12.5.
       * A null element prints as "null" and parseDouble then throws NumberFormatException, which
       * nothing here catches; a null list throws NullPointerException and an empty one
       * IndexOutOfBoundsException.
       */
      public double getStartX() {
        return Double.parseDouble(String.valueOf(startPosition.get(0)));
      }

      /**
       * A one-element start list passes getStartX but throws IndexOutOfBoundsException here on
       * get(1).
       */
      public double getStartY() {
        return Double.parseDouble(String.valueOf(startPosition.get(1)));
      }

      public ArrayList<Double> getEndPosition() {
        return endPosition;
      }

      /**
       * Same print-and-parse conversion and the same failure cases as the start getters, applied
       * to the end list.
       */
      public double getEndX() {
        return Double.parseDouble(String.valueOf(endPosition.get(0)));
      }

      public double getEndY() {
        return Double.parseDouble(String.valueOf(endPosition.get(1)));
      }
    }
  }

  /**
   * Pairs a list of keys (title and image each) with a list of shots; nothing links a key to a
   * shot beyond what callers do with them.
   */
  public static class ActionField {
    private ArrayList<Key> keys;
    private ArrayList<Shot> shots;

    public ActionField(ArrayList<Key> keys, ArrayList<Shot> shots) {
      this.keys = keys;
      this.shots = shots;
    }

    public ArrayList<Key> getKeys() {
      return keys;
    }

    public ArrayList<Shot> getShots() {
      return shots;
    }

    /**
     * One shot on the field, referring to a player and an event by int id, with display image, dot
     * colour, style string and an int z value.
     */
    public static class Shot {

      private ArrayList<Double> position; // x, y
      private int playerId;
      private int eventId;
      private String image;
      private String dotColor;
      private String style;
      private int z;

      public Shot(ArrayList<Double> position, int playerId, int eventId, String image, String dotColor, String style, int z) {
        this.position = position;
        this.playerId = playerId;
        this.eventId = eventId;
        this.image = image;
        this.dotColor = dotColor;
        this.style = style;
        this.z = z;
      }

      public ArrayList<Double> getPosition() {
        return position;
      }

      public int getPlayerId() {
        return playerId;
      }

      public int getEventId() {
        return eventId;
      }

      public String getImage() {
        return image;
      }

      public String getDotColor() {
        return dotColor;
      }

      public String getStyle() {
        return style;
      }

      public int getZ() {
        return z;
      }
    }

    /**
     * Title-and-image pair with no behaviour of its own.
     */
    public static class Key {
      private String title;
      private String image;

      public Key(String title, String image) {
        this.title = title;
        this.image = image;
      }

      public String getTitle() {
        return title;
      }

      public String getImage() {
        return image;
      }
    }
  }

  /**
   * All fields are boxed or String, so any of them may be null; only getFullName and getName
   * combine fields, and every other getter returns its field unchanged.
   */
  public static class LiveMatchTeamPlayer {
    private String firstName;
    private String lastName;
    private String knownName;
    private Integer number;
    private Integer playerId;
    private String position;
    private Integer teamId;
    private Integer rating;

    public LiveMatchTeamPlayer(String firstName, String lastName, String knownName, Integer number, Integer playerId, String position, Integer teamId, Integer rating) {
      this.firstName = firstName;
      this.lastName = lastName;
      this.knownName = knownName;
      this.number = number;
      this.playerId = playerId;
      this.position = position;
      this.teamId = teamId;
      this.rating = rating;
    }

    public Integer getTeamId() {
      return teamId;
    }

    public Integer getNumber() {
      return number;
    }

    public Integer getPlayerId() {
      return playerId;
    }

    public String getPosition() {
      return position;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the known name wins only when it has at least
     * one character. Otherwise first and last names are joined with one space, and a null part
     * prints as the text null, for example first "Ana" with last null gives "Ana null".
     */
    public String getFullName() {
      return TextUtils.isEmpty(knownName) ? firstName + " " + lastName : knownName;
    }

    public String getFirstName() {
      return firstName;
    }

    public String getLastName() {
      return lastName;
    }

    /**
     * Tries last name, then known name, then first name, taking the first that is non-empty. The
     * last step returns firstName unchecked, so the result may still be null or "". Example: last
     * "" and known "Kai" give "Kai"; last "Lima" gives "Lima" whatever the other two hold.
     */
    public String getName() {
      if (!TextUtils.isEmpty(lastName)) return lastName;
      else if (!TextUtils.isEmpty(knownName)) return knownName;
      else return firstName;
    }

    public Integer getRating() {
      return rating;
    }

    public String getKnownName() {
      return knownName;
    }
  }

  /**
   * A snapshot with no setters and no ticking logic; a new clock state needs a new instance. All
   * three values are boxed and may be null.
   */
  public static class LiveMatchMatchClock {
    private Integer currentPeriod;
    private Integer secondsElapsedInCurrentPeriod;
    private Boolean currentPeriodIsComplete;

    public LiveMatchMatchClock(Integer currentPeriod, Integer secondsElapsedInCurrentPeriod, Boolean currentPeriodIsComplete) {
      this.currentPeriod = currentPeriod;
      this.secondsElapsedInCurrentPeriod = secondsElapsedInCurrentPeriod;
      this.currentPeriodIsComplete = currentPeriodIsComplete;
    }

    public Integer getCurrentPeriod() { return currentPeriod; }

    public Integer getSecondsElapsedInCurrentPeriod() { return secondsElapsedInCurrentPeriod; }

    public Boolean getCurrentPeriodIsComplete() { return currentPeriodIsComplete; }
  }

  /**
   * Drawing data for one field event: image with its own z, a line from startPos to endPos with a
   * separate style and lineZ, and an optional player id. The positions are raw lists with no
   * parsing helpers.
   */
  public static class SMActionFieldEvent {
    private String image;
    private Integer z;
    private ArrayList<Double> startPos; //x, y
    private ArrayList<Double> endPos; //x, y
    private String lineStyle;
    private Integer lineZ;
    private Integer playerId;

    public SMActionFieldEvent(String image, Integer z, ArrayList<Double> startPos, ArrayList<Double> endPos, String lineStyle, Integer lineZ, Integer playerId) {
      this.image = image;
      this.z = z;
      this.startPos = startPos;
      this.endPos = endPos;
      this.lineStyle = lineStyle;
      this.lineZ = lineZ;
      this.playerId = playerId;
    }

    public String getImage() {
      return image;
    }

    public Integer getZ() {
      return z;
    }

    public ArrayList<Double> getStartPos() {
      return startPos;
    }

    public ArrayList<Double> getEndPos() {
      return endPos;
    }

    public Integer getLineZ() {
      return lineZ;
    }

    public String getLineStyle() {
      return lineStyle;
    }

    public Integer getPlayerId() {
      return playerId;
    }
  }

  /**
   * One comparison row: a home and an away player id, each with a display value for the stat named
   * by statTitle, plus a position label and colour for the row.
   */
  public static class SMLineUpsListOnFieldItem {
    private int awayPlayerId;
    private String awayStatValue;
    private int homePlayerId;
    private String homeStatValue;

    private String statTitle;
    private String positionColor;
    private String positionLabel;

    public SMLineUpsListOnFieldItem(int awayPlayerId, String awayStatValue, int homePlayerId, String homeStatValue, String statTitle, String positionColor, String positionLabel) {
      this.awayPlayerId = awayPlayerId;
      this.awayStatValue = awayStatValue;
      this.homePlayerId = homePlayerId;
      this.homeStatValue = homeStatValue;
      this.statTitle = statTitle;
      this.positionColor = positionColor;
      this.positionLabel = positionLabel;
    }

    public int getAwayPlayerId() {
      return awayPlayerId;
    }

    public String getAwayStatValue() {
      return awayStatValue;
    }

    public int getHomePlayerId() {
      return homePlayerId;
    }

    public String getHomeStatValue() {
      return homeStatValue;
    }

    public String getStatTitle() {
      return statTitle;
    }

    public String getPositionColor() {
      return positionColor;
    }

    public String getPositionLabel() {
      return positionLabel;
    }

  }

  /**
   * Field layout made of positioned header titles and positioned players; both lists are kept as
   * given.
   */
  public static class LiveMatchLineUpsField {
    private ArrayList<LiveMatchLineUpsFieldHeader> headers;
    private ArrayList<LiveMatchLineUpsFieldPlayer> players;

    public LiveMatchLineUpsField(ArrayList<LiveMatchLineUpsFieldHeader> headers, ArrayList<LiveMatchLineUpsFieldPlayer> players) {
      this.headers = headers;
      this.players = players;
    }

    public ArrayList<LiveMatchLineUpsFieldHeader> getHeaders() {
      return this.headers;
    }

    public ArrayList<LiveMatchLineUpsFieldPlayer> getPlayers() {
      return this.players;
    }
  }

  public static class LiveMatchLineUpsFieldHeader {
    private ArrayList<Double> position;
    private String title;

    public LiveMatchLineUpsFieldHeader(ArrayList<Double> position, String title) {
      this.position = position;
      this.title = title;
    }

    public ArrayList<Double> getPosition() {
      return this.position;
    }

    public String getTitle() {
      return this.title;
    }
  }

  /**
   * Same shape as LiveMatchLineUpsField but built from the SM header and player types, and its
   * constructor takes players before headers.
   */
  public static class SMLineUpsField {
    private ArrayList<SMLineUpsFieldPlayer> players;
    private ArrayList<SMLineUpsFieldHeader> headers;


    public SMLineUpsField(ArrayList<SMLineUpsFieldPlayer> players, ArrayList<SMLineUpsFieldHeader> headers) {
      this.players = players;
      this.headers = headers;
    }

    public ArrayList<SMLineUpsFieldPlayer> getPlayers() {
      return this.players;
    }

    public ArrayList<SMLineUpsFieldHeader> getHeaders() {
      return this.headers;
    }
  }

  public static class SMLineUpsFieldHeader {
    private String title;
    private ArrayList<Double> position;

    public SMLineUpsFieldHeader(String title, ArrayList<Double> position) {
      this.title = title;
      this.position = position;
    }

    public String getTitle() {
      return title;
    }

    public ArrayList<Double> getPosition() {
      return position;
    }
  }

  /**
   * The constructor takes position and onField before flags, which differs from field order; each
   * argument still goes to its matching field. playerID and onField are primitives, so they can
   * never be null.
   */
  public static class SMLineUpsFieldPlayer {
    private String colour;
    private int playerID;
    private String positionLabel;
    private ArrayList<SMLineUpsFieldPlayerFlag> flags;
    private ArrayList<Double> position;
    private boolean onField;

    public SMLineUpsFieldPlayer(String colour, int playerID, String positionLabel, ArrayList<Double> position, boolean onField, ArrayList<SMLineUpsFieldPlayerFlag> flags) {
      this.colour = colour;
      this.playerID = playerID;
      this.positionLabel = positionLabel;
      this.position = position;
      this.onField = onField;
      this.flags = flags;
    }

    public ArrayList<SMLineUpsFieldPlayerFlag> getFlags() {
      return flags;
    }

    public boolean isOnField() {
      return onField;
    }

    public String getColour() {
      return colour;
    }

    public int getPlayerID() {
      return playerID;
    }

    public String getPositionLabel() {
      return positionLabel;
    }

    public ArrayList<Double> getPosition() {
      return position;
    }
  }

  public static class SMLineUpsFieldPlayerFlag {
    private String imageString;
    private ArrayList<Double> position;

    public SMLineUpsFieldPlayerFlag(String imageString, ArrayList<Double> position) {
      this.imageString = imageString;
      this.position = position;
    }

    public String getImageString() {
      return imageString;
    }

    public ArrayList<Double> getPosition() {
      return position;
    }
  }

  /**
   * playerId and onField are boxed, so getOnField can return null and callers that unbox it must
   * allow for that.
   */
  public static class LiveMatchLineUpsFieldPlayer {
    private Integer playerId;
    private Boolean onField;
    private ArrayList<Double> position;
    private ArrayList<LineUpsFlag> flags;

    public LiveMatchLineUpsFieldPlayer(Integer playerId, Boolean onField, ArrayList<Double> position, ArrayList<LineUpsFlag> flags) {
      this.playerId = playerId;
      this.onField = onField;
      this.position = position;
      this.flags = flags;
    }

    public Integer getPlayerId() {
      return playerId;
    }

    public Boolean getOnField() {
      return onField;
    }

    public ArrayList<Double> getPosition() {
      return position;
    }

    public ArrayList<LineUpsFlag> getFlags() {
      return flags;
    }

    /**
     * Falls back to 0 when the list or its first element is null. The element is unboxed only
     * after that check, but an empty list still throws IndexOutOfBoundsException from get(0).
     */
    public double getPositionX() {
      return (position != null && position.get(0) != null) ? position.get(0) : 0;
    }

    /**
     * Needs two elements, since a one-element list throws on get(1). Example: a position of [3.0,
     * null] gives 3.0 from getPositionX and 0 from getPositionY.
     */
    public double getPositionY() {
      return (position != null && position.get(1) != null) ? position.get(1) : 0;
    }
  }

  /**
   * Flag drawn on a player: image, int z, coordinate list and a flag telling whether it marks a
   * substitution.
   */
  public static class LineUpsFlag {
    private int z;
    private String image;
    private ArrayList<Double> position;
    private boolean isSubstitution;

    public LineUpsFlag(int z, String image, ArrayList<Double> position, boolean isSubstitution) {
      this.z = z;
      this.image = image;
      this.position = position;
      this.isSubstitution = isSubstitution;
    }

    public int getZ() {
      return z;
    }

    public String getImage() {
      return image;
    }

    public ArrayList<Double> getPosition() {
      return position;
    }

    /**
     * Catches only NumberFormatException, which is what a null element produces once printed as
     * "null", so that case returns 0. A null list or a missing index still throws out of this
     * method.
     */
    public double getX() {
      try {
        return Double.parseDouble(String.valueOf(position.get(0)));
      } catch (NumberFormatException e) {return 0;}
    }

    /**
     * Same print-and-parse read with the same 0 fallback, taken from index 1, so it needs a list
     * of at least two elements.
     */
    public double getY() {
      try {
        return Double.parseDouble(String.valueOf(position.get(1)));
      } catch (NumberFormatException e) {return 0;}
    }

    public boolean isSubstitution() {
      return isSubstitution;
    }
  }

  /**
   * The column and player types stored here also implement Serializable, and ArrayList and Integer
   * are serializable, so the whole table can go through Java serialization, for example inside a
   * Bundle.
   */
  public static class LiveMatchLineUpsStatsTable implements Serializable {
    private ArrayList<LiveMatchLineUpsStatsTableColumn> columnsFull;
    private ArrayList<LiveMatchLineUpsStatsTablePlayer> players;
    private Integer maximumRating;

    public LiveMatchLineUpsStatsTable(ArrayList<LiveMatchLineUpsStatsTableColumn> columnsFull, ArrayList<LiveMatchLineUpsStatsTablePlayer> players, Integer maximumRating) {
      this.columnsFull = columnsFull;
      this.players = players;
      this.maximumRating = maximumRating;
    }

    public ArrayList<LiveMatchLineUpsStatsTablePlayer> getPlayers() {
      return this.players;
    }

    public Integer getMaximumRating() {
      return this.maximumRating;
    }

    public ArrayList<LiveMatchLineUpsStatsTableColumn> getColumnsFull()  {
      return this.columnsFull;
    }
  }

  /**
   * Can be built in one constructor call or empty and then filled through setters. isDefault is a
   * primitive, so it starts false; higherIsBetter is boxed and may stay null.
   */
  public static class LiveMatchLineUpsStatsTableColumn implements Serializable {
    private String title;
    private String type;
    private Boolean higherIsBetter;
    private String description;
    private boolean isDefault;

    /**
     * Leaves every reference null and isDefault false; the title must be set before equals runs on
     * this object, because equals reads this.title without a null check.
     */
    public LiveMatchLineUpsStatsTableColumn() {
     }

    public LiveMatchLineUpsStatsTableColumn(String title, String type, Boolean higherIsBetter, String description, boolean isDefault) {
      this.title = title;
      this.type = type;
      this.higherIsBetter = higherIsBetter;
      this.description = description;
      this.isDefault = isDefault;
    }

    public String getTitle() {
      return this.title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getDescription() {
      return this.description;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public Boolean getHigherIsBetter() {
      return this.higherIsBetter;
    }

    public void setHigherIsBetter(Boolean higherIsBetter) {
      this.higherIsBetter = higherIsBetter;
    }

    public boolean isDefault() {
      return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
      isDefault = aDefault;
    }

    /**
     * Columns are equal when their runtime classes match and their titles are equal; type,
     * description, higherIsBetter and isDefault are ignored. As a result List.contains and indexOf
     * find a column by its title alone. A null title on this side throws NullPointerException,
     * while a null title only on the other side simply gives false.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      LiveMatchLineUpsStatsTableColumn column = (LiveMatchLineUpsStatsTableColumn)o;
      return title.equals(column.title);
    }
  }

  /**
   * The constructor fills only id, the two value lists and rating. Names, team, position, number
   * and the favourite flags start null, 0 or false and are filled through setters or initPlayer.
   */
  public static class LiveMatchLineUpsStatsTablePlayer implements Serializable {
    private int playerId;
    private ArrayList<String> valuesFull;
    private ArrayList<String> values;
    private int rating;
    private String teamId;
    private String firstName;
    private String knownName;
    private String lastName;
    private String imageVersion;
    private String position;
    private boolean isFavorite;
    private boolean isLastFavItem;
    private int num;

    /**
     * Takes values before valuesFull, the reverse of the field order; each argument is still
     * stored in its matching field, so swapping the two at a call site would swap the lists
     * silently.
     */
    public LiveMatchLineUpsStatsTablePlayer(int playerId, ArrayList<String> values, ArrayList<String> valuesFull, int rating) {
      this.playerId = playerId;
      this.valuesFull = valuesFull;
      this.values = values;
      this.rating = rating;
    }

    public String getTeamId() {
      return teamId;
    }

    public void setTeamId(String teamId) {
      this.teamId = teamId;
    }

    public int getNum() {
      return num;
    }

    public void setNum(int num) {
      this.num = num;
    }

    public int getPlayerId() {
      return playerId;
    }

    public String getPosition() {
      return this.position;
    }

    public void setPosition(String position) { this.position = position; }
    public ArrayList<String> getValues() { return this.values; }

    public ArrayList<String> getValuesFull() { return this.valuesFull; }

    public int getRating() {
      return this.rating;
    }

    public String getFirstName() {
      return firstName;
    }

    public void setFirstName(String firstName) {
      this.firstName = firstName;
    }

    public String getLastName() {
      return lastName;
    }

    public void setLastName(String lastName) {
      this.lastName = lastName;
    }

    public String getKnownName() {
      return knownName;
    }

    public void setKnownName(String knownName) {
      this.knownName = knownName;
    }

    public String getImageVersion() {
      return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
      this.imageVersion = imageVersion;
    }

    /**
     * Unlike LiveMatchTeamPlayer.getFullName, this ignores knownName and always joins first and
     * last name. Before any names are set both are null, which gives the text "null null".
     */
    public String getFullName() {
      return firstName + " " + lastName;
    }

    /**
     * Takes a boxed Integer but stores into an int field, so the value is unboxed and a null
     * argument throws NullPointerException.
     */
    public void setRating(Integer rating) {
      this.rating = rating;
    }

    /**
     * The two favourite flags are plain state for callers; nothing in this class reads them.
     */
    public boolean isFavorite() {
      return isFavorite;
    }

    public void setFavorite(boolean favorite) {
      isFavorite = favorite;
    }

    public boolean isLastFavItem() {
      return isLastFavItem;
    }

    public void setLastFavItem(boolean lastFavItem) {
      isLastFavItem = lastFavItem;
    }

    /**
     * Copies a team player's details into this row. A null argument returns at once and leaves the
     * row unchanged. Names and position are copied even when the source value is null, so they
     * overwrite earlier values with null. Number is copied only when present because setNum takes
     * an int, so a missing number keeps the earlier num, which is 0 unless set.
     */
    public void initPlayer(LiveMatchTeamPlayer initPlayer) {
      if (initPlayer == null) {
        return;
      }
      if (initPlayer.getNumber() != null) {
        this.setNum(initPlayer.getNumber());
      }
      // String.valueOf on a null Integer returns the four-letter text "null" and not a null
      // reference, so teamId is never null after this line.
      this.setTeamId(String.valueOf(initPlayer.getTeamId()));
      this.setFirstName(initPlayer.getFirstName());
      this.setLastName(initPlayer.getLastName());
      this.setKnownName(initPlayer.getKnownName());
      this.setPosition(initPlayer.getPosition());
      // setRating(Integer) stores into an int field, so the rating is copied only when present and
      // a null keeps the previously set rating.
      if (initPlayer.getRating() != null) {
        this.setRating(initPlayer.getRating());
      }
    }
  }

  /**
   * Groups, players and maximumRating are all kept as given. The players map is keyed by String,
   * so any lookup needs its key in string form.
   */
  public static class LiveMatchLineUpsStatsTableMulti {
    private int maximumRating;
    private List<LiveMatchLineUpsStatsTableMultiGroup> groups;
    private HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> players;

    public LiveMatchLineUpsStatsTableMulti(List<LiveMatchLineUpsStatsTableMultiGroup> groups, HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> players, int maximumRating) {
      this.maximumRating = maximumRating;
      this.groups = groups;
      this.players = players;
    }

    public List<LiveMatchLineUpsStatsTableMultiGroup> getGroups() {
      return this.groups;
    }

    public HashMap<String, LiveMatchLineUpsStatsTableMultiPlayer> getPlayers() {
     return players;
    }

    public int getMaximumRating() {
      return this.maximumRating;
    }
  }

  public static class LiveMatchLineUpsStatsTableMultiGroup {
    private String title;
    private HashMap<String, Object> players; // team id -> list of player ids
    private List<LiveMatchLineUpsStatsTableMultiColumn> columns;

    public LiveMatchLineUpsStatsTableMultiGroup(String title, HashMap<String, Object> players, List<LiveMatchLineUpsStatsTableMultiColumn> columns) {
      this.title = title;
      this.players = players;
      this.columns = columns;
    }

    public String getTitle() {
      return this.title;
    }

    /**
     * Reads the team's entry from an Object-valued map and casts it unchecked. At runtime the cast
     * only checks that the value is a List, so a non-list value throws ClassCastException here,
     * while element types are checked only when callers read elements as Integer. A team id with
     * no entry returns null.
     */
    public List<Integer> getPlayers(String teamId) {
      return (List<Integer>) this.players.get(teamId);
    }

    public List<LiveMatchLineUpsStatsTableMultiColumn> getColumns() {
      return this.columns;
    }
  }

  /**
   * One player's rating plus a String-to-String map of stat values, returned as the same map
   * instance that was stored.
   */
  public static class LiveMatchLineUpsStatsTableMultiPlayer {
    private int playerId;
    private int rating;
    private HashMap<String, String> values;

    public LiveMatchLineUpsStatsTableMultiPlayer(int playerId, int rating, HashMap<String, String> values) {
      this.playerId = playerId;
      this.rating = rating;
      this.values = values;
    }

    public int getPlayerId() {
      return this.playerId;
    }

    public int getRating() {
      return this.rating;
    }

    public HashMap<String, String> getValues() {
      return this.values;
    }
  }

  /**
   * A display title paired with a key string; nothing in this class uses the key itself.
   */
  public static class LiveMatchLineUpsStatsTableMultiColumn {
    private String title;
    private String key;

    public LiveMatchLineUpsStatsTableMultiColumn(String title, String key) {
      this.title = title;
      this.key = key;
    }

    public String getTitle() {
      return this.title;
    }

    public String getKey() {
      return this.key;
    }
  }

  /**
   * Scores and odds are held as display strings, not numbers, so no arithmetic or comparison is
   * done here.
   */
  public static class LiveMatchScores {
    private String homeOdds;
    private String awayOdds;
    private LiveMatchWeather weather;
    private String homeScore;
    private String awayScore;
    private String clockStringPeriod;
    private String clockStringTime;
    /**
     * Declared with the base detail type, so the list can hold box scores, top players and
     * timeline items side by side, each carrying its own type string.
     */
    private ArrayList<LiveMatchScoresDetailItem> detailItems;
    private ArrayList<String> highlights;

    public LiveMatchScores(String homeOdds, String awayOdds, LiveMatchWeather weather, String homeScore, String awayScore, String clockStringPeriod, String clockStringTime, ArrayList<LiveMatchScoresDetailItem> detailItems, ArrayList<String> highlights) {
      this.homeOdds = homeOdds;
      this.awayOdds =awayOdds;
      this.weather = weather;
      this.homeScore = homeScore;
      this.awayScore = awayScore;
      this.clockStringPeriod = clockStringPeriod;
      this.clockStringTime = clockStringTime;
      this.detailItems = detailItems;
      this.highlights = highlights;
    }

    public ArrayList<String> getHighlights() {
      return highlights;
    }

    public String getHomeOdds() {
      return homeOdds;
    }

    public String getAwayOdds() {
      return awayOdds;
    }

    public LiveMatchWeather getWeather() {
      return weather;
    }

    public String getHomeScore() {
      return homeScore;
    }

    public String getAwayScore() {
      return awayScore;
    }

    public String getClockStringPeriod() {
      return clockStringPeriod;
    }

    public String getClockStringTime() {
      return clockStringTime;
    }

    public ArrayList<LiveMatchScoresDetailItem> getDetailItems() {
      return detailItems;
    }

    /**
     * Returns null when no list was supplied and "" for an empty list. Each entry gets a bullet
     * and a space, and newlines go only between entries, so ["Goal", "Red card"] gives "• Goal\n•
     * Red card" with no trailing newline. A null entry appends the text null.
     */
    public String getHighlightsText() {

      if (highlights == null) return null;
      StringBuffer buffer = new StringBuffer();
      for (int i = 0; i < highlights.size(); i++) {
        buffer.append("• ").append(highlights.get(i));
        if (i != highlights.size() - 1) buffer.append("\n");
      }

      return buffer.toString();
    }
  }

  public static class LiveMatchWeather {
    private String image;
    private String text;
    private String imageVersion;

    public LiveMatchWeather(String image, String text, String imageVersion) {
      this.image = image;
      this.text = text;
      this.imageVersion = imageVersion;
    }

    public String getImage() {
      return image;
    }

    public String getText() {
      return text;
    }

    public String getImageVersion() {
      return imageVersion;
    }
  }

  /**
   * The type string is set once through the constructor and has no setter; each subclass below
   * passes its own value up through super.
   */
  public static class LiveMatchScoresDetailItem {
    private String type;

    public LiveMatchScoresDetailItem(String type) {
      this.type = type;
    }

    public String getType() {
      return type;
    }
  }

  /**
   * Box score detail: a header list and home and away value lists, all returned as stored; nothing
   * here checks that their lengths match.
   */
  public static class LiveMatchScoresDetailItemBoxScores extends LiveMatchScoresDetailItem {
    private ArrayList<String> headers;
    private ArrayList<String> homeValues;
    private ArrayList<String> awayValues;

    public LiveMatchScoresDetailItemBoxScores(String type, ArrayList<String> headers, ArrayList<String> homeValues, ArrayList<String> awayValues) {
      super(type);
      this.headers = headers;
      this.homeValues = homeValues;
      this.awayValues = awayValues;
    }

    public ArrayList<String> getHeaders() {
      return headers;
    }

    public ArrayList<String> getHomeValues() {
      return homeValues;
    }

    public ArrayList<String> getAwayValues() {
      return awayValues;
    }
  }

  /**
   * Titled list of top players, built on the same type-string base as the other detail items.
   */
  public static class LiveMatchScoresDetailItemTopPlayers extends LiveMatchScoresDetailItem {
    private String title;
    private ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> players;

    public LiveMatchScoresDetailItemTopPlayers(String type, String title, ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> players) {
      super(type);
      this.title = title;
      this.players = players;
    }

    public String getTitle() {
      return title;
    }

    public ArrayList<LiveMatchScoresDetailItemTopPlayersPlayer> getPlayers() {
      return players;
    }
  }

  /**
   * The constructor takes playerName before subText, the reverse of the field order; each argument
   * still goes to its matching field.
   */
  public static class LiveMatchScoresDetailItemTopPlayersPlayer {
    private int playerId;
    private int teamId;
    private String subText;
    private String playerName;

    public LiveMatchScoresDetailItemTopPlayersPlayer(int playerId, int teamId, String playerName, String subText) {
      this.playerId = playerId;
      this.teamId = teamId;
      this.subText = subText;
      this.playerName = playerName;
    }

    public String getPlayerName() {
      return playerName;
    }

    public int getPlayerId() {
      return playerId;
    }

    public int getTeamId() {
      return teamId;
    }

    public String getSubText() {
      return subText;
    }
  }

  /**
   * Timeline detail: a placeholder string plus the list of timeline events, both returned as
   * stored.
   */
  public static class LiveMatchScoresTimeLineItem extends LiveMatchScoresDetailItem {
    private String timelinePlaceholder;
    private ArrayList<LiveMatchScoresTimeLineEvent> events;

    public LiveMatchScoresTimeLineItem(String type, String timelinePlaceholder, ArrayList<LiveMatchScoresTimeLineEvent> events) {
      super(type);
      this.timelinePlaceholder = timelinePlaceholder;
      this.events = events;
    }

    public String getTimelinePlaceholder() {
      return timelinePlaceholder;
    }

    public ArrayList<LiveMatchScoresTimeLineEvent> getEvents() {
      return events;
    }

  }

  public static class LiveMatchScoresTimeLineEvent {
    private String image;
    private String single;
    private boolean isHomeTeam;
    private String time;
    private String title;

    public LiveMatchScoresTimeLineEvent(String image, String single, boolean isHomeTeam, String time, String title) {
      this.image = image;
      this.single = single;
      this.isHomeTeam = isHomeTeam;
      this.time = time;
      this.title = title;
    }

    public String getImage() {
      return image;
    }

    /**
     * Returns the value stored from the constructor's single parameter; this class has no separate
     * border field.
     */
    public String getBorder() {
      return single;
    }

    public boolean isHomeTeam() {
      return isHomeTeam;
    }

    public String getTime() {
      return time;
    }

    public String getTitle() {
      return title;
    }

    // Abbreviates the first word to its initial, e.g. "First Last" -> "F. Last"
    public String getShortTitle() {
      // Uses at most three whitespace-separated tokens. One token comes back unchanged, and with
      // two or three the first is cut to its first character plus a period; any fourth token is
      // dropped, so "Ana de Souza Lima" gives "A. de Souza". A null title makes the
      // StringTokenizer constructor throw and a blank title makes the first nextToken throw; the
      // catch turns both into "".
      try {
        StringTokenizer tokenizer = new StringTokenizer(title);
        String tmp = tokenizer.nextToken();
        if (tokenizer.hasMoreTokens()) {
          String tmp2 = tokenizer.nextToken();
          if (tokenizer.hasMoreTokens()) {
            String tmp3 = tokenizer.nextToken();
            return tmp.substring(0, 1) + ". " + tmp2 + " " + tmp3;
          } else {
            return tmp.substring(0, 1) + ". " + tmp2;
          }
        } else {
          return tmp;
        }
      } catch (Exception e) {}

      return "";
    }
  }

  /**
   * Length and proportional length are supplied from outside and not computed from the events;
   * both are boxed and may be null.
   */
  public static class LiveMatchActionTimeLinePeriod {
    private ArrayList<LiveMatchActionTimeLinePeriodEvent> events;
    private Integer length;
    private Double proportionalLength;

    public LiveMatchActionTimeLinePeriod(ArrayList<LiveMatchActionTimeLinePeriodEvent> events, Integer length, Double proportionalLength) {
      this.events = events;
      this.length = length;
      this.proportionalLength = proportionalLength;

    }

    public ArrayList<LiveMatchActionTimeLinePeriodEvent> getEvents() {
      return events;
    }

    public Integer getLength() {
      return length;
    }

    public Double getProportionalLength() {
      return proportionalLength;
    }

  }

  /**
   * eventId is the only field with a setter, so it can be reassigned after construction; seconds
   * and scoreChange are boxed and may be null.
   */
  public static class LiveMatchActionTimeLinePeriodEvent {
    private Integer seconds;
    private LiveMatchActionTimeLinePeriodEventCommentary commentary;
    private Integer scoreChange;
    private int eventId;

    public LiveMatchActionTimeLinePeriodEvent(Integer seconds, LiveMatchActionTimeLinePeriodEventCommentary commentary, Integer scoreChange, int eventId) {

      this.seconds = seconds;
      this.commentary = commentary;
      this.scoreChange = scoreChange;
      this.eventId = eventId;
    }

    public Integer getSeconds() {
      return seconds;
    }

    public LiveMatchActionTimeLinePeriodEventCommentary getCommentary() {
      return commentary;
    }

    public Integer getScoreChange() {
      return scoreChange;
    }

    public int getEventId() {
      return eventId;
    }

    public void setEventId(int eventId) {
      this.eventId = eventId;
    }
  }

  /**
   * isHomeTeam is stored as Boolean but is only ever assigned from the constructor's primitive
   * boolean, so it is never null and getIsHomeTeam's unboxing cannot fail.
   */
  public static class LiveMatchActionTimeLinePeriodEventCommentary {
    private String subText;
    private String text;
    private String image;
    private Integer teamId;
    private Integer playerId;
    private String scrubberImage;
    private Boolean isHomeTeam;

    public LiveMatchActionTimeLinePeriodEventCommentary(String subText, String text, String image, Integer teamId, Integer playerId, String scrubberImage, boolean isHomeTeam) {
      this.subText = subText;
      this.text = text;
      this.image = image;
      this.teamId = teamId;
      this.playerId = playerId;
      this.scrubberImage = scrubberImage;
      this.isHomeTeam = isHomeTeam;
    }

    public boolean getIsHomeTeam() {
      return isHomeTeam;
    }

    public String getSubText() {
      return subText;
    }

    public String getText() {
      return text;
    }

    public String getImage() {
      return image;
    }

    public Integer getTeamId() {
      return teamId;
    }

    public Integer getPlayerId() {
      return playerId;
    }

    public String getScrubberImage() {
      return scrubberImage;
    }
  }

  /**
   * A drive: its ordered events, the int id of the team that had it, and three display strings.
   */
  public static class LiveMatchActionTimeLineDrive {
    private List<LiveMatchActionTimeLineDriveEvent> events;
    private int teamId;
    private String title;
    private String details;
    private String subDetails;

    public LiveMatchActionTimeLineDrive(List<LiveMatchActionTimeLineDriveEvent> events, int teamId, String title, String details, String subDetails) {
      this.events = events;
      this.teamId = teamId;
      this.title = title;
      this.details = details;
      this.subDetails = subDetails;
    }

    public List<LiveMatchActionTimeLineDriveEvent> getEvents() {
      return events;
    }

    public int getTeamId() {
      return teamId;
    }

    public String getTitle() {
      return title;
    }

    public String getDetails() {
      return details;
    }

    public String getSubDetails() {
      return subDetails;
    }

  }

  /**
   * Pairs a play id with that play's commentary.
   */
  public static class LiveMatchActionTimeLineDriveEvent {
    private int playId;
    private LiveMatchActionTimeLineDriveEventCommentary commentary;

    public LiveMatchActionTimeLineDriveEvent(int playId, LiveMatchActionTimeLineDriveEventCommentary commentary) {
      this.playId = playId;
      this.commentary = commentary;
    }

    public int getPlayId() {
      return playId;
    }

    public LiveMatchActionTimeLineDriveEventCommentary getCommentary() {
      return commentary;
    }

  }

  /**
   * Commentary for one play, with its own team id and header, main and secondary texts plus an
   * image.
   */
  public static class LiveMatchActionTimeLineDriveEventCommentary {
    private int teamId;
    private String secondaryText;
    private String headerText;
    private String text;
    private String image;

    public LiveMatchActionTimeLineDriveEventCommentary(int teamId, String secondaryText, String headerText, String text, String image) {
      this.teamId = teamId;
      this.secondaryText = secondaryText;
      this.headerText = headerText;
      this.text = text;
      this.image = image;
    }

    public int getTeamId() {
      return teamId;
    }

    public String getSecondaryText() {
      return secondaryText;
    }

    public String getHeaderText() {
      return headerText;
    }

    public String getText() {
      return text;
    }

    public String getImage() {
      return image;
    }

  }

  /**
   * Holds its own team id and player map; nothing in this class ties that map to the outer
   * object's players map.
   */
  public static class LiveMatchTeam {
    private Integer teamId;
    private SparseArray<LiveMatchTeamPlayer> players;

    public LiveMatchTeam(Integer teamId, SparseArray<LiveMatchTeamPlayer> players) {
      this.teamId = teamId;
      this.players = players;
    }

    public Integer getTeamId() { return this.teamId; }
    public SparseArray<LiveMatchTeamPlayer> getPlayers() { return this.players; }
  }

  /**
   * Four display strings for a compact score bar; the winning team is a string here, not an id.
   */
  public static class LiveMatchScoreBar {
    private String winningTeam;
    private String clockString;
    private String homeScore;
    private String awayScore;

    public LiveMatchScoreBar(String winningTeam, String clockString, String homeScore, String awayScore) {
      this.winningTeam = winningTeam;
      this.clockString = clockString;
      this.homeScore = homeScore;
      this.awayScore = awayScore;
    }

    public String getWinningTeam() { return this.winningTeam; }
    public String getClockString() { return this.clockString; }
    public String getHomeScore() { return this.homeScore; }
    public String getAwayScore() { return this.awayScore; }
  }

  /**
   * One profile tab section: a type string, optional text and table fields, and several optional
   * chart payloads from VisualStatStyles. Nothing here ties the type to which payload is filled,
   * so readers must allow any payload to be null.
   */
  public static class PlayerProfileTabContent {
    private String value;
    private String title;
    private String type;

    private String text;
    private VisualStatStyles.Split2x1 split2x1;
    private VisualStatStyles.PlayerMap playerMap;
    private VisualStatStyles.ShotChart shotChart;
    private VisualStatStyles.DetailedBarGraph detailedBarChart;
    private VisualStatStyles.RadialGraph1 radialGraphOne;
    private VisualStatStyles.SectionTable3 sectionTableThree;
    private String label;
    private String mainTitle;
    private ArrayList<String> columnTitles;
    private ArrayList<String> columns;
    private ArrayList<Quadrant> quadrants;

    /**
     * mainTitle comes before label, the reverse of the field order, and value is the first
     * parameter but is assigned last; the assignment order has no effect because nothing is read
     * during construction.
     */
    public PlayerProfileTabContent(String value, String title, String type, String text, Split2x1 split2x1,
                                   PlayerMap playerMap, ShotChart shotChart, DetailedBarGraph detailedBarChart,
                                   RadialGraph1 radialGraphOne, SectionTable3 sectionTableThree, String mainTitle,
                                   String label, ArrayList<String> columnTitles, ArrayList<String> columns,
                                   ArrayList<Quadrant> quadrants) {
      this.title = title;
      this.type = type;
      this.text = text;
      this.split2x1 = split2x1;
      this.playerMap = playerMap;
      this.shotChart = shotChart;
      this.detailedBarChart = detailedBarChart;
      this.radialGraphOne = radialGraphOne;
      this.sectionTableThree = sectionTableThree;
      this.label = label;
      this.mainTitle = mainTitle;
      this.columnTitles = columnTitles;
      this.columns = columns;
      this.quadrants = quadrants;
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    public ArrayList<Quadrant> getQuadrants() {
      return quadrants;
    }

    public String getMainTitle() {
      return mainTitle;
    }

    public String getLabel() {
      return label;
    }

    public ArrayList<String> getColumnTitles() {
      return columnTitles;
    }

    public ArrayList<String> getColumns() {
      return columns;
    }
    public String getTitle() {
      return title;
    }
    public String getType() {
      return type;
    }
    public String getText() {
      return text;
    }
    public Split2x1 getSplit2x1() {
      return split2x1;
    }

    public PlayerMap getPlayerMap() {
      return playerMap;
    }

    public ShotChart getShotChart() {
      return shotChart;
    }

    public DetailedBarGraph getDetailedBarChart() {
      return detailedBarChart;
    }

    public RadialGraph1 getRadialGraphOne() {
      return radialGraphOne;
    }

    public SectionTable3 getSectionTableThree() {
      return sectionTableThree;
    }
  }

}
