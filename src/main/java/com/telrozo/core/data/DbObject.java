/*
 * Lets a model hand over its fields as ContentValues for a database insert or update.
 */
package com.telrozo.core.data;

import android.content.ContentValues;

public interface DbObject {
    ContentValues getContentValues();
}
