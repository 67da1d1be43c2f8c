/*
 * Holds one row of a statistic for either a player or a team, with display strings kept in two
 * key-value maps, text and subText.
 */
package com.telrozo.core.data;

import java.io.Serializable;
import java.util.HashMap;

public class StatItem implements Serializable {
  private Integer playerId;
  /**
   * Both maps start empty so addTextValue and addSubTextValue work on a new item; the setters and
   * the JSON mapper can replace them with null.
   */
  private HashMap<String, String> subText = new HashMap<>();
  private Integer teamId;
  private HashMap<String, String> text = new HashMap<>();

  public StatItem() {
  }

  public StatItem(Integer playerID) {
    this.playerId = playerID;
  }

  public void addTextValue(String key, String value) {
    // Putting an existing key replaces its earlier value.
    text.put(key, value);
  }

  public void addSubTextValue(String key, String value) {
    subText.put(key, value);
  }

  public Integer getPlayerId() {
    return playerId;
  }

  public HashMap<String, String> getText() {
    return text;
  }

  public HashMap<String, String> getSubText() {
    return subText;
  }

  public void setPlayerId(Integer playerId) {
    this.playerId = playerId;
  }

  public void setText(HashMap<String, String> text) {
    this.text = text;
  }

  public void setSubText(HashMap<String, String> subText) {
    this.subText = subText;
  }

  public Integer getTeamId() {
    return teamId;
  }

  public void setTeamId(Integer teamId) {
    this.teamId = teamId;
  }

  public Integer getId() {
    // The player id is preferred and the team id is used only when no player id is set, so an item
    // with playerId 5 and teamId 3 reports 5.
    return playerId != null ? playerId : teamId;
  }
}
