// Stand-in for ProviGen (not served by any registry): reads a contract class (an interface of
// @Column constants and one @ContentUri) into its table name and columns.
package com.tjeannin.provigen.helper;

import android.net.Uri;

import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Contract {

    final String table;
    /** Column name to SQLite type, in declaration order, without _id. */
    final Map<String, String> columns = new LinkedHashMap<>();

    public Contract(Class<?> contractClass) {
        Uri uri = null;
        try {
            for (Field field : contractClass.getFields()) {
                if (field.isAnnotationPresent(ContentUri.class)) {
                    uri = (Uri) field.get(null);
                } else if (field.isAnnotationPresent(Column.class)) {
                    columns.put((String) field.get(null), field.getAnnotation(Column.class).value());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(contractClass.getName(), e);
        }
        if (uri == null) {
            throw new IllegalArgumentException(contractClass.getName() + " has no @ContentUri");
        }
        table = uri.getLastPathSegment();
    }

    public String getTable() {
        return table;
    }
}
