/*
 * Common contract for every ad placement view: callers drive the ad lifecycle through resume,
 * pause and destroy, start loading with loadAd, and read the view, size, style and placeholder
 * drawable.
 */
package com.telrozo.core.ui.ads;

import android.view.View;

public interface BaseBannerView {

    String ADS_BANNER_SIZE = "320x50";
    String ADS_MREC_SIZE = "300x250";

    String LADDER = "ladder";
    String VIDEO = "video";
    String HUB = "hub";
    String INTERSTITIAL = "interstitial";
    String FIXTURE = "fixture";

    String NEWS_LIST_COMPACT = "news-list-compact";
    String NEWS_ARTICLE = "news-article";
    String NEWS_ARTICLE_REGULAR = "news-article-regular";
    String NEWS_LIST_REGULAR = "news-list-regular";

    String MIXED = "mixed";

    void resume();
    void pause();
    void destroy();
    void loadAd();

    String getSize();
    String getStyle();
    View getView();
    int getPlaceholderResource();

}
