/*
 * Converts a list of LadderTab values to and from the JSON string that Room stores in one column,
 * via LoganSquare. Null comes back for empty input and for any conversion that raises an
 * IOException.
 */
package com.telrozo.core.db.converter;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class LadderTabConverter {
    @TypeConverter
    public static List<LadderTab> fromString(String collectionItems) {
        if (TextUtils.isEmpty(collectionItems)) {
            return null;
        }
        try {
            // An IOException during parsing is logged at debug level and swallowed, leaving the
            // caller with null.
            return LoganSquare.parseList(collectionItems, LadderTab.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse LadderTab");
        }
        return null;
    }


    @TypeConverter
    public static String collectionItemsToString(List<LadderTab> pollOptions) {
        // An empty list is stored as null, so the empty list is lost on a round trip and reads
        // back as null.
        if (Utils.isEmpty(pollOptions)) {
            return null;
        }
        try {
            return LoganSquare.serialize(pollOptions, LadderTab.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize LadderTab");
        }

        return null;
    }

}
