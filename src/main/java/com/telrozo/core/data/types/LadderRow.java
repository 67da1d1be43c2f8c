/*
 * Holds one row of a ladder: a team id, a legend colour, a next-five string and a list of cell
 * value lists. A row built from a title alone is a group title row instead. The JSON mappers fill
 * rows through the setters. Rows move between Android components as a Parcelable, and
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class LadderRow implements Parcelable {
    @Json(name = "teamID")
    private int teamId;
    private String legendColor;
    /**
     * Marks a row that carries only groupTitle. It is set by the one-argument constructor or by
     * setIsGroupTitle.
     */
    private boolean isGroupTitle = false;
    private String groupTitle;
    private String nextFiveHomeAwayValues;
    private List<List<String>> values;

    public LadderRow(){}

    public LadderRow(int teamId, String legendColor, String nextFiveHomeAwayValues, List<List<String>> values){
        this.teamId = teamId;
        this.legendColor = legendColor;
        this.nextFiveHomeAwayValues = nextFiveHomeAwayValues;
        this.values = values;
    }

    /**
     * Builds a heading row, leaving teamId at 0 and values null.
     */
    public LadderRow(String groupTitle){
        this.isGroupTitle = true;
        this.groupTitle = groupTitle;
    }

    public int getTeamId(){
        return teamId;
    }
    public void setTeamId(int id){
        this.teamId = id;
    }

    public void setLegendColor(String legendColor){
        this.legendColor = legendColor;
    }

    public void setNextFiveHomeAwayValues(String nextFiveHomeAwayValues){
        this.nextFiveHomeAwayValues = nextFiveHomeAwayValues;
    }
    public void setValues(List<List<String>> values){
        this.values = values;
    }

    public void setIsGroupTitle(boolean isGroupTitle){
        this.isGroupTitle = isGroupTitle;
    }

    public boolean isGroupTitle(){
        return isGroupTitle;
    }

    public String getGroupTitle(){
        return groupTitle;
    }

    public List<List<String>> getValues(){
        return values;
    }

    public String getLegendColor(){
        return legendColor;
    }

    public String getNextFiveHomeAwayValues(){
        return nextFiveHomeAwayValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the JSON mapper, this also writes groupTitle and the group title flag. values is
     * written with writeList, which writes each inner list as a generic list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.teamId);
        dest.writeString(this.legendColor);
        dest.writeByte(this.isGroupTitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.groupTitle);
        dest.writeString(this.nextFiveHomeAwayValues);
        dest.writeList(this.values);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. values is created as a new ArrayList
     * first, and readList then fills it.
     */
    protected LadderRow(Parcel in) {
        this.teamId = in.readInt();
        this.legendColor = in.readString();
        this.isGroupTitle = in.readByte() != 0;
        this.groupTitle = in.readString();
        this.nextFiveHomeAwayValues = in.readString();
        this.values = new ArrayList<List<String>>();
        in.readList(this.values, List.class.getClassLoader());
    }

    public static final Parcelable.Creator<LadderRow> CREATOR = new Parcelable.Creator<LadderRow>() {
        @Override
        public LadderRow createFromParcel(Parcel source) {
            return new LadderRow(source);
        }

        @Override
        public LadderRow[] newArray(int size) {
            return new LadderRow[size];
        }
    };
}
