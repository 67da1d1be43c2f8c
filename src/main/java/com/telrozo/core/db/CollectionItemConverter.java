/*
 * Maps a list of collection items to a LoganSquare JSON string and back, so that it fits in one
 * TEXT column, and logs failures and returns null. A list for which Utils.isEmpty holds is stored
 * as null, and null or "" reads back as null rather than as a list.
 */
package com.telrozo.core.db;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.CollectionItem;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class CollectionItemConverter {

    public static List<CollectionItem> fromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return LoganSquare.parseList(value, CollectionItem.class);
        } catch (IOException ioe) {
            Timber.d(ioe, "Can't parse collections");
        }
        return null;
    }

    public static String collectionItemsToString(List<CollectionItem> options) {
        if (Utils.isEmpty(options)) {
            return null;
        }
        try {
            return LoganSquare.serialize(options, CollectionItem.class);
        } catch (IOException e) {
            Timber.e(e, "Can't serialize collections");
        }
        return null;
    }
}
