/*
 * Keeps the settings feed as raw JSON in a single provider row and parses it into
 * SettingsResponse.SettingsFeedContent with LoganSquare when asked. The JSON string is the only
 * state: it is what goes into the row, what parseCursor restores and what the Parcel carries.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.common.base.Function;
import com.telrozo.core.data.response.SettingsResponse;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.Column.Type;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.IOException;

import timber.log.Timber;

public class SettingsJson implements DbObject,Parcelable {
  private String json;

  public interface Db extends ProviGenBaseContract {

    @Column(Type.TEXT)
    String JSON = "json";

    @Column(Type.TEXT)
    String ID = "id";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/settings");
  }

  public SettingsJson() {

  }

  @Override public ContentValues getContentValues() {
    ContentValues cv = new ContentValues();
    cv.put(SettingsJson.Db.JSON, json);
    // Every row written carries the same id "1", so all saved settings share one key.
    cv.put(SettingsJson.Db.ID, "1");
    return cv;
  }

  public static SettingsJson parseCursor(Cursor cursor) {
    SettingsJson settings = new SettingsJson();
    settings.setJson(cursor.getString(cursor.getColumnIndex(SettingsJson.Db.JSON)));
    return settings;
  }


  public static final Function<Cursor, SettingsJson> WRAP_CURSOR = new Function<Cursor, SettingsJson>() {
    @Override public SettingsJson apply(Cursor c) {
      // An empty cursor yields a SettingsJson with null json, whose getSettings then returns null.
      if (c.moveToFirst()) {
        return SettingsJson.parseCursor(c);
      }
      else {
        return new SettingsJson();
      }
    }
  };

  public String getJson() {
    return json;
  }

  public void setJson(final String json) {
    this.json = json;
  }

  /**
   * Parses again on each call with no caching; a null json and a parse failure, which is logged,
   * both give null.
   */
  public SettingsResponse.SettingsFeedContent getSettings() {
    if (json == null) {
      return null;
    }
    try {
      return LoganSquare.parse(json, SettingsResponse.SettingsFeedContent.class);
    }
    catch (IOException e) {
      Timber.e(e, "Can't parse settings");
      return null;
    }
  }

  public boolean hasPushSettings() {
    // Calls getSettings twice, so the JSON is parsed twice; true only when it parses and has
    // onboarding push channels.
    return getSettings() != null && getSettings().getOnBoardingPushChannels() != null;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(json);
  }

  /**
   * Reads back the single string writeToParcel writes.
   */
  protected SettingsJson(Parcel in) {
    json = in.readString();
  }

  public static final Creator<SettingsJson> CREATOR = new Creator<SettingsJson>() {
    @Override public SettingsJson createFromParcel(Parcel in) {
      return new SettingsJson(in);
    }

    @Override public SettingsJson[] newArray(int size) {
      return new SettingsJson[size];
    }
  };
}
