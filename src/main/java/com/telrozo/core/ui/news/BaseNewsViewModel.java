/*
 * Holds a news tab's items and sections as database LiveData filtered by tabType, and reports when
 * both are ready. setTabType must come before loadItems and loadSections, since both queries use
 * it. After observing the data, callers set the items and sections flags; isLoaded becomes true
 * only once both are set and the items have a value. itemsHash, rebuilt by setItemsLoaded, indexes
 * items by id so section display items and id lists can be turned into NewsItem objects.
 */
package com.telrozo.core.ui.news;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.NewsSection;

import java.util.ArrayList;
import java.util.List;

public class BaseNewsViewModel extends ViewModel {
    protected int tabType;

    private LiveData<List<NewsItem>> items;
    private LiveData<List<NewsSection>> sections;

    private ArrayMap<String, NewsItem> itemsHash;
    private boolean isItemsLoaded, isSectionsLoaded;

    protected final MutableLiveData<Boolean> isLoaded = new MutableLiveData<>();

    public void setLoaded(boolean loaded) {
        // Skips setting an equal value so observers are not told again; a null value means nothing
        // has been set yet.
        if (isLoaded.getValue() == null || isLoaded.getValue() != loaded)
            isLoaded.setValue(loaded);
    }

    public LiveData<Boolean> isLoaded() {
        return isLoaded;
    }

    public void setItemsLoaded(boolean itemsLoaded) {
        isItemsLoaded = itemsLoaded;

        // The map is rebuilt on every call, even when the flag is false; if items have no value
        // yet it stays empty and no readiness check runs.
        itemsHash = new ArrayMap<>();
        if (items != null && items.getValue() != null) {
            for (NewsItem item : items.getValue()) {
                itemsHash.put(item.getId(), item);
            }

            notifyLoadedUpdate();

        }
    }

    public void clearLoaded() {
        isItemsLoaded = false;
        isSectionsLoaded = false;
        // Uses setValue directly, so it must run on the main thread; itemsHash is left as it was.
        isLoaded.setValue(false);
    }

    public void setSectionsLoaded(boolean sectionsLoaded) {
        isSectionsLoaded = sectionsLoaded;

        notifyLoadedUpdate();
    }

    private void notifyLoadedUpdate() {
        if (isItemsLoaded && isSectionsLoaded)
            setLoaded(true);
    }

    public LiveData<List<NewsItem>> loadItems() {
        // Keeps the returned LiveData so setItemsLoaded and getSections can read its current value
        // later.
        return items = SMApplicationCore.getInstance().getDatabase().getNewsDao().loadAllByTabType(tabType);
    }

    public LiveData<List<NewsSection>> loadSections() {
        return sections = SMApplicationCore.getInstance().getDatabase().getNewsSectionDao().loadAllByType(tabType);
    }

    /**
     * Ids with no entry in itemsHash are skipped and the order of the input ids is kept; itemsHash
     * must already be built by setItemsLoaded, or the lookup throws.
     */
    public List<NewsDisplayItem> getAllDisplayItems(List<String> items) {
        List<NewsDisplayItem> displayItems = new ArrayList<>();
        for (String id : items) {
            NewsItem item = itemsHash.get(id);
            if (item == null)
                continue;

            NewsDisplayItem displayItem = new NewsDisplayItem();
            displayItem.setType(getDisplayType());
            displayItem.setSize("small");
            displayItem.setNewsItem(item);
            displayItems.add(displayItem);
        }

        return displayItems;
    }

    private String getDisplayType() {
        // Tab type 4 gets "video" display items; every other type gets "news".
        switch (tabType){
            case 4: // videos tab
                return "video";
            default:
                return "news";
        }
    }

    public ArrayMap<String, NewsItem> getItemsHash() {
        return itemsHash;
    }

    /**
     * Changes the loaded sections in place, giving each display item with a non-empty id its
     * NewsItem from itemsHash, which is null for ids not in the map. Returns null while sections
     * have no value.
     */
    public List<NewsSection> getSections() {
        if (sections != null && sections.getValue() != null) {
            List<NewsSection> sectionList = sections.getValue();
            for (NewsSection section : sectionList) {
                List<NewsDisplayItem> items = section.getDisplayItems();
                if (items == null)
                    continue;

                for (NewsDisplayItem item : items) {
                    String id = item.getId();
                    if (!TextUtils.isEmpty(id)) {
                        item.setNewsItem(getItemsHash().get(id));
                    }
                }
                section.setDisplayItems(items);
            }

            return sectionList;
        }

        return null;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
