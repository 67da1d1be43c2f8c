/*
 * Holds the news envelope and its payload. The companion mapper fills content from key "c" and
 * sets the item list through setNewsItemsList.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.NewsItem;

import java.util.List;

/**
 * Response of the onestream news POST: a flat list of news items under "items".
 */
public class NewsResponse extends BaseResponse<NewsResponse.NewsFeedContent> {

    public NewsFeedContent content;

    @Override
    public NewsFeedContent getContent() {
        return content;
    }

    public static class NewsFeedContent {
        /**
         * Null when "items" was absent or not an array.
         */
        List<NewsItem> newsItemsList;

        public List<NewsItem> getNewsItemsList() {
            return newsItemsList;
        }

        public void setNewsItemsList(List<NewsItem> newsItemsList) {
            this.newsItemsList = newsItemsList;
        }
    }
}
