// Stand-in for ProviGen (not served by any registry): on a database upgrade, adds the columns a
// contract declares that its existing table lacks. A table that does not exist yet is left alone.
package com.tjeannin.provigen.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class TableUpdater {

    private TableUpdater() {
    }

    public static void addMissingColumns(SQLiteDatabase database, Class<?> contractClass) {
        Contract contract = new Contract(contractClass);
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + contract.table + ")", null)) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        }
        if (existing.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> column : contract.columns.entrySet()) {
            if (!existing.contains(column.getKey())) {
                database.execSQL("ALTER TABLE " + contract.table + " ADD COLUMN " + column.getKey() + " " + column.getValue());
            }
        }
    }
}
