/*
 * Room data access for the collections table. Reads return LiveData that Room refreshes when the
 * table changes, inserts overwrite rows by key, and deleteAll empties the table.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.CollectionItem;

import java.util.List;

@Dao
public interface CollectionDao {

    @Query("SELECT * FROM collections")
    LiveData<List<CollectionItem>> loadAllCollections();

    /**
     * Room binds each element of ids as its own parameter; ids with no stored row are simply
     * missing from the result.
     */
    @Query("SELECT * FROM collections WHERE id IN (:ids)")
    LiveData<List<CollectionItem>> loadCollectionByIds(List<String> ids);

    /**
     * A row whose primary key already exists is replaced instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCollectionItems(List<CollectionItem> collectionItems);

    @Query("DELETE FROM collections")
    void deleteAll();
}
