/*
 * Carries a match preview's feed items and its related news items as two lists, stored as given.
 * The class is Serializable, so Java serialization of an instance succeeds only when every element
 * in both lists is itself serializable.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.data.NewsDisplayItem;

import java.io.Serializable;
import java.util.ArrayList;

public class PreviewMatchItem implements Serializable {

    private ArrayList<VisualStatStyles.BaseFeedItem> previewItems;
    private ArrayList<NewsDisplayItem> newsItems;

    public PreviewMatchItem(ArrayList<VisualStatStyles.BaseFeedItem> previewItems, ArrayList<NewsDisplayItem> newsItems) {
        this.previewItems = previewItems;
        this.newsItems = newsItems;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getPreviewItems() {
        return previewItems;
    }


    public ArrayList<NewsDisplayItem> getNewsItems() {
        return newsItems;
    }
}
