/*
 * Room access to the featured table: a LiveData query over all rows, a bulk insert that overwrites
 * rows by key, and a delete that clears the table.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.FeaturedItem;

import java.util.List;

@Dao
public interface FeaturedDao {

    @Query("SELECT * FROM featured")
    LiveData<List<FeaturedItem>> loadAllFeatured();


    /**
     * Rows with an existing primary key are overwritten rather than raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFeaturedItems(List<FeaturedItem> collectionItems);

    @Query("DELETE FROM featured")
    void deleteAll();
}
