/*
 * Wraps the raw JSON of the ask-the-expert feed so it can be stored in a single database row,
 * passed between components as a Parcelable, and parsed on demand with LoganSquare. Rows come back
 * through parseCursor or WRAP_CURSOR, which fill only json. getAskTheExpert then turns that text
 * into feed content.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.common.base.Function;
import com.telrozo.core.data.response.AskTheExpertResponse;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.IOException;

import timber.log.Timber;

public class AskTheExpertJson implements DbObject, Parcelable {

    /**
     * Reads only the first row; an empty cursor yields an instance with null json, not null.
     */
    public static final Function<Cursor, AskTheExpertJson> WRAP_CURSOR = new Function<Cursor, AskTheExpertJson>() {
        @Override
        public AskTheExpertJson apply(Cursor c) {
            if (c.moveToFirst()) {
                return AskTheExpertJson.parseCursor(c);
            }

            return new AskTheExpertJson();
        }
    };

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String ID = "id";
        @Column(Column.Type.TEXT) String JSON = "json";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/askexpert");
    }

    private String json;
    private AskTheExpertResponse.AskTheExpertFeedContent expertFeedContent;

    public AskTheExpertJson() {
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(Db.JSON, json);
        // The id is the fixed string "1", so every instance maps to the same row key.
        values.put(Db.ID, "1");

        return values;
    }

    /**
     * Expects the cursor to be positioned on a row already, and copies the json column and nothing
     * else.
     */
    public static AskTheExpertJson parseCursor(Cursor cursor) {
        AskTheExpertJson askTheExperts = new AskTheExpertJson();

        askTheExperts.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return askTheExperts;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * While expertFeedContent is null, and nothing in this class sets it, each call parses json
     * afresh and returns that result directly. An IOException is logged, and the method then falls
     * through to return the null field.
     */
    public AskTheExpertResponse.AskTheExpertFeedContent getAskTheExpert() {
        try {
            if (expertFeedContent == null)
                return LoganSquare.parse(json, AskTheExpertResponse.AskTheExpertFeedContent.class);
        } catch (IOException e) {
            Timber.e(e, "Can't parse experts");
        }
        return expertFeedContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only json crosses the parcel, so the receiver rebuilds the feed content from it. The
        // private constructor must read the same single string.
        dest.writeString(this.json);
    }

    private AskTheExpertJson(Parcel in) {
        this.json = in.readString();
    }

    public static Parcelable.Creator<AskTheExpertJson> CREATOR = new Parcelable.Creator<AskTheExpertJson>() {
        @Override
        public AskTheExpertJson createFromParcel(Parcel source) {
            return new AskTheExpertJson(source);
        }

        @Override
        public AskTheExpertJson[] newArray(int size) {
            return new AskTheExpertJson[size];
        }
    };
}
