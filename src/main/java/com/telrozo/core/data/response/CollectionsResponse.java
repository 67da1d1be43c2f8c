/*
 * Holds the collections feed: the version from BaseResponse plus the content under "c", whose
 * three lists come from the keys "collections", "medias" and "featured". The field names differ
 * from the keys, so the @Json names are what link them. The content class offers only getters, so
 * the lists are filled by the JSON reader.
 */
package com.telrozo.core.data.response;

import com.squareup.moshi.Json;
import com.telrozo.core.data.CollectionItem;
import com.telrozo.core.data.FeaturedItem;
import com.telrozo.core.data.MediaItem;

import java.util.List;

/**
 * Response for the collections feed, read by Moshi: collections, media items and featured groups.
 */
public class CollectionsResponse extends BaseResponse<CollectionsResponse.CollectionsFeedContent> {

    @Json(name = "c")
    public CollectionsFeedContent content;

    @Override
    public CollectionsFeedContent getContent() {
        return content;
    }

    public static class CollectionsFeedContent {
        @Json(name = "collections")
        List<CollectionItem> collectionList;

        @Json(name = "medias")
        List<MediaItem> mediaList;

        @Json(name = "featured")
        List<FeaturedItem> featuredList;

        public List<CollectionItem> getCollectionList() {
            return collectionList;
        }

        public List<MediaItem> getMediaList() {
            return mediaList;
        }

        public List<FeaturedItem> getFeaturedList() {
            return featuredList;
        }
    }
}
