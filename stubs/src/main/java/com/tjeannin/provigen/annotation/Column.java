// Stand-in for ProviGen (not served by any registry): marks a contract constant as a table column;
// the constant's value is the column name, the annotation's value its SQLite type.
package com.tjeannin.provigen.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String value();

    /** The SQLite column types the contracts name. */
    interface Type {
        /**
         * Only two types here; ProviGen's Type also names REAL and BLOB.
         */
        String TEXT = "TEXT";
        String INTEGER = "INTEGER";
    }
}
