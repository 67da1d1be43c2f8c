/*
 * Room access to the featured_series table: all rows as LiveData, a bulk insert that replaces rows
 * sharing a key, and a delete that removes every row.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.FeaturedSeries;

import java.util.List;

@Dao
public interface FeaturedSeriesDao {

    @Query("select * from featured_series")
    LiveData<List<FeaturedSeries>> loadAll();


    /**
     * An incoming series whose primary key already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<FeaturedSeries> series);

    @Query("delete from featured_series")
    void deleteAll();
}
