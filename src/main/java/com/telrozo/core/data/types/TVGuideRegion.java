/*
 * A TV guide region with name, id and channel type, made Parcelable so it can be passed through
 * Android Parcels and rebuilt by CREATOR.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

public class TVGuideRegion implements Parcelable {

    private String name;
    private String id;
    private String channelType;
    
     public TVGuideRegion(String name, String id, String channelType){
         this.name = name;
         this.id = id;
         this.channelType = channelType;
     }

     public String getName() {
         return name;
     }

     public String getId() {
         return id;
     }

     public String getChannelType() {
         return channelType;
     }
     
    @Override
    public String toString(){
        // Only the name is returned, so any text rendering of a region shows just its name.
        return this.name;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing the order in
     * one without the other swaps fields on the way back.
     */
    private TVGuideRegion(Parcel in) {
        name = in.readString();
        id = in.readString();
        channelType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(channelType);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<TVGuideRegion> CREATOR = new Parcelable.Creator<TVGuideRegion>() {
        public TVGuideRegion createFromParcel(Parcel in) {
            return new TVGuideRegion(in);
        }

        public TVGuideRegion[] newArray(int size) {
            return new TVGuideRegion[size];
        }
    };

}
