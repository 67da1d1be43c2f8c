/*
 * Holds a featured group: a title, a group type, and two lists of ids kept as strings, the same
 * type as the ids of MediaItem and CollectionItem.
 */
package com.telrozo.core.data;

import java.util.List;

/**
 * Room row of table featured: a featured group (keyed by title) listing media and collection ids,
 * read from the collections feed by Moshi.
 */
public class FeaturedItem {
    private String title;
    private String groupType;
    /**
     * Either list may be null, and nothing here checks that its ids match stored items.
     */
    private List<String> mediaIdList;
    private List<String> collectionIdList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public List<String> getMediaIdList() {
        return mediaIdList;
    }

    public void setMediaIdList(List<String> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public List<String> getCollectionIdList() {
        return collectionIdList;
    }

    public void setCollectionIdList(List<String> collectionIdList) {
        this.collectionIdList = collectionIdList;
    }
}
