/*
 * Describes one column of a ladder table: its title, the column key, three display flags, an
 * optional label colour, an Android link and restrictions. The JSON mappers fill an instance
 * through the setters, and the Json annotations give the wire names used by Moshi. Instances move
 * between Android components as a Parcelable, so writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrozo.core.data.response.SettingsResponse;
import com.squareup.moshi.Json;

import javax.annotation.Nullable;

public class LadderColumn implements Parcelable {
    private String title;

    @Json(name = "columnType")
    private String column;

    /**
     * The field is a primitive boolean, so it starts as false and can never hold null; the same is
     * true of isBold and isLabel.
     */
    @Nullable
    private boolean isOddsKey;

    @Nullable
    private boolean isBold;

    @Nullable
    private boolean isLabel;

    @Json(name = "labelColor")
    @Nullable
    private String labelColour;

    @Json(name = "androidURL")
    @Nullable
    private String androidUrl;

    @Nullable
    private SettingsResponse.Restrictions restrictions;


    /**
     * No-argument constructor used by the JSON mapper, which then sets each field it finds.
     */
    public LadderColumn(){
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setColumn(String column){
        this.column= column;
    }

    @Nullable
    public boolean isOddsKey() {
        return isOddsKey;
    }

    public void setIsOddsKey(@Nullable boolean oddsKey) {
        isOddsKey = oddsKey;
    }

    @Nullable
    public boolean isBold() {
        return isBold;
    }

    public void setIsBold(@Nullable boolean bold) {
        isBold = bold;
    }

    @Nullable
    public boolean isLabel() {
        return isLabel;
    }

    public void setIsLabel(@Nullable boolean label) {
        isLabel = label;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public LadderColumn(String title, String column, Boolean isBold){
        this.title = title;
        this.column = column;
        this.isBold = isBold;
    }

    public String getTitle(){
        return this.title;
    }
    public String getColumn(){
        return column;
    }


    @Nullable
    public String getLabelColour() {
        return labelColour;
    }

    public void setLabelColour(@Nullable String labelColour) {
        this.labelColour = labelColour;
    }

    @Nullable
    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(@Nullable String androidUrl) {
        this.androidUrl = androidUrl;
    }

    @Nullable
    public SettingsResponse.Restrictions getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(@Nullable SettingsResponse.Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back in the same order.
     * Each flag goes out as a single byte, 1 for true and 0 for false. A new field has to be added
     * at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.column);
        dest.writeByte(this.isOddsKey ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLabel ? (byte) 1 : (byte) 0);
        dest.writeString(this.labelColour);
        dest.writeString(this.androidUrl);
        dest.writeParcelable(this.restrictions, flags);
    }

    /**
     * Rebuilds an instance from what writeToParcel wrote, and any nonzero flag byte is read as
     * true. restrictions is read with the Restrictions class loader.
     */
    protected LadderColumn(Parcel in) {
        this.title = in.readString();
        this.column = in.readString();
        this.isOddsKey = in.readByte() != 0;
        this.isBold = in.readByte() != 0;
        this.isLabel = in.readByte() != 0;
        this.labelColour = in.readString();
        this.androidUrl = in.readString();
        this.restrictions = in.readParcelable(SettingsResponse.Restrictions.class.getClassLoader());
    }

    /**
     * Factory that Android uses to recreate single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<LadderColumn> CREATOR = new Parcelable.Creator<LadderColumn>() {
        @Override
        public LadderColumn createFromParcel(Parcel source) {
            return new LadderColumn(source);
        }

        @Override
        public LadderColumn[] newArray(int size) {
            return new LadderColumn[size];
        }
    };
}
