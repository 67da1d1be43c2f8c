/*
 * A mutable bean pairing a title with an int id; the fields stay null and 0 until the setters run.
 */
package com.telrozo.core.data;

/**
 * Room row of table onestream_group (keyed by title), read from the onestream feed by Moshi.
 */
public class OneStreamGroup {
    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
