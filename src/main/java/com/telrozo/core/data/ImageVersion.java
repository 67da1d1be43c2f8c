/*
 * Carries one image type's version data and URL template, and can be stored through a content
 * provider or passed between Android components as a Parcelable. getContentValues and parseCursor
 * map the same three Db columns in opposite directions. writeToParcel and the private Parcel
 * constructor must stay in step field by field.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class ImageVersion implements DbObject, Parcelable {
    /**
     * Public constant; nothing in this class reads it.
     */
    public final static String DEFAULT="1";

    private String imageType;
    private String versionsJson;
    private String urlTemplate;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(Db.IMAGE_TYPE, imageType);
        values.put(Db.VERSIONS_JSON, versionsJson);
        values.put(Db.URL_TEMPLATE, urlTemplate);
        return values;
    }

    /**
     * Reads the cursor's current row, which the caller must position first. All three columns must
     * be in the projection for getColumnIndex to find them.
     */
    public static ImageVersion parseCursor(Cursor cursor) {
        ImageVersion imageVersion = new ImageVersion();
        imageVersion.setImageType(cursor.getString(cursor.getColumnIndex(Db.IMAGE_TYPE)));
        imageVersion.setVersionsJson(cursor.getString(cursor.getColumnIndex(Db.VERSIONS_JSON)));
        imageVersion.setUrlTemplate(cursor.getString(cursor.getColumnIndex(Db.URL_TEMPLATE)));
        return imageVersion;
    }

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT)
        public static final String IMAGE_TYPE = "imageType";

        @Column(Column.Type.TEXT)
        public static final String VERSIONS_JSON = "versionsJson";

        @Column(Column.Type.TEXT)
        public static final String URL_TEMPLATE = "urlTemplate";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live/imageversions");
    }

    /**
     * Declaring the private Parcel constructor removes the implicit no-argument one, so this
     * constructor is written out for parseCursor and other callers.
     */
    public ImageVersion() {
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getUrlTemplate() {
        return urlTemplate;
    }

    public void setUrlTemplate(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }

    public String getVersionsJson() {
        return versionsJson;
    }

    public void setVersionsJson(String versionsJson) {
        this.versionsJson = versionsJson;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as imageType, then versionsJson, then urlTemplate. The Parcel
        // constructor reads them back in exactly this order, so reordering only one side would
        // silently swap values.
        dest.writeString(this.imageType);
        dest.writeString(this.versionsJson);
        dest.writeString(this.urlTemplate);
    }

    private ImageVersion(Parcel in) {
        this.imageType = in.readString();
        this.versionsJson = in.readString();
        this.urlTemplate = in.readString();
    }

    /**
     * The framework finds this static CREATOR field by name to rebuild instances from a Parcel.
     * newArray only allocates a typed array whose slots are all null.
     */
    public static final Parcelable.Creator<ImageVersion> CREATOR = new Parcelable.Creator<ImageVersion>() {
        @Override
        public ImageVersion createFromParcel(Parcel source) {
            return new ImageVersion(source);
        }

        @Override
        public ImageVersion[] newArray(int size) {
            return new ImageVersion[size];
        }
    };
}
