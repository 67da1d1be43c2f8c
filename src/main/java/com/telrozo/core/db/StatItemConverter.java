/*
 * Room type converter that turns a list of StatItem objects into a JSON string column and parses
 * it back, with LoganSquare doing the conversion. Each direction yields null for empty input or on
 * an IOException.
 */
package com.telrozo.core.db;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.StatItem;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class StatItemConverter {
    @TypeConverter
    public static List<StatItem> fromString(String statItems) {
        if (TextUtils.isEmpty(statItems)) {
            return null;
        }
        try {
            // Parse failures are swallowed after a debug log, so bad stored JSON reads as a null
            // list.
            return LoganSquare.parseList(statItems, StatItem.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse TeamStat");
        }
        return null;
    }


    @TypeConverter
    public static String collectionItemsToString(List<StatItem> statItems) {
        // Empty lists are stored as null, so the original empty list does not survive a round
        // trip.
        if (Utils.isEmpty(statItems)) {
            return null;
        }
        try {
            return LoganSquare.serialize(statItems, StatItem.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize TeamStat");
        }

        return null;
    }

}
