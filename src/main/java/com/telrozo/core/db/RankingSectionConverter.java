/*
 * Maps a list of RankingSection objects to a JSON string column and back for Room, delegating the
 * JSON work to LoganSquare. Empty values and IOException failures both come out as null, so
 * callers of either direction must handle null.
 */
package com.telrozo.core.db;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.RankingSection;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class RankingSectionConverter {
    @TypeConverter
    public static List<RankingSection> fromString(String collectionItems) {
        if (TextUtils.isEmpty(collectionItems)) {
            return null;
        }
        try {
            // On an IOException the error is logged at debug level and null is returned, the same
            // result as for empty input.
            return LoganSquare.parseList(collectionItems, RankingSection.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse RankingSection");
        }
        return null;
    }


    @TypeConverter
    public static String collectionItemsToString(List<RankingSection> pollOptions) {
        // Nothing is serialized for an empty list: null is stored, which reads back as null rather
        // than an empty list.
        if (Utils.isEmpty(pollOptions)) {
            return null;
        }
        try {
            return LoganSquare.serialize(pollOptions, RankingSection.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize RankingSection");
        }

        return null;
    }

}
