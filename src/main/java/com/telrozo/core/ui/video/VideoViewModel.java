/*
 * When created, sets tab type 4 and marks the data as not yet loaded.
 */
package com.telrozo.core.ui.video;

import com.telrozo.core.ui.news.BaseNewsViewModel;

public class VideoViewModel extends BaseNewsViewModel {

    public VideoViewModel()
    {
        // video tab
        tabType = 4;
        isLoaded.setValue(false);
    }

}
