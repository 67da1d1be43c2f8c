/*
 * Stores the stats JSON for one keyed entry, with its own id, as a database row, and parses it
 * into team-player and team StatItem lists on demand. parseCursor copies both columns from the
 * current row, and WRAP_CURSOR does so for the first row. Each getter parses once and keeps its
 * list.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;
import java.util.List;

public class StatsFull implements DbObject {
  public static final Function<Cursor, StatsFull> WRAP_CURSOR = new Function<Cursor, StatsFull>() {
    @Override
    public StatsFull apply(Cursor cursor) {
      if (cursor.moveToFirst()) {
        return parseCursor(cursor);
      }
      return new StatsFull();
    }
  };

  private String statsJson;
  private String id;

  private ArrayList<StatItem> teamPlayerStats;
  private ArrayList<StatItem> teamsStat;


  public StatsFull() {
  }

  @Override
  public ContentValues getContentValues() {
    ContentValues contentValues = new ContentValues();
    contentValues.put(Db.STATS_JSON, statsJson);
    // Unlike the single-row types, the id comes from the object, so rows are keyed by whatever
    // setId or parseCursor stored; a null id is put as null.
    contentValues.put(Db.ID, id);
    return contentValues;
  }

  public ArrayList<StatItem> getTeamPlayersStats(List<String> orderList) {
    if (teamPlayerStats == null) {
      // orderList is used only on the call that fills the cache; later calls return the same list
      // whatever order they pass.
      teamPlayerStats = Parser.parseTeamPlayerStats(statsJson, orderList);
    }
    return teamPlayerStats;
  }

  public ArrayList<StatItem> getTeamsStats(List<String> orderList) {
    if (teamsStat == null) {
      // Cached separately from the player list, so each list is parsed at most once as long as the
      // parse result is non-null.
      teamsStat = Parser.parseTeamStats(statsJson, orderList);
    }
    return teamsStat;
  }

  public String getStatsJson() {
    return statsJson;
  }

  public void setStatsJson(String statsJson) {
    this.statsJson = statsJson;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public static StatsFull parseCursor(Cursor cursor) {
    StatsFull statsFull = new StatsFull();

    statsFull.setStatsJson(cursor.getString(cursor.getColumnIndex(Db.STATS_JSON)));
    // Reads the id alongside the JSON so that getContentValues writes back under the same id.
    statsFull.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));

    return statsFull;
  }

  public interface Db extends ProviGenBaseContract {

    @Column(Column.Type.TEXT)
    String ID = "id";

    @Column(Column.Type.TEXT)
    String STATS_JSON = "statsJson";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/statsfull");
  }
}
