/*
 * Lets Room store a list of PollOption objects as one JSON string column and rebuild it on read,
 * with LoganSquare doing both directions. Null is returned for empty input and for any conversion
 * that throws an IOException.
 */
package com.telrozo.core.db;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.PollOption;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class PollOptionConverter {
    @TypeConverter
    public static List<PollOption> fromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // A parse IOException is only logged at debug level, so corrupt stored text reads back
            // as a null list.
            return LoganSquare.parseList(value, PollOption.class);
        } catch (IOException e) {
            Timber.d(e,"Can't parse banner list/pollOptions");
        }
        return null;
    }


    @TypeConverter
    public static String pollOptionsToString(List<PollOption> pollOptions) {
        // Empty lists become null in the column, so a later read returns null instead of an empty
        // list.
        if (Utils.isEmpty(pollOptions)) {
            return null;
        }
        try {
            return LoganSquare.serialize(pollOptions, PollOption.class);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize list/poll options");
        }

        return null;
    }

}
