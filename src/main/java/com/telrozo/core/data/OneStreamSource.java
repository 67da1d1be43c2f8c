/*
 * A mutable bean describing one source through text fields and three int keys. groupId and teamId
 * are plain ints rather than object references, so a related group or team must be found by
 * comparing ids. An unset key reads as 0.
 */
package com.telrozo.core.data;

/**
 * Room row of table onestream_source: one source (a player or account) of the onestream news, read
 * from the onestream feed by Moshi.
 */
public class OneStreamSource {
    private int id;
    private String title;
    private String description;
    private String image;
    private int groupId;
    private int teamId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }
}
