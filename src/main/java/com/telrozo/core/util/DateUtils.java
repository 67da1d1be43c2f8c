/*
 * Date helpers for the feeds and the screens. parseStringToDate tries each feed pattern in turn
 * against the whole text; the other methods format dates for display, compare days at midnight in
 * the device's zone, or pick the match nearest to now. Every call makes its own SimpleDateFormat,
 * so no formatter is shared between threads.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.telrozo.core.data.Match;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the feeds: they come as ISO 8601 text ("2024-08-17T14:00:00Z", "2024-08-17T14:00:00+10:00",
 * with or without milliseconds); a time without a zone is UTC, and a bare "2024-08-17" is that day
 * in the device's zone.
 */
public class DateUtils {

    /**
     * Tried from the top: a time without a zone fails the first two, which want a zone after the
     * seconds, and is read by the third with milliseconds or the fourth without; the
     * space-separated and minutes-only forms are accepted too.
     */
    private static final String[] FEED_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd",
    };

    private static final String PREFERENCE_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Returns null for empty or unreadable text.
     */
    public static Date parseStringToDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        for (String pattern : FEED_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            // The zone set here counts only where the text names none: patterns with a time read
            // such text as UTC, the date-only pattern as the device's zone, and an XXX zone in the
            // text overrides both.
            format.setTimeZone(pattern.contains("HH") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = format.parse(value, position);
            // The position check rejects partial matches: the date-only pattern parses the first
            // ten characters of a text with a time, but the index stops at 10, short of the
            // length.
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * The date in the device's zone and language; "" for no date.
     */
    public static String createStringFromDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Re-writes a date text from one pattern to another; the text comes back unchanged when it does not
     * match the input pattern.
     */
    public static String parseDateString(String text, String inPattern, String outPattern) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // Unlike parseStringToDate this parse is lenient, reads the text in the device's zone
            // and may stop before its end, ignoring whatever follows.
            Date date = new SimpleDateFormat(inPattern, Locale.US).parse(text);
            return new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return text;
        }
    }

    /**
     * "5 minutes ago", "2 hours ago", "3 days ago"; "" for no date.
     */
    public static String getTimeSince(Date date) {
        if (date == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        // A date in the future is taken as now, so the text never points ahead; with minute
        // resolution anything under a minute reads as 0 minutes.
        return android.text.format.DateUtils.getRelativeTimeSpanString(Math.min(date.getTime(), now), now,
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The same day at midnight, in the device's zone.
     */
    public static Date getZeroTimeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The day an interstitial was last shown (video players when isVideo, news articles otherwise), as
     * stored by the screens in "yyyy-MM-dd". With none stored, the day before the current date, so the
     * current date comes after it.
     */
    public static Date getPreferenceDate(Context context, Date currentDate, boolean isVideo) {
        String stored = isVideo ? SettingsManager.getPromptViewDate(context) : SettingsManager.getNewsPromptViewDate(context);
        if (!TextUtils.isEmpty(stored)) {
            try {
                return getZeroTimeDate(new SimpleDateFormat(PREFERENCE_DATE_FORMAT, Locale.US).parse(stored));
            } catch (ParseException e) {
                // unreadable: treated as none stored
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getZeroTimeDate(currentDate));
        // Subtracting a day rolls back over month and year ends: the first of a month gives the
        // last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * The match whose start is closest to now, past or coming; matches without a start time are
     * skipped. Null when none has one.
     */
    public static Match getNearestDateMatch(List<Match> matches) {
        if (matches == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Match nearest = null;
        long nearestDistance = Long.MAX_VALUE;
        for (Match match : matches) {
            Date date = match.getDateTime();
            if (date == null) {
                continue;
            }
            // Distance counts both ways, so a match two hours ago ties with one in two hours; the
            // strict comparison keeps whichever comes first in the list.
            long distance = Math.abs(date.getTime() - now);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = match;
            }
        }
        return nearest;
    }
}
