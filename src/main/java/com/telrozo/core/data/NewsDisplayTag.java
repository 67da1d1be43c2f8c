/*
 * Holds a tag's id, title and item ids, and turns them into a NewsDisplayItem of type "all" that
 * carries the same three values.
 */
package com.telrozo.core.data;

import java.io.Serializable;
import java.util.List;

/**
 * A tag chip of a news display item ("displayItems"): its title and the ids of the items it
 * groups.
 */
public class NewsDisplayTag implements Serializable {
    private String id;
    private String title;
    private List<String> itemIdList;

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

    public List<String> getItemIdList() {
        return itemIdList;
    }

    public void setItemIdList(List<String> itemIdList) {
        this.itemIdList = itemIdList;
    }

    /**
     * A tag opens the filtered list of the items it names, like an "all" row does.
     */
    public NewsDisplayItem asDisplayItem() {
        NewsDisplayItem displayItem = new NewsDisplayItem();
        displayItem.setType("all");
        displayItem.setId(id);
        displayItem.setTitle(title);
        // The list reference is passed on as it is, so a tag with a null list gives a display item
        // with a null list.
        displayItem.setItemIdList(itemIdList);
        return displayItem;
    }
}
