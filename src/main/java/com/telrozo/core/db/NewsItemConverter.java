/*
 * Converts between a list of NewsItem objects and the JSON text Room keeps in a single column,
 * using LoganSquare in both directions. Neither method throws: empty input or a failed conversion
 * gives null.
 */
package com.telrozo.core.db;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class NewsItemConverter {
    @TypeConverter
    public static List<NewsItem> fromString(String collectionItems) {
        if (TextUtils.isEmpty(collectionItems)) {
            return null;
        }
        try {
            // If parsing throws an IOException, it is logged at debug level and the method falls
            // through to return null.
            return LoganSquare.parseList(collectionItems, NewsItem.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse collections");
        }
        return null;
    }


    @TypeConverter
    public static String collectionItemsToString(List<NewsItem> pollOptions) {
        // An empty list is written as null, so reading it back yields null rather than an empty
        // list.
        if (Utils.isEmpty(pollOptions)) {
            return null;
        }
        try {
            return LoganSquare.serialize(pollOptions, NewsItem.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize collections");
        }

        return null;
    }

}
