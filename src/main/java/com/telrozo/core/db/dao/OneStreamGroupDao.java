/*
 * Declares Room access for onestream_source_group: a bulk insert that replaces rows with clashing
 * keys, and an observable read of every row with no ORDER BY.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.OneStreamGroup;

import java.util.List;

@Dao
public interface OneStreamGroupDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<OneStreamGroup> groupList);

    @Query("SELECT * FROM onestream_source_group")
    LiveData<List<OneStreamGroup>> loadAll();
}
