/*
 * Turns JSON timestamp text into epoch milliseconds and writes them back as plain numbers.
 */
package com.telrozo.core.data;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.typeconverters.StringBasedTypeConverter;
import com.telrozo.core.util.DateUtils;

import java.util.Date;

public class DateTimeConverter extends StringBasedTypeConverter<Long> {
    @Override
    public Long getFromString(String string) {
        // Null or empty text maps to 0 instead of null.
        if (TextUtils.isEmpty(string)) return 0L;

        try {
            Date date = DateUtils.parseStringToDate(string);

            return date.getTime();
        } catch (Exception e) {
            // Any date-parsing failure retries the text as a number, so "1500" gives 1500L. Text
            // that neither form accepts gives 0.
            try {
                return Long.parseLong(string);
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    @Override
    public String convertToString(Long object) {
        if (object == null) return null;

        // Writes the raw millisecond count, not a formatted date.
        return String.valueOf(object);
    }
}
