/*
 * Lays out a sorted ladder as one flat list of positions built from sections, where each section
 * holds team ids. The position methods map a flat index to a team id, a section, a row number, a
 * header flag or a separator flag. headerIndexes holds the flat position of each section's header.
 * That position is the section's ordinal plus the team count of the earlier sections, and it is
 * rebuilt whenever sortSections changes. Every count comes from LadderSortSection.getTeamIds, so
 * each section's team id list must be non-null.
 */
package com.telrozo.core.data.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LadderSort implements Parcelable {
    /**
     * Total number of team ids across all sections, filled in lazily by getItemsCount. While it is
     * 0, the next call sums the sections again.
     */
    private int itemsCount = 0;
    @Json(name = "sortTitle")
    private String title;
    @Json(name = "sections")
    private List<LadderSortSection> sortSections;
    private List<Integer> headerIndexes;

    public LadderSort(){
    }

    public LadderSort(String title, ArrayList<LadderSortSection> sortSections){
        this.title = title;
        this.sortSections = sortSections;
        // Header positions depend on sortSections and are rebuilt with it here, in
        // setSortSections and when read from a parcel.
        this.headerIndexes = createHeaderIndexes();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LadderSortSection> getSortSections() {
        return sortSections;
    }

    public void setSortSections(List<LadderSortSection> sortedSection) {
        this.sortSections = sortedSection;
        this.headerIndexes = createHeaderIndexes();
    }

    /**
     * Counts team ids only, with no header positions. For example, sections with 3 and 2 teams
     * give 5.
     */
    public int getItemsCount(){
        if(sortSections == null){
            return 0;
        }
        if(itemsCount == 0){
            for(LadderSortSection section : sortSections){
                itemsCount += section.getTeamIds().size();
            }
        }

        return itemsCount;
    }

    /**
     * Treats index as a position among team ids alone, with no header slots. The running size
     * becomes the end of the current section, so index - size + section size is the offset inside
     * it. For example, with sections of 3 and 2 teams, index 3 maps to offset 0 of the second
     * section. Returns -1 past the last team or when there are no sections.
     */
    public int getTeamIdItem(int index){
        if(sortSections == null){
            return -1;
        }

        int size = 0;
        for(LadderSortSection section : sortSections){
            if(index < (size += section.getTeamIds().size()) ){
                return section.getTeamIds().get(index - size + section.getTeamIds().size());
            }
        }
        return -1;
    }


    /**
     * Unlike getTeamIdItem, this counts one header slot per section. With sections of 3 and 2
     * teams, index 0 to 3 give section 0. size then becomes 4, so the second check uses 6 and
     * index 4 to 6 give section 1. An index past the end gives the last section, and a null list
     * gives 0.
     */
    public int getSectionId(int index){
        if(sortSections == null){
            return 0;
        }

        // Each section also takes one position for its header row.
        int size = 0, i = 0;
        for(LadderSortSection section : sortSections){
            if(index <= (size += section.getTeamIds().size()) ){
                return i;
            }
            i++;
            size++;
        }
        return i - 1;
    }

    /**
     * For example, sections of 3 and 2 teams give headers at 0 and 4, because the second header
     * comes after the first header and its 3 teams. The result is stored in the field as well as
     * returned.
     */
    private List<Integer> createHeaderIndexes(){
        if(sortSections == null){
            return null;
        }

        headerIndexes = new ArrayList<>(sortSections.size());
        int i = 0, size = 0;
        for(LadderSortSection section : sortSections){
            headerIndexes.add(i + size);
            size += section.getTeamIds().size();
            i++;
        }
        return headerIndexes;
    }


    /**
     * Returns false while no sections are set, because headerIndexes is then null.
     */
    public boolean isHeader(int index){
        if(headerIndexes == null){
            return false;
        }
        return headerIndexes.contains(index);
    }

    /**
     * Needs headerIndexes to be set. For example, with headers at 0 and 4, index 4 gives 1 and
     * index 5 gives 2.
     */
    public int getHeadersCountBefore(int index){
        int headerCount = 0;
        for(int i : headerIndexes){
            if(i < index){
                headerCount++;
            }
        }
        return headerCount;
    }

    /**
     * Returns the nearest header position at or before index, which relies on headerIndexes being
     * in ascending order. For example, with headers at 0 and 4, index 3 gives 0 and index 6 gives
     * 4. Needs headerIndexes to be set.
     */
    public int getHeaderIndex(int index){
        int headerIndex = 0;
        for(int i : headerIndexes){
            if(i > index){
                break;
            }
            headerIndex = i;
        }
       return headerIndex;
    }

    /**
     * The section is chosen by getSectionId, so index counts header slots. Returns an empty string
     * when sortSections is null.
     */
    public String getSectionTitle(int index){
        if(sortSections == null){
            return "";
        }
        return sortSections.get(getSectionId(index)).getTitle();
    }

    /**
     * Uses the same section lookup as getSectionTitle but returns the section's group title.
     */
    public String getSectionGroupTitle(int index){
        if(sortSections == null){
            return "";
        }
        return sortSections.get(getSectionId(index)).getGroupTitle();
    }

    /**
     * Gives the 1-based row within its section, counting team positions only, as getTeamIdItem
     * does. For example, with sections of 3 and 2 teams, index 3 gives 1 and index 4 gives 2. An
     * index past the end gives 1.
     */
    public int getRowNumber(int index){
        if(sortSections == null){
            return 0;
        }

        int size = 0;
        for(LadderSortSection section : sortSections){
            if(index < (size += section.getTeamIds().size()) ){
              return index - size + section.getTeamIds().size() + 1;
            }
        }

        return 1;
    }

    /**
     * Returns true only when the row number at index, worked out as in getRowNumber, equals the
     * separator index of the section holding index. A separator index of 0 never matches.
     */
    public boolean hasSeparatorLine(int index){
        if(sortSections == null){
            return false;
        }

        int size = 0;
        for(LadderSortSection section : sortSections){
            if(index < (size += section.getTeamIds().size())){
                if(section.getSeparatorIndex() != 0 && section.getSeparatorIndex() == index - size + section.getTeamIds().size() + 1){
                    return true;
                } else {
                    return false;
                }

            }
        }
        return false;
    }






    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only title and sortSections, with a byte before the list that records whether it is
     * null or present. itemsCount and headerIndexes are not stored; they are derived again after
     * reading.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (this.sortSections == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.sortSections);
        }
    }

    /**
     * Reads the fields in writeToParcel's order and rebuilds headerIndexes from the restored
     * sections. itemsCount starts at 0 and is counted again on first use.
     */
    private LadderSort(Parcel in) {
        this.title = in.readString();
        if (in.readByte() == 1) {
            this.sortSections = new ArrayList<LadderSortSection>();
            in.readList(this.sortSections, LadderSortSection.class.getClassLoader());
        } else {
            this.sortSections = null;
        }
        this.headerIndexes = createHeaderIndexes();
    }

    public static final Parcelable.Creator<LadderSort> CREATOR = new Parcelable.Creator<LadderSort>() {
        @Override
        public LadderSort createFromParcel(Parcel source) {
            return new LadderSort(source);
        }

        @Override
        public LadderSort[] newArray(int size) {
            return new LadderSort[size];
        }
    };
}
