/*
 * Stores a list of LadderLegend values in one Room column as a LoganSquare JSON string and
 * restores it on read. Both directions return null rather than throwing, whether the input is
 * empty or an IOException is raised.
 */
package com.telrozo.core.db.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class LadderLegendConverter {
    @TypeConverter
    public static List<LadderLegend> fromString(String collectionItems) {
        if (TextUtils.isEmpty(collectionItems)) {
            return null;
        }
        try {
            // An IOException here is logged at debug level only, and the reader gets null, the
            // same as for an empty column.
            return LoganSquare.parseList(collectionItems, LadderLegend.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse LadderLegend");
        }
        return null;
    }


    @TypeConverter
    public static String collectionItemsToString(List<LadderLegend> pollOptions) {
        // An empty list is persisted as null, so it reads back as null rather than as an empty
        // list.
        if (Utils.isEmpty(pollOptions)) {
            return null;
        }
        try {
            return LoganSquare.serialize(pollOptions, LadderLegend.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize LadderLegend");
        }

        return null;
    }

}
