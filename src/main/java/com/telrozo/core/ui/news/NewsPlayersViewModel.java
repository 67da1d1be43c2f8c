/*
 * Selects tab type 2 and marks the news as not yet loaded.
 */
package com.telrozo.core.ui.news;

public class NewsPlayersViewModel extends BaseNewsViewModel {
    public NewsPlayersViewModel() {
        super.tabType = 2;
        isLoaded.setValue(false);
    }
}
