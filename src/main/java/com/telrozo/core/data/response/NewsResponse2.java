/*
 * Models the news feed response: NewsResponse2 holds one NewsFeedContent, which holds a
 * CollectionsWrapper of six NewsItem lists plus a list of NewsSection. The JSON mappers fill these
 * objects through the public field and the setters, and NewsFeedContent's list getters read
 * through to the wrapper so callers need not check it first. setupTabType stamps one tab type onto
 * the sections and several item lists, and only affects what they hold at the time of the call.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.NewsSection;

import java.util.List;

public class NewsResponse2 extends BaseResponse<NewsResponse2.NewsFeedContent> {

    /**
     * Filled from JSON key "c" by the generated mapper and returned by getContent; null when the
     * key is missing or its value is not an object.
     */
    public NewsFeedContent content;


    @Override
    public NewsFeedContent getContent() {
        return content;
    }

    public static class NewsFeedContent {
        /**
         * Null when "items" was absent or not an object.
         */
        CollectionsWrapper collections;
        List<NewsSection> sectionList;

        public CollectionsWrapper getCollections() {
            return collections;
        }

        public void setCollections(CollectionsWrapper collections) {
            this.collections = collections;
        }

        /**
         * Returns null both when the wrapper is missing and when it holds no news list, so the
         * result alone does not tell the two cases apart.
         */
        public List<NewsItem> getNewsItemList() {
            if (collections != null) {
                return collections.getNewsItemList();
            }
            return null;
        }

        public List<NewsItem> getVideoItemList() {
            if (collections != null) {
                return collections.getVideoItemList();
            }
            return null;
        }

        public List<NewsItem> getAdNativeList() {
            if (collections != null) {
                return collections.getAdNativeList();
            }
            return null;
        }

        public List<NewsItem> getAdBannerList() {
            if (collections != null) {
                return collections.getAdBannerList();
            }
            return null;
        }

        public List<NewsItem> getAdMixedList() {
            if (collections != null) {
                return collections.getAdMixedList();
            }
            return null;
        }

        public List<NewsItem> getPollList() {
            if (collections != null) {
                return collections.getPollList();
            }
            return null;
        }

        public List<NewsSection> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<NewsSection> sectionList) {
            this.sectionList = sectionList;
        }

        /**
         * Only items already in the lists are changed, so it has to run after they are filled; any
         * null list is skipped. It visits the sections and the native, mixed, banner and poll
         * lists, reaching the items through the getters above.
         */
        public void setupTabType(int tabType) {
            if (getSectionList() != null) {
                for (NewsSection newsSection : getSectionList()) {
                    newsSection.setTabType(tabType);
                }
            }
            if (getAdNativeList() != null) {
                for (NewsItem newsItem : getAdNativeList()) {
                    newsItem.setTabType(tabType);
                }
            }
            if (getAdMixedList() != null) {
                for (NewsItem newsItem : getAdMixedList()) {
                    newsItem.setTabType(tabType);
                }
            }
            if (getAdBannerList() != null) {
                for (NewsItem newsItem : getAdBannerList()) {
                    newsItem.setTabType(tabType);
                }
            }

            if (getPollList() != null) {
                for (NewsItem newsItem : getPollList()) {
                    newsItem.setTabType(tabType);
                }
            }
        }
    }

    /**
     * Plain holder for the six item lists; the JSON key names live in its mapper, and each list is
     * null when its key was absent or not an array.
     */
    public static class CollectionsWrapper {

        List<NewsItem> newsItemList;

        List<NewsItem> videoItemList;

        List<NewsItem> adNativeList;

        List<NewsItem> adMixedList;

        List<NewsItem> adBannerList;

        List<NewsItem> pollList;

        public List<NewsItem> getNewsItemList() {
            return newsItemList;
        }

        public void setNewsItemList(List<NewsItem> newsItemList) {
            this.newsItemList = newsItemList;
        }

        public List<NewsItem> getVideoItemList() {
            return videoItemList;
        }

        public void setVideoItemList(List<NewsItem> videoItemList) {
            this.videoItemList = videoItemList;
        }

        public List<NewsItem> getAdNativeList() {
            return adNativeList;
        }

        public void setAdNativeList(List<NewsItem> adNativeList) {
            this.adNativeList = adNativeList;
        }

        public List<NewsItem> getAdMixedList() {
            return adMixedList;
        }

        public void setAdMixedList(List<NewsItem> adMixedList) {
            this.adMixedList = adMixedList;
        }

        public List<NewsItem> getAdBannerList() {
            return adBannerList;
        }

        public void setAdBannerList(List<NewsItem> adBannerList) {
            this.adBannerList = adBannerList;
        }

        public List<NewsItem> getPollList() {
            return pollList;
        }

        public void setPollList(List<NewsItem> pollList) {
            this.pollList = pollList;
        }
    }

}
