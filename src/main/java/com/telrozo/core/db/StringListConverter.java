/*
 * Converts between a List<String> and the single text column Room stores it in. fromString and
 * listToString are the two directions, and Room calls each one by its TypeConverter annotation.
 * Null maps to null both ways.
 */
package com.telrozo.core.db;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Room type converter that keeps a list of strings as one bracketed, comma separated text, e.g.
 * [12,34]. NewsDao's team queries match ids inside this text with LIKE, so entries carry no
 * spaces or quotes.
 */
public class StringListConverter {

    @TypeConverter
    public static List<String> fromString(String value) {
        if (value == null) {
            return null;
        }
        // The brackets are removed only when both are present. A value without brackets is split
        // as it is.
        String items = value.trim();
        if (items.startsWith("[") && items.endsWith("]")) {
            items = items.substring(1, items.length() - 1);
        }
        List<String> list = new ArrayList<>();
        // String.split treats SEPARATOR as a regular expression. Items are trimmed and blank ones
        // dropped, so "[]" or "[ ]" gives an empty list, not a list holding one empty string.
        for (String item : items.split(Utils.SEPARATOR)) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }

    @TypeConverter
    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        // Items are joined without escaping, so an item containing SEPARATOR reads back as several
        // items. An empty list becomes "[]".
        return "[" + TextUtils.join(Utils.SEPARATOR, list) + "]";
    }
}
