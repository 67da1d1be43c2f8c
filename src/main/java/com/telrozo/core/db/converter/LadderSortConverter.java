/*
 * Lets Room keep a list of LadderSort values as a single JSON string column, with LoganSquare
 * converting each way. Both methods answer null for empty input and when an IOException occurs,
 * instead of throwing.
 */
package com.telrozo.core.db.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class LadderSortConverter {
    @TypeConverter
    public static List<LadderSort> fromString(String collectionItems) {
        if (TextUtils.isEmpty(collectionItems)) {
            return null;
        }
        try {
            // When parsing throws an IOException, it is logged at debug level and the method
            // returns null.
            return LoganSquare.parseList(collectionItems, LadderSort.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse LadderSort");
        }
        return null;
    }


    @TypeConverter
    public static String collectionItemsToString(List<LadderSort> pollOptions) {
        // No JSON is produced for an empty list; null is stored, so reading gives null, not an
        // empty list.
        if (Utils.isEmpty(pollOptions)) {
            return null;
        }
        try {
            return LoganSquare.serialize(pollOptions, LadderSort.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize LadderSort");
        }

        return null;
    }

}
