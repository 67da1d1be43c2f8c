/*
 * Holds one hub section: its id, type, section title, feed type and feed identifier, plus two
 * content lists. Nothing in the class ties the type to which list is filled, so both lists may be
 * set, or both may be null.
 */
package com.telrozo.core.data;

import java.util.List;

/**
 * Room row of table hub_table_row: one section of the hub with the articles or collections it
 * shows.
 */
public class HubTableRow {
    private long id;
    private String type;
    private String sectionTitle;
    private String feedType;
    private String feedIdentifier;
    /**
     * Holds whole NewsItem objects, not their ids.
     */
    private List<NewsItem> articles;
    /**
     * Holds whole CollectionItem objects, unlike the plain id lists kept by FeaturedItem.
     */
    private List<CollectionItem> collectionItemList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getFeedIdentifier() {
        return feedIdentifier;
    }

    public void setFeedIdentifier(String feedIdentifier) {
        this.feedIdentifier = feedIdentifier;
    }

    public List<NewsItem> getArticles() {
        return articles;
    }

    public void setArticles(List<NewsItem> articles) {
        this.articles = articles;
    }

    public List<CollectionItem> getCollectionItemList() {
        return collectionItemList;
    }

    public void setCollectionItemList(List<CollectionItem> collectionItemList) {
        this.collectionItemList = collectionItemList;
    }
}
