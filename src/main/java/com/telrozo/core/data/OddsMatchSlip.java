/*
 * Holds one match's odds display data as plain fields, filled by the LoganSquare mapper, and
 * carries it between Android components as a Parcelable. The parcel constructor and writeToParcel
 * move the scalar fields as one long followed by twelve strings. They then move the OddsUrl and
 * Restriction objects through Java serialization, which is why both nested classes implement
 * Serializable. The per-price link getters read through the optional OddsUrl, so callers need not
 * check it themselves.
 */
package com.telrozo.core.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Betting odds of one match: the three prices with their titles, links and look, and the regions
 * they may be shown in. Read from the quick scores ("odds") and news feeds.
 */
public class OddsMatchSlip implements Parcelable, Serializable {
    /**
     * Read by Room as an embedded group with the column prefix "a".
     */
    public OddsUrl oddsUrl;

    /**
     * All text fields stay null until set. Prices are kept as strings, so a numeric price from the
     * feed arrives as its text and nothing here parses it.
     */
    private String type;
    /**
     * Stays 0 when the feed omits matchID.
     */
    private long matchID;
    private String title;
    private String tracking;
    private String color;
    private String image;
    private String drawOddsTitle;
    private String drawOdds;
    private String rightOdds;
    private String rightOddsTitle;
    private String leftOddsTitle;
    private String leftOdds;
    private String imageUrl;
    /**
     * Null when the feed has no "restrictions" object or gives something other than an object
     * there.
     */
    private Restriction restrictionRegions;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getMatchID() {
        return matchID;
    }

    public void setMatchID(long matchID) {
        this.matchID = matchID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTracking() {
        return tracking;
    }

    public void setTracking(String tracking) {
        this.tracking = tracking;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDrawOddsTitle() {
        return drawOddsTitle;
    }

    public void setDrawOddsTitle(String drawOddsTitle) {
        this.drawOddsTitle = drawOddsTitle;
    }

    public String getDrawOdds() {
        return drawOdds;
    }

    public void setDrawOdds(String drawOdds) {
        this.drawOdds = drawOdds;
    }

    public String getRightOdds() {
        return rightOdds;
    }

    public void setRightOdds(String rightOdds) {
        this.rightOdds = rightOdds;
    }

    public String getRightOddsTitle() {
        return rightOddsTitle;
    }

    public void setRightOddsTitle(String rightOddsTitle) {
        this.rightOddsTitle = rightOddsTitle;
    }

    public String getLeftOddsTitle() {
        return leftOddsTitle;
    }

    public void setLeftOddsTitle(String leftOddsTitle) {
        this.leftOddsTitle = leftOddsTitle;
    }

    public String getLeftOdds() {
        return leftOdds;
    }

    public void setLeftOdds(String leftOdds) {
        this.leftOdds = leftOdds;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Restriction getRestrictionRegions() {
        return restrictionRegions;
    }

    public void setRestrictionRegions(Restriction restrictionRegions) {
        this.restrictionRegions = restrictionRegions;
    }

    public OddsUrl getOddsUrl() {
        return oddsUrl;
    }

    public void setOddsUrl(OddsUrl oddsUrl) {
        this.oddsUrl = oddsUrl;
    }

    /**
     * Returns null both when no OddsUrl is attached and when that link is itself missing, so
     * callers cannot tell the two cases apart.
     */
    public String getLeftOddsURL() {
        return oddsUrl != null ? oddsUrl.getLeftOddsURL() : null;
    }

    public String getDrawOddsURL() {
        return oddsUrl != null ? oddsUrl.getDrawOddsURL() : null;
    }

    public String getRightOddsURL() {
        return oddsUrl != null ? oddsUrl.getRightOddsURL() : null;
    }

    public OddsMatchSlip() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later value and corrupts the rebuilt slip.
     */
    protected OddsMatchSlip(Parcel in) {
        matchID = in.readLong();
        type = in.readString();
        title = in.readString();
        tracking = in.readString();
        color = in.readString();
        image = in.readString();
        drawOddsTitle = in.readString();
        drawOdds = in.readString();
        rightOdds = in.readString();
        rightOddsTitle = in.readString();
        leftOddsTitle = in.readString();
        leftOdds = in.readString();
        imageUrl = in.readString();
        oddsUrl = (OddsUrl) in.readSerializable();
        // The Restriction's regions list is serialized along with it, so a list set by other code
        // must itself be Serializable for the parcel write to succeed. The ArrayList the mapper
        // builds is Serializable.
        restrictionRegions = (Restriction) in.readSerializable();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes matchID first, then the strings, then the two serialized objects. This order must
     * match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(matchID);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(tracking);
        dest.writeString(color);
        dest.writeString(image);
        dest.writeString(drawOddsTitle);
        dest.writeString(drawOdds);
        dest.writeString(rightOdds);
        dest.writeString(rightOddsTitle);
        dest.writeString(leftOddsTitle);
        dest.writeString(leftOdds);
        dest.writeString(imageUrl);
        // writeSerializable records a null marker for a null object, so a slip without links or
        // restrictions parcels without error and reads back with null.
        dest.writeSerializable(oddsUrl);
        dest.writeSerializable(restrictionRegions);
    }

    /**
     * Android looks up this static field by name to rebuild slips from a parcel. newArray only
     * allocates, leaving every entry null.
     */
    public static final Creator<OddsMatchSlip> CREATOR = new Creator<OddsMatchSlip>() {
        @Override
        public OddsMatchSlip createFromParcel(Parcel source) {
            return new OddsMatchSlip(source);
        }

        @Override
        public OddsMatchSlip[] newArray(int size) {
            return new OddsMatchSlip[size];
        }
    };

    /**
     * The betting links behind the three prices (the feed's "android" links).
     */
    public static class OddsUrl implements Serializable {
        /**
         * Each link stays null until set; the mapper leaves a link null when its key is absent.
         */
        private String leftOddsURL;
        private String drawOddsURL;
        private String rightOddsURL;

        public String getLeftOddsURL() {
            return leftOddsURL;
        }

        public void setLeftOddsURL(String leftOddsURL) {
            this.leftOddsURL = leftOddsURL;
        }

        public String getDrawOddsURL() {
            return drawOddsURL;
        }

        public void setDrawOddsURL(String drawOddsURL) {
            this.drawOddsURL = drawOddsURL;
        }

        public String getRightOddsURL() {
            return rightOddsURL;
        }

        public void setRightOddsURL(String rightOddsURL) {
            this.rightOddsURL = rightOddsURL;
        }
    }

    /**
     * The regions the odds may be shown in: type "allow" or "deny" with the region list.
     */
    public static class Restriction implements Serializable {
        public boolean displayIfRegionUnknown;
        public String type;
        /**
         * Null when the feed omits "regions" or gives a non-array. The list may hold null entries
         * taken from the feed.
         */
        public List<String> regions;

        public boolean isDisplayIfRegionUnknown() {
            return displayIfRegionUnknown;
        }

        public void setDisplayIfRegionUnknown(boolean displayIfRegionUnknown) {
            this.displayIfRegionUnknown = displayIfRegionUnknown;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getRegions() {
            return regions;
        }

        public void setRegions(List<String> regions) {
            this.regions = regions;
        }
    }
}
