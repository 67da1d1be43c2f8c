/*
 * Selects tab type 0 and marks the news as not yet loaded.
 */
package com.telrozo.core.ui.news;

public class NewsViewModel extends BaseNewsViewModel {
    public NewsViewModel() {
        super.tabType = 0;
        isLoaded.setValue(false);
    }
}
