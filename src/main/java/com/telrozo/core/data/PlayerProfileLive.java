/*
 * Keeps a player's profile JSON as one provider row per player and match, with columns named in
 * Db, and turns it into PlayerProfileDataOld on demand. Rows go in through getContentValues and
 * come back through parseCursor or WRAP_CURSOR, carrying only the two ids and the JSON text; the
 * parsed object lives only in memory.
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

/**
 * Player profile JSON stored together with the id of the match it belongs to.
 */
public class PlayerProfileLive implements DbObject {
  public interface Db extends ProviGenBaseContract {
    @Column(Type.TEXT)
    String PLAYER_ID = "playerId";

    @Column(Type.TEXT)
    String MATCH_ID = "matchId";

    @Column(Type.TEXT)
    String PROFILE_JSON = "profileJson";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/playerprofilelive");
  }

  private String playerId;
  private String matchId;
  private String profileJson;
  /**
   * Cache filled on the first getPlayerProfileData call and not reset by setProfileJson.
   */
  private PlayerProfileDataOld playerProfileDataOld;

  @Override public ContentValues getContentValues() {
    ContentValues cv = new ContentValues();
    cv.put(PlayerProfileLive.Db.PLAYER_ID, playerId);
    cv.put(PlayerProfileLive.Db.MATCH_ID, matchId);
    cv.put(PlayerProfileLive.Db.PROFILE_JSON, profileJson);
    return cv;
  }

  /**
   * Reads the cursor's current row; WRAP_CURSOR moves to the first row before calling this.
   */
  public static PlayerProfileLive parseCursor(Cursor cursor) {
    PlayerProfileLive playerProfile = new PlayerProfileLive();
    playerProfile.setPlayerId(cursor.getString(cursor.getColumnIndex(PlayerProfileLive.Db.PLAYER_ID)));
    playerProfile.setMatchId(cursor.getString(cursor.getColumnIndex(PlayerProfileLive.Db.MATCH_ID)));
    playerProfile.setProfileJson(cursor.getString(cursor.getColumnIndex(PlayerProfileLive.Db.PROFILE_JSON)));
    return playerProfile;
  }


  public static final Function<Cursor, PlayerProfileLive> WRAP_CURSOR = new Function<Cursor, PlayerProfileLive>() {
    @Override public PlayerProfileLive apply(Cursor c) {
      // With no rows the result is an empty PlayerProfileLive, so callers see null ids and JSON
      // instead of a null object.
      if (c.moveToFirst()) {
        return PlayerProfileLive.parseCursor(c);
      }
      else {
        return new PlayerProfileLive();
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

  public String getMatchId() {
    return matchId;
  }

  public void setMatchId(final String matchId) {
    this.matchId = matchId;
  }

  public PlayerProfileDataOld getPlayerProfileData() {
    // Parses at most once per instance unless Parser returns null, in which case the next call
    // parses again; a null profileJson is passed to Parser as is.
    if (playerProfileDataOld == null) {
      playerProfileDataOld = Parser.parsePlayerProfileTabData(profileJson);
    }
    return playerProfileDataOld;
  }
}
