/*
 * Stores a player's profile as raw JSON text keyed by player id, as one row of the provider table
 * whose columns Db names. getContentValues and parseCursor carry only the id and the JSON string;
 * getPlayerProfileData turns the string into PlayerProfileDataOld through Parser on first use and
 * keeps the result.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.Column.Type;
import com.tjeannin.provigen.annotation.ContentUri;

public class PlayerProfile implements DbObject {
  private String playerId;
  private String profileJson;

  /**
   * Cache filled by getPlayerProfileData; never written to a row or read from one.
   */
  private PlayerProfileDataOld playerProfileDataOld;

  public interface Db extends ProviGenBaseContract {
    @Column(Type.TEXT)
    String PLAYER_ID = "playerId";

    @Column(Type.TEXT)
    String PROFILE_JSON = "profileJson";


    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/playerprofile");
  }

  @Override public ContentValues getContentValues() {
    ContentValues cv = new ContentValues();
    cv.put(PlayerProfile.Db.PLAYER_ID, playerId);
    cv.put(PlayerProfile.Db.PROFILE_JSON, profileJson);
    return cv;
  }

  public static PlayerProfile parseCursor(Cursor cursor) {
    PlayerProfile playerProfile = new PlayerProfile();
    playerProfile.setPlayerId(cursor.getString(cursor.getColumnIndex(PlayerProfile.Db.PLAYER_ID)));
    playerProfile.setProfileJson(cursor.getString(cursor.getColumnIndex(PlayerProfile.Db.PROFILE_JSON)));
    return playerProfile;
  }


  public static final Function<Cursor, PlayerProfile> WRAP_CURSOR = new Function<Cursor, PlayerProfile>() {
    @Override public PlayerProfile apply(Cursor c) {
      // An empty cursor gives a PlayerProfile whose id and JSON are null, rather than null itself.
      if (c.moveToFirst()) {
        return PlayerProfile.parseCursor(c);
      }
      else {
        return new PlayerProfile();
      }
    }
  };

  public String getPlayerId() {
    return playerId;
  }

  public void setPlayerId(final String playerId) {
    this.playerId = playerId;
  }

  public String getProfileJson() {
    return profileJson;
  }

  public void setProfileJson(final String profileJson) {
    this.profileJson = profileJson;
  }

  public PlayerProfileDataOld getPlayerProfileData() {
    // The parsed result is kept, so a later setProfileJson does not change what this returns; if
    // Parser returns null, parsing is tried again on the next call.
    if (playerProfileDataOld == null) {
      playerProfileDataOld = Parser.parsePlayerProfileTabData(profileJson);
    }
    return playerProfileDataOld;
  }
}
