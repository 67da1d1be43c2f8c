/*
 * Holds one player profile header as thirteen strings, set once through the constructor and read
 * through getters. Each shown value, namely dob, height, weight, position and country, has a
 * matching label field beside it, and countryID sits next to the country text.
 */
package com.telrozo.core.data.types;

public class PlayerProfileHeaderData {
    private String headerID;
    private String type;
    private String dob;
    private String dobLabel;
    private String heightLabel;
    private String weightLabel;
    private String positionLabel;
    private String countryLabel;
    private String height;
    private String weight;
    private String position;
    private String country;
    private String countryID;

    /**
     * All thirteen arguments are Strings, so the compiler cannot catch a swap. The order is
     * headerID and type, then dob and dobLabel, then the other four labels, then their four
     * values, and countryID last.
     */
    public PlayerProfileHeaderData(String headerID, String type, String dob, String dobLabel, String heightLabel, String weightLabel, String positionLabel, String countryLabel, String height, String weight, String position, String country, String countryID) {
        this.headerID = headerID;
        this.type = type;
        this.dob = dob;
        this.dobLabel = dobLabel;
        this.heightLabel = heightLabel;
        this.weightLabel = weightLabel;
        this.positionLabel = positionLabel;
        this.countryLabel = countryLabel;
        this.height = height;
        this.weight = weight;
        this.position = position;
        this.country = country;
        this.countryID = countryID;
    }

    public String getHeaderID() {
        return headerID;
    }

    public String getType() {
        return type;
    }

    public String getDob() {
        return dob;
    }

    public String getDobLabel() {
        return dobLabel;
    }

    public String getHeightLabel() {
        return heightLabel;
    }

    public String getWeightLabel() {
        return weightLabel;
    }

    public String getPositionLabel() {
        return positionLabel;
    }

    public String getCountryLabel() {
        return countryLabel;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getPosition() {
        return position;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryID() {
        return countryID;
    }
}
