/*
 * Selects tab type 5 and marks the news as not yet loaded.
 */
package com.telrozo.core.ui.news;

public class NewsTweetsViewModel extends BaseNewsViewModel {
    public NewsTweetsViewModel() {
        super.tabType = 5;
        isLoaded.setValue(false);
    }
}
