/*
 * Holds a ladder legend's title and colour as strings and makes it Parcelable, so it can be
 * written to and rebuilt from an Android Parcel.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a ladder's legend: a title and the colour of the box drawn next to it.
 */
public class LadderLegend implements Parcelable {
    private String title;
    private String color;

    /**
     * The JSON mapper relies on this constructor: it creates an empty legend and fills it through
     * the setters.
     */
    public LadderLegend() {
    }

    /**
     * Must read the fields in the same order that writeToParcel writes them, title then colour.
     * Swapping either side swaps the two values.
     */
    protected LadderLegend(Parcel in) {
        title = in.readString();
        color = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(color);
    }

    /**
     * Android uses this static CREATOR to rebuild legends, and arrays of them, from a Parcel.
     */
    public static final Creator<LadderLegend> CREATOR = new Creator<LadderLegend>() {
        @Override
        public LadderLegend createFromParcel(Parcel source) {
            return new LadderLegend(source);
        }

        @Override
        public LadderLegend[] newArray(int size) {
            return new LadderLegend[size];
        }
    };
}
