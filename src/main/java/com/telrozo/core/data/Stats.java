/*
 * Stores the raw stats JSON as one database row and as a parcel, and turns it into a StatsOld
 * object on demand. WRAP_CURSOR reads the first cursor row into a Stats and parses it right away.
 * parseCursor only copies the text, and getStatsOld parses lazily and caches the result.
 * getContentValues always uses id "1", so each save carries the same row id.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.StatsOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class Stats implements DbObject, Parcelable {
  public static final Function<Cursor, Stats> WRAP_CURSOR = new Function<Cursor, Stats>() {
    @Override
    public Stats apply(Cursor cursor) {
      if (cursor.moveToFirst()) {
        Stats stats = parseCursor(cursor);
        // Called for its side effect: parsing here fills the cache before the object is returned,
        // so later getStatsOld calls do no parsing.
        stats.getStatsOld();
        return stats;
      }
      // An empty cursor gives a Stats with null JSON rather than null.
      return new Stats();
    }
  };

  private String statsJson;
  private StatsOld statsOld;

  public Stats() {
  }

  @Override
  public ContentValues getContentValues() {
    ContentValues contentValues = new ContentValues();
    contentValues.put(Db.STATS_JSON, statsJson);
    contentValues.put(Db.ID, "1");
    return contentValues;
  }

  public static Stats parseCursor(Cursor cursor) {
    Stats stats = new Stats();
    stats.setStatsJson(cursor.getString(cursor.getColumnIndex(Db.STATS_JSON)));
    return stats;
  }

  public String getStatsJson() {
    return statsJson;
  }

  public void setStatsJson(String statsJson) {
    this.statsJson = statsJson;
  }

  public StatsOld getStatsOld() {
    if (statsOld == null) {
      // Parses once and keeps the result; a later setStatsJson does not clear it, and a null
      // result makes the next call parse again.
      statsOld = Parser.parseStats(statsJson);
    }
    return statsOld;
  }

  public interface Db extends ProviGenBaseContract {

    @Column(Column.Type.TEXT)
    String ID = "id";

    @Column(Column.Type.TEXT)
    String STATS_JSON = "statsJson";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/stats");
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the JSON is parcelled; the cached StatsOld is rebuilt lazily after unparcelling.
    dest.writeString(this.statsJson);
  }

  public static Creator<Stats> CREATOR = new Creator<Stats>() {
    @Override
    public Stats createFromParcel(Parcel source) {
      return new Stats(source);
    }

    @Override
    public Stats[] newArray(int size) {
      return new Stats[size];
    }
  };

  private Stats(Parcel in) {
    // Reads the single string in the same order writeToParcel wrote it.
    this.statsJson = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
