/*
 * Holds one section of a ladder sort: a title, a group title, a separator index and a list of team
 * IDs. The LoganSquare mapper fills it through the setters, and the @Json annotations give Moshi
 * the wire names for two of the fields. It travels between Android components as a Parcelable,
 * through CREATOR and the private Parcel constructor.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class LadderSortSection implements Parcelable{
    private String title;
    private String groupTitle;

    /**
     * Wire name separator, the same key the LoganSquare mapper reads and writes.
     */
    @Json(name = "separator")
    private int separatorIndex;

    @Json(name = "teamIDs")
    private List<Integer> teamIds;

    public LadderSortSection() {
    }

    /**
     * Arguments come as title, groupTitle, separatorIndex, teamIds, and the list is stored as
     * given, not copied.
     */
    public LadderSortSection(String title, String groupTitle, int separatorIndex, List<Integer> teamIds) {
        this.title = title;
        this.separatorIndex = separatorIndex;
        this.teamIds = teamIds;
        this.groupTitle = groupTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSeparatorIndex() {
        return separatorIndex;
    }

    public void setSeparatorIndex(int separatorIndex) {
        this.separatorIndex = separatorIndex;
    }

    public List<Integer> getTeamIds() {
        return teamIds;
    }

    public void setTeamIds(List<Integer> teamIds) {
        this.teamIds = teamIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in the order title, groupTitle, separatorIndex, presence byte, list. The
        // Parcel constructor reads them back in exactly this order, so any change must be made in
        // both places.
        dest.writeString(this.title);
        dest.writeString(this.groupTitle);
        dest.writeInt(this.separatorIndex);
        // A 0 or 1 byte records whether the list exists, so a null list comes back as null rather
        // than as an empty list.
        if (teamIds == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.teamIds);
        }
    }

    private LadderSortSection(Parcel in) {
        this.title = in.readString();
        this.groupTitle = in.readString();
        this.separatorIndex = in.readInt();
        // Only the byte 1 marks a written list, which is read into a new ArrayList using Integer's
        // class loader.
        if (in.readByte() == 0x01) {
            this.teamIds = new ArrayList<Integer>();
            in.readList(this.teamIds, Integer.class.getClassLoader());
        } else {
            this.teamIds = null;
        }
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<LadderSortSection> CREATOR = new Creator<LadderSortSection>() {
        @Override
        public LadderSortSection createFromParcel(Parcel source) {
            return new LadderSortSection(source);
        }

        @Override
        public LadderSortSection[] newArray(int size) {
            return new LadderSortSection[size];
        }
    };
}
