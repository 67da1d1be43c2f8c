/*
 * Marks the news as not yet loaded and keeps the inherited tab type.
 */
package com.telrozo.core.ui.news;

public class NewsTeamViewModel extends BaseNewsViewModel {
    public NewsTeamViewModel() {
        isLoaded.setValue(false);
    }
}
