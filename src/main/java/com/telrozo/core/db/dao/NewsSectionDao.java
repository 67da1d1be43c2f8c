/*
 * Declares Room access for news_sections, where each section belongs to an integer tabType. It
 * offers a replacing bulk insert, a delete for one tab and an observable read for one tab.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.NewsSection;

import java.util.List;

@Dao
public interface NewsSectionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<NewsSection> sectionList);

    @Query("DELETE FROM news_sections WHERE tabType = :tabType")
    void deleteAll(int tabType);

    @Query("SELECT * FROM news_sections WHERE tabType = :type")
    LiveData<List<NewsSection>> loadAllByType(int type);

}
