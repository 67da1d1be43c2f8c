/*
 * Declares Room access for MediaItem rows: a bulk insert that replaces clashing rows, and
 * observable reads of all rows, of rows of one mediaType, and of rows matching a list of ids. A
 * full delete is also declared. Each LiveData read reruns when the MediaItem table changes.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.MediaItem;

import java.util.List;

@Dao
public interface MediaDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMediaItems(List<MediaItem> mediaList);
    @Query("SELECT * FROM MediaItem")
    LiveData<List<MediaItem>> loadAllMedias();
    @Query("SELECT * FROM MediaItem WHERE mediaType = :mediaType")
    LiveData<List<MediaItem>> loadMediaByType(String mediaType);
    @Query("SELECT * FROM MediaItem WHERE id IN (:mediaIdList)")
    LiveData<List<MediaItem>> loadMediaByIds(List<String> mediaIdList);
    @Query("DELETE FROM MediaItem")
    void deleteAll();
}
