/*
 * Room converter pairing a list of LadderRow values with a JSON string column, using LoganSquare
 * to parse and serialize. Empty input and IOException failures both result in null, so a null
 * column and a broken one look the same to callers.
 */
package com.telrozo.core.db.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class LadderRowConverter {
    @TypeConverter
    public static List<LadderRow> fromString(String collectionItems) {
        if (TextUtils.isEmpty(collectionItems)) {
            return null;
        }
        try {
            // A parse IOException is logged at debug level, and null is returned instead of
            // propagating the error.
            return LoganSquare.parseList(collectionItems, LadderRow.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse LadderRow");
        }
        return null;
    }


    @TypeConverter
    public static String collectionItemsToString(List<LadderRow> pollOptions) {
        // Empty lists are written as null, so they come back as null after a reload.
        if (Utils.isEmpty(pollOptions)) {
            return null;
        }
        try {
            return LoganSquare.serialize(pollOptions, LadderRow.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize LadderRow");
        }

        return null;
    }

}
