/*
 * Maps a news type number to the matching ad unit string resource and returns its text. Types 0,
 * 1, 2, 4, 5 and 6 each have their own resource, and any other number falls back to the
 * latest-news id, as type 0 does.
 */
package com.telrozo.core.ui.news;

import android.content.Context;

import com.telrozo.core.R;

public class NewsAdUnitIdBuilder {
    public static String create(Context ctx, int newsType) {
        int resourceId;
        switch (newsType) {
            case 2:
                resourceId = R.string.ads_news_list_player;
                break;
            case 1:
                resourceId = R.string.ads_news_list_team;
                break;
            case 4:
                resourceId = R.string.ads_news_list_video;
                break;
            case 0:
                resourceId = R.string.ads_news_list_latest;
                break;
            case 5:
                resourceId = R.string.ads_news_list_tweets;
                break;
            case 6:
                resourceId = R.string.ads_news_list_one_stream;
                break;
            default:
                resourceId = R.string.ads_news_list_latest;
        }

        return ctx.getString(resourceId);
    }
}
