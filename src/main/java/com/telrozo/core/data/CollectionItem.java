/*
 * Holds one collection: its title, description, images, color and type title as strings, plus two
 * lists of ids. There is no logic, and each getter returns exactly what its setter stored, null
 * included.
 */
package com.telrozo.core.data;

import java.io.Serializable;
import java.util.List;

/**
 * Room row of table collections: a collection of media with its look and the ids of its media
 * and related collections. Read from the collections feed by Moshi, stored inside hub rows by
 * LoganSquare and handed to the collection screen as a Serializable extra.
 */
public class CollectionItem implements Serializable {
    private String id;
    private String title;
    private String description;
    private String featuredImage;
    private String thumbImage;
    private String color;
    private String typeTitle;
    /**
     * Ids of other collections as strings. The list may be null or hold null entries when
     * CollectionItem$$JsonObjectMapper fills it. Because the class is Serializable, any list
     * stored here must itself be serializable, as the mapper's ArrayList is, or serializing the
     * item fails.
     */
    private List<String> relatedCollectionIdList;
    /**
     * Ids of media items, under the same null and serialization rules as relatedCollectionIdList.
     */
    private List<String> mediaIdList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public List<String> getRelatedCollectionIdList() {
        return relatedCollectionIdList;
    }

    public void setRelatedCollectionIdList(List<String> relatedCollectionIdList) {
        this.relatedCollectionIdList = relatedCollectionIdList;
    }

    public List<String> getMediaIdList() {
        return mediaIdList;
    }

    public void setMediaIdList(List<String> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }
}
