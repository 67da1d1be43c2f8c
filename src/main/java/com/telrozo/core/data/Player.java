/*
 * Holds one player's identity, shirt number, position code and names, and moves them between a
 * Parcel, a provider row whose columns Db names, and live-match source objects. Its JSON form goes
 * through Player$$JsonObjectMapper, while the names list is stored in its row as a JSON array
 * string. The name getters fall back from the separate name fields to the first entry of names, so
 * a Player filled only with names can still show first, last and full names.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.common.base.Function;
import com.telrozo.core.R;
import com.telrozo.core.data.types.LiveMatchOld;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.StringTokenizer;

import timber.log.Timber;

public class Player implements DbObject,Serializable,Parcelable {

  private String id;
  private String p;
  /**
   * -1 marks an unknown number; getNumber shows it as an empty string, and isNumberEmpty treats
   * it, like 0, as empty.
   */
  private int num = -1;
  private String firstName;
  private String lastName;
  private String fullName;
  private String knownName;
  private List<String> names;

  private String teamId;
  private String imageVersion;

  public Player() {

  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; changing either order without the
   * other misassigns every later field.
   */
  protected Player(Parcel in) {
    id = in.readString();
    p = in.readString();
    num = in.readInt();
    imageVersion = in.readString();
    firstName = in.readString();
    lastName = in.readString();
    fullName = in.readString();
    knownName = in.readString();
    names = in.createStringArrayList();
    teamId = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(id);
    parcel.writeString(p);
    parcel.writeInt(num);
    parcel.writeString(imageVersion);
    parcel.writeString(firstName);
    parcel.writeString(lastName);
    parcel.writeString(fullName);
    parcel.writeString(knownName);
    parcel.writeStringList(names);
    parcel.writeString(teamId);
  }

  public static final Creator<Player> CREATOR = new Creator<Player>() {
    @Override public Player createFromParcel(Parcel in) {
      return new Player(in);
    }

    @Override public Player[] newArray(int size) {
      return new Player[size];
    }
  };

  public interface Db extends ProviGenBaseContract {
    @Column(Column.Type.TEXT)
    String ID = "id";

    @Column(Column.Type.TEXT)
    String P = "p";

    @Column(Column.Type.INTEGER)
    String NUM = "num";

    @Column(Column.Type.INTEGER)
    String C = "c";

    @Column(Column.Type.TEXT)
    String TEAM_ID = "teamId";

    @Column(Column.Type.TEXT)
    String IMAGE_VERSION = "imageVersion";

    @Column(Column.Type.TEXT)
    String FIRST_NAME = "firstName";

    @Column(Column.Type.TEXT)
    String LAST_NAME = "lastName";

    @Column(Column.Type.TEXT)
    String KNOWN_NAME = "knownName";

    @ContentUri
    Uri CONTENT_URI = Uri.parse("content://english.premier.live/player");

    @Column(Column.Type.TEXT)
    String NAMES = "names";
  }

  /**
   * The names list goes in as one JSON array string; if it is null or fails to serialize, the
   * NAMES column is left out and the row is still returned.
   */
  @Override public ContentValues getContentValues() {
    ContentValues cv = new ContentValues();
    cv.put(Player.Db.ID, id);
    cv.put(Player.Db.P, p);
    cv.put(Player.Db.NUM, num);
    cv.put(Player.Db.TEAM_ID, teamId);
    cv.put(Player.Db.IMAGE_VERSION, imageVersion);
    cv.put(Player.Db.FIRST_NAME, firstName);
    cv.put(Player.Db.LAST_NAME, lastName);
    cv.put(Db.KNOWN_NAME, knownName);
    if (names != null) {
      try {
        cv.put(Player.Db.NAMES, LoganSquare.serialize(names));
      }
      catch (IOException e) {
        Timber.e(e, "Can't serialize");
      }
    }
    return cv;
  }

  /**
   * Reads the cursor's current row, so the caller must have moved it onto a row first. An empty or
   * null NAMES value, or one that fails to parse, leaves names null.
   */
  public static Player parseCursor(Cursor cursor) {
    Player player = new Player();
    player.setId(cursor.getString(cursor.getColumnIndex(Player.Db.ID)));
    player.setP(cursor.getString(cursor.getColumnIndex(Player.Db.P)));
    player.setNum(cursor.getInt(cursor.getColumnIndex(Player.Db.NUM)));
    player.setTeamId(cursor.getString(cursor.getColumnIndex(Player.Db.TEAM_ID)));
    player.setImageVersion(cursor.getString(cursor.getColumnIndex(Player.Db.IMAGE_VERSION)));
    player.setFirstName(cursor.getString(cursor.getColumnIndex(Db.FIRST_NAME)));
    player.setLastName(cursor.getString(cursor.getColumnIndex(Db.LAST_NAME)));
    player.setKnownName(cursor.getString(cursor.getColumnIndex(Db.KNOWN_NAME)));
    String namesJson = cursor.getString(cursor.getColumnIndex(Player.Db.NAMES));
    if (!TextUtils.isEmpty(namesJson)) {
      try {
        final List<String> parts = LoganSquare.parseList(namesJson, String.class);
        player.names = parts;
      }
      catch (IOException e) {
        Timber.e(e, "Can't parse player names");
      }
    }
    return player;
  }

  public static final Function<Cursor, Player> TRANSFORM_CURSOR = new Function<Cursor, Player>() {
    @Override public Player apply(Cursor input) {
      // An empty cursor yields a blank Player with num -1 rather than null.
      if (input.moveToFirst()) {
        return Player.parseCursor(input);
      }
      else {
        return new Player();
      }
    }
  };

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getP() {
    return p;
  }

  public void setP(final String p) {
    this.p = p;
  }

  public int getNum() {
    return num;
  }

  public boolean isNumberEmpty() {
    return num == 0 || num == -1;
  }

  public void setNum(final int num) {
    this.num = num;
  }

  public String getNumber(Context ctx) {
    if (num == -1) {
      return "";
    }
    else {
      // Number 100 is shown as 00 only when the player_numbers_00_enabled resource is true;
      // otherwise 100 prints as 100, and for example 7 prints as 7.
      if (ctx.getResources().getBoolean(R.bool.player_numbers_00_enabled) && num == 100) {
        return "00";
      }
      else {
        return String.valueOf(num);
      }
    }
  }

  public String getTeamId() {
    return teamId;
  }

  public void setTeamId(final String teamId) {
    this.teamId = teamId;
  }

  public String getImageVersion() {
    return imageVersion;
  }

  public void setImageVersion(final String imageVersion) {
    this.imageVersion = imageVersion;
  }

  public String getFirstName() {
    // With no firstName, the first whitespace-separated token of names[0] is used, so names ["A B
    // C"] gives "A". A null or empty names list, or a blank first entry, throws inside the try and
    // returns an empty string.
    if (TextUtils.isEmpty(firstName)) {
      try {
        final StringTokenizer tokenizer = new StringTokenizer(names.get(0));
        return tokenizer.nextToken();
      }
      catch (Exception e) {

      }
      return "";
    }
    else {
      return firstName;
    }
  }

  public void setFirstName(final String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    if (TextUtils.isEmpty(lastName)) {
      try {
        // Takes the second token, not the last: "A B C" gives "B", while a one-word entry "A"
        // gives "A" for both first and last name.
        final StringTokenizer tokenizer = new StringTokenizer(names.get(0));
        final String s = tokenizer.nextToken();
        if (tokenizer.hasMoreTokens()) {
          return tokenizer.nextToken();
        }
        else {
          return s;
        }
      }
      catch (Exception e) {

      }
      return "";
    }
    else {
      return lastName;
    }
  }

  public void setLastName(final String lastName) {
    this.lastName = lastName;
  }

  public List<String> getNames() {
    return names;
  }

  /**
   * Tries knownName, then fullName, then firstName and lastName joined by a space (taken once
   * lastName is non-empty, using the raw firstName field), then names[0], and finally an empty
   * string.
   */
  public String getFullName() {
    if (!TextUtils.isEmpty(knownName)) {
      return knownName;
    }
    else if (!TextUtils.isEmpty(fullName)) {
      return fullName;
    }
    else if (!TextUtils.isEmpty(lastName)) {
      return firstName + " " + lastName;
    }
    else if (names != null && !names.isEmpty()) {
      return names.get(0);
    }
    return "";
  }

  /**
   * Uses the fallback getters, so names can supply both parts: first "Ab" and last "Cd" give "A.
   * Cd", and an empty first name gives just the last name.
   */
  public String getShortName() {
    String firstName = getFirstName();
    String lastName = getLastName();
    if (TextUtils.isEmpty(firstName)) {
      return lastName;
    }
    else {
      char firstInitial = firstName.charAt(0);
      return firstInitial + ". " + lastName;
    }
  }

  public String getNameInitials() {

    // Reads the raw fields without the names fallback and returns empty unless both are set; "Ab"
    // and "Cd" give "A C", separated by a space.
    if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
      return firstName.charAt(0) + " " + lastName.charAt(0);
    }
    else {
      return "";
    }
  }

  public String getLongName() {
    // Like getNameInitials, this needs both raw fields, so a Player known only through names gets
    // an empty string.
    if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
      return firstName + " " + lastName;
    }
    else {
      return "";
    }
  }

  public String getKnownName() {
    return knownName;
  }

  public void setFullName(final String fullName) {
    this.fullName = fullName;
  }

  public void setKnownName(final String knownName) {
    this.knownName = knownName;
  }

  /**
   * Copies the match player's fields and takes team id and image version from the caller; the
   * numeric player id becomes its decimal string, and fullName and names stay null.
   */
  public static Player newInstance(LiveMatchOld.LiveMatchTeamPlayer matchPlayer, String teamId, String imageVersion) {
    final Player player = new Player();
    player.setId(String.valueOf(matchPlayer.getPlayerId()));
    player.setP(matchPlayer.getPosition());
    player.setNum(matchPlayer.getNumber());
    player.setFirstName(matchPlayer.getFirstName());
    player.setLastName(matchPlayer.getLastName());
    player.setTeamId(teamId);
    player.setImageVersion(imageVersion);
    player.setKnownName(matchPlayer.getKnownName());
    return player;
  }

  /**
   * Same mapping as the other factory, but team id and image version come from the line-up row
   * itself.
   */
  public static Player newInstance(LiveMatchOld.LiveMatchLineUpsStatsTablePlayer matchPlayer) {
    final Player player = new Player();
    player.setId(String.valueOf(matchPlayer.getPlayerId()));
    player.setP(matchPlayer.getPosition());
    player.setNum(matchPlayer.getNum());
    player.setFirstName(matchPlayer.getFirstName());
    player.setLastName(matchPlayer.getLastName());
    player.setTeamId(matchPlayer.getTeamId());
    player.setImageVersion(matchPlayer.getImageVersion());
    player.setKnownName(matchPlayer.getKnownName());
    return player;
  }
}
