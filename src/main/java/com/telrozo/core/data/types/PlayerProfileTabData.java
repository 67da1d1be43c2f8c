/*
 * Holds one player profile tab: its title, a header id string, and the feed items that form the
 * tab's content, all set once through the constructor and stored as passed in.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;

public class PlayerProfileTabData {

    private String title;
    private String headerId;
    private ArrayList<VisualStatStyles.BaseFeedItem> tabContent;

    public String getTitle() {
        return title;
    }

    public String getHeaderId() {
        return headerId;
    }

    public ArrayList<VisualStatStyles.BaseFeedItem> getTabContent() {
        return tabContent;
    }

    public PlayerProfileTabData(String title, String headerId, ArrayList<VisualStatStyles.BaseFeedItem> tabContent){
        this.title = title;
        this.headerId = headerId;
        this.tabContent = tabContent;
    }
}
