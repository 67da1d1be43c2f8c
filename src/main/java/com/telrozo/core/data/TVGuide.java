/*
 * Stores the TV guide JSON as one database row and parses it into a TVGuideOld only when
 * getTVGuideOld is first called. WRAP_CURSOR and parseCursor copy the JSON column from the first
 * cursor row, and getContentValues always writes id "1".
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class TVGuide implements DbObject {
  private String json;
  private TVGuideOld tvGuideOld;

  public static final Function<Cursor, TVGuide> WRAP_CURSOR = new Function<Cursor, TVGuide>() {
    @Override
    public TVGuide apply(Cursor cursor) {
      if (cursor.moveToFirst()) {
        return parseCursor(cursor);
      }

      // An empty cursor yields a TVGuide whose JSON is null, not a null TVGuide.
      return new TVGuide();
    }
  };

  @Override
  public ContentValues getContentValues() {
    ContentValues contentValues = new ContentValues();
    contentValues.put(Db.JSON, json);
    // The constant id means every save carries the same row id.
    contentValues.put(Db.ID, "1");
    return contentValues;
  }

  public static TVGuide parseCursor(Cursor cursor) {
    TVGuide tvGuide = new TVGuide();
    tvGuide.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));

    return tvGuide;
  }

  public String getJson() {
    return json;
  }

  public void setJson(String json) {
    this.json = json;
  }

  public TVGuideOld getTVGuideOld() {
    if (tvGuideOld == null) {
      // Parses once and caches; setJson afterwards does not reset the cache, and a null parse
      // result is retried on the next call.
      tvGuideOld = Parser.parseTVGuide(json);
    }
    return tvGuideOld;
  }

  public interface Db extends ProviGenBaseContract {

    @Column(Column.Type.TEXT)
    String ID = "id";

    @Column(Column.Type.TEXT)
    String JSON = "json";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/tvguide");
  }
}
