/*
 * Records a version number for one feed key and writes both to the feedversion table through
 * getContentValues. There is no cursor reader here, so instances are filled only through the
 * setters.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class FeedVersion implements DbObject {
    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String FEED_KEY = "feedKey";
        @Column(Column.Type.INTEGER) String VERSION = "version";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/feedversion");
    }

    private String feedKey;
    /**
     * Defaults to 0 until set, and is stored as a long in the INTEGER column VERSION.
     */
    private long version;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(Db.FEED_KEY, feedKey);
        values.put(Db.VERSION, version);

        return values;
    }

    public String getFeedKey() {
        return feedKey;
    }

    public void setFeedKey(String feedKey) {
        this.feedKey = feedKey;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
