/*
 * Keeps the stats-centre JSON as one database row and as a parcel, and turns it into a list of
 * feed items only when asked. WRAP_CURSOR and parseCursor copy the JSON column from the first row
 * without parsing. getSections parses on the first call and caches the list. getContentValues
 * always writes id "1", so each save carries the same row id.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.List;

public class StatsCentral implements DbObject, Parcelable {
  public static final Function<Cursor, StatsCentral> WRAP_CURSOR = new Function<Cursor, StatsCentral>() {
    @Override
    public StatsCentral apply(Cursor cursor) {
      if (cursor.moveToFirst()) {
        // Unlike Stats, nothing is parsed here; the first getSections call does that work.
        return  parseCursor(cursor);
      }
      // No row gives an empty object whose JSON is null.
      return new StatsCentral();
    }
  };

  private String statsJson;
  private List<VisualStatStyles.BaseFeedItem> sections;

  public StatsCentral() {

  }

  @Override
  public ContentValues getContentValues() {
    ContentValues contentValues = new ContentValues();
    contentValues.put(Db.STATS_JSON, statsJson);
    contentValues.put(Db.ID, "1");
    return contentValues;
  }

  public String getStatsJson() {
    return statsJson;
  }

  public void setStatsJson(String statsJson) {
    this.statsJson = statsJson;
  }

  public static StatsCentral parseCursor(Cursor cursor) {
    StatsCentral statsCentral = new StatsCentral();

    // The cursor must include the statsJson column; getColumnIndex gives -1 when it does not.
    statsCentral.setStatsJson(cursor.getString(cursor.getColumnIndex(Db.STATS_JSON)));

    return statsCentral;
  }

  public List<VisualStatStyles.BaseFeedItem> getSections() {
    if (sections == null) {
      // Cached after the first parse; a later setStatsJson leaves the old sections in place, and a
      // null result makes the next call parse again.
      sections = Parser.parseStatsCentralJson(statsJson);
    }
    return sections;
  }

  public interface Db extends ProviGenBaseContract {

    @Column(Column.Type.TEXT)
    String ID = "id";

    @Column(Column.Type.TEXT)
    String STATS_JSON = "statsJson";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/statscentral");
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the JSON crosses the parcel; sections is rebuilt lazily on the receiving side.
    dest.writeString(this.statsJson);
  }

  protected StatsCentral(Parcel in) {
    // Must read fields in the order writeToParcel writes them, which here is just one string.
    this.statsJson = in.readString();
  }

  public static final Parcelable.Creator<StatsCentral> CREATOR = new Parcelable.Creator<StatsCentral>() {
    @Override
    public StatsCentral createFromParcel(Parcel source) {
      return new StatsCentral(source);
    }

    @Override
    public StatsCentral[] newArray(int size) {
      return new StatsCentral[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
