// Stand-in for ProviGen (not served by any registry): creates a contract's table, _id as the row id,
// one column per @Column constant, plus the constraints added (e.g. UNIQUE ... ON CONFLICT REPLACE).
package com.tjeannin.provigen.helper;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.Map;

public class TableBuilder {

    private final Contract contract;
    private final StringBuilder constraints = new StringBuilder();

    public TableBuilder(Class<?> contractClass) {
        contract = new Contract(contractClass);
    }

    /** E.g. ("id", "UNIQUE", "REPLACE") adds "UNIQUE (id) ON CONFLICT REPLACE". */
    public TableBuilder addConstraint(String columnName, String constraint, String onConflict) {
        constraints.append(", ").append(constraint).append(" (").append(columnName).append(")")
                .append(" ON CONFLICT ").append(onConflict);
        return this;
    }

    public String createTableStatement() {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(contract.table)
                .append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, String> column : contract.columns.entrySet()) {
            sql.append(", ").append(column.getKey()).append(' ').append(column.getValue());
        }
        return sql.append(constraints).append(')').toString();
    }

    public void createTable(SQLiteDatabase database) {
        database.execSQL(createTableStatement());
    }
}
