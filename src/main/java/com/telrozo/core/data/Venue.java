/*
 * A venue with id, name and location that can become a content-provider row or move to and from
 * JSON. The Db contract names the columns and the table URI, and getContentValues maps the fields
 * onto those columns. fromJson and toJson go through LoganSquare, which reads the id under the key
 * "venueID" although the column is "id".
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.IOException;
import java.io.Serializable;

import timber.log.Timber;

/**
 * A venue of the fixture feed. Stored in its own table and, as JSON, in each match row that
 * takes place there (Match.v holds the venue id).
 */
public class Venue implements DbObject, Serializable {

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String ID = "id";
        @Column(Column.Type.TEXT) String NAME = "name";
        @Column(Column.Type.TEXT) String LOCATION = "location";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/venue");
    }

    private String id;
    private String name;
    private String location;

    @Override
    public ContentValues getContentValues() {
        // Null fields are put as null values rather than left out, so an update with these values
        // clears the matching columns.
        ContentValues values = new ContentValues();
        values.put(Db.ID, id);
        values.put(Db.NAME, name);
        values.put(Db.LOCATION, location);
        return values;
    }

    /**
     * Returns null when the JSON is empty or cannot be read.
     */
    public static Venue fromJson(String json) {
        // Checked first, so a null or empty string never reaches the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return LoganSquare.parse(json, Venue.class);
        } catch (IOException e) {
            // The read failure is logged and swallowed, leaving the caller to handle the null
            // return.
            Timber.e(e, "Can't parse venue");
        }
        return null;
    }

    public String toJson() {
        // Null fields are simply omitted from the output; null comes back only when serialization
        // throws.
        try {
            return LoganSquare.serialize(this);
        } catch (IOException e) {
            Timber.e(e, "Can't serialize venue");
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
