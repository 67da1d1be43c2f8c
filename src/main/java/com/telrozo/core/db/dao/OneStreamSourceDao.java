/*
 * Declares Room access for onestream_source: a replacing bulk insert, and two observable reads
 * sorted by title. One read covers all rows and the other only a set of ids.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.OneStreamSource;

import java.util.List;
import java.util.Set;

@Dao
public interface OneStreamSourceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<OneStreamSource> sourceList);
    @Query("SELECT * FROM onestream_source order by title")
    LiveData<List<OneStreamSource>> loadAll();
    @Query("SELECT * FROM onestream_source WHERE id IN (:ids) order by title")
    LiveData<List<OneStreamSource>> loadByIds(Set<String> ids);
}
