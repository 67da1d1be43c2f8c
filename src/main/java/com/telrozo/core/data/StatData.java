/*
 * Holds one statistic list: a key and a title plus either player ids or team ids, with a flag
 * telling callers which kind it is. getItems and isTeams let callers read the ids without first
 * checking which list is filled.
 */
package com.telrozo.core.data;

import com.telrozo.core.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StatData implements Serializable {
  private String key;
  private String title;
  private List<Integer> players;
  private List<Integer> teams;
  private boolean isTeamData;

  public StatData() {
  }

  public StatData(String key, String title, List<Integer> players) {
    // Lists built this way are player lists, so the team flag defaults to false.
    this(key, title, players, false);
  }

  public StatData(String key, String title, List<Integer> players, boolean isTeamData) {
    this.key = key;
    this.title = title;
    // teams is left null by both constructors; only setTeams fills it.
    this.players = players;
    this.isTeamData = isTeamData;
  }

  public boolean isTeamData() {
    return isTeamData;
  }

  public void setTeamData(boolean teamData) {
    isTeamData = teamData;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * A call with an ArrayList argument, as the JSON mapper makes, binds to this overload rather
   * than the List one, with the same effect.
   */
  public void setPlayers(ArrayList<Integer> players) {
    this.players = players;
  }

  public String getKey() {
    return key;
  }

  public String getTitle() {
    return title;
  }

  public List<Integer> getPlayers() {
    return players;
  }

  public void setPlayers(List<Integer> players) {
    this.players = players;
  }

  public List<Integer> getTeams() {
    return teams;
  }

  public void setTeams(List<Integer> teams) {
    this.teams = teams;
  }

  public boolean isTeams() {
    // True when Utils.isEmpty reports the team list as not empty; the isTeamData flag is not
    // consulted.
    return !Utils.isEmpty(teams);
  }

  public List<Integer> getItems() {
    // Players win whenever that list is non-null, even if empty, so teams are returned only when
    // players is null.
    return players != null ? players : teams;
  }
}
