/*
 * Describes one ladder tab: a title, a team style and a list of LadderColumn entries. The JSON
 * mapper fills it through the setters, and Moshi reads the list through its @Json name.
 * isRestricted and isRowClickable scan the columns to give an answer for the whole tab, and the
 * class travels between Android components as a Parcelable.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrozo.core.util.Utils;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class LadderTab implements Parcelable, Cloneable{
    private String title;
    private String teamStyle;

    @Json(name = "columns")
    private List<LadderColumn> ladderColumn;

    public LadderTab() {

    }

    public LadderTab(String title, String teamStyle, List<LadderColumn> ladderColumn) {
        this.title = title;
        this.teamStyle = teamStyle;
        this.ladderColumn = ladderColumn;
    }

    /**
     * The tab is restricted unless at least one column passes Utils.checkIsRegionAllowed, and a
     * list that Utils.isEmpty reports as empty counts as restricted. With three columns where only
     * the second is allowed, the result is false.
     */
    public boolean isRestricted() {
        if (Utils.isEmpty(ladderColumn)) {
            return true;
        }
        boolean restricted = true;
        for (LadderColumn lc : ladderColumn) {
            if (Utils.checkIsRegionAllowed(lc.getRestrictions())) {
                restricted = false;
            }
        }
        return restricted;
    }

    /**
     * Rows are clickable unless some column is a label. The loop stops at the first label, and an
     * empty column list gives true.
     */
    public boolean isRowClickable() {
        if (Utils.isEmpty(ladderColumn)) {
            return true;
        }
        for (LadderColumn column : ladderColumn) {
            if (column.isLabel()) {
                return false;
            }
        }
        return true;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTeamStyle(String teamStyle) {
        this.teamStyle = teamStyle;
    }

    public List<LadderColumn> getLadderColumn() {
        return ladderColumn;
    }

    public void setLadderColumn(List<LadderColumn> ladderColumn) {
        this.ladderColumn = ladderColumn;
    }

    public String getTeamStyle() {
        return teamStyle;
    }

    /**
     * Returns the same list as getLadderColumn.
     */
    public List<LadderColumn> getLadderColumns() {
        return ladderColumn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order title, teamStyle, presence byte, list must match the protected Parcel
        // constructor. The byte lets a null list come back as null.
        dest.writeString(this.title);
        dest.writeString(this.teamStyle);
        if (ladderColumn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.ladderColumn);
        }
    }

    protected LadderTab(Parcel in) {
        this.title = in.readString();
        this.teamStyle = in.readString();
        if (in.readByte() == 0x01) {
            this.ladderColumn = new ArrayList<LadderColumn>();
            // Columns are read into a fresh list using LadderColumn's class loader.
            in.readList(this.ladderColumn, LadderColumn.class.getClassLoader());
        } else {
            this.ladderColumn = null;
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public static final Creator<LadderTab> CREATOR = new Creator<LadderTab>() {
        @Override
        public LadderTab createFromParcel(Parcel in) {
            return new LadderTab(in);
        }

        @Override
        public LadderTab[] newArray(int size) {
            return new LadderTab[size];
        }
    };
}
