/*
 * Pairs a section title with its list of ladder rows and carries both between Android components
 * as a Parcelable.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class LadderSection implements Parcelable{
    private String title;
    private ArrayList<LadderRow> ladderRows;

    public LadderSection(String title, ArrayList<LadderRow> ladderRows){
        this.title = title;
        this.ladderRows = ladderRows;
    }

    public String getTitle(){
        return title;
    }

    public ArrayList<LadderRow> getLadderRows(){
        return ladderRows;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * A leading byte records whether ladderRows is present: 1 means a list follows and 0 means
     * null. This lets the Parcel constructor restore null instead of an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (this.ladderRows == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.ladderRows);
        }
    }

    /**
     * Reads the title, then the presence byte. Only the value 1 means rows follow, and they are
     * rebuilt with LadderRow's class loader.
     */
    protected LadderSection(Parcel in) {
        this.title = in.readString();
        if (in.readByte() == 1) {
            this.ladderRows = new ArrayList<LadderRow>();
            in.readList(this.ladderRows, LadderRow.class.getClassLoader());
        } else {
            this.ladderRows = null;
        }
    }

    public static final Parcelable.Creator<LadderSection> CREATOR = new Parcelable.Creator<LadderSection>() {
        @Override
        public LadderSection createFromParcel(Parcel in) {
            return new LadderSection(in);
        }

        @Override
        public LadderSection[] newArray(int size) {
            return new LadderSection[size];
        }
    };
}
