/*
 * Declares Room access for NewsItem rows, mostly grouped by the integer tabType column. It covers
 * single and bulk inserts, observable lookups by id, feed, tab and team, deletes scoped to a tab
 * or a feed, and an update of tabTitle. Reads return LiveData, so callers observe results that
 * refresh rather than receive them once.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.NewsItem;

import java.util.List;
import java.util.Set;

@Dao
public interface NewsDao {


    /**
     * No conflict strategy is given, so Room's default ABORT applies. Inserting an item whose key
     * already exists throws, unlike insertItems, which replaces it.
     */
    @Insert
    void insertItem(NewsItem newsItem);


    @Query("SELECT * FROM NewsItem WHERE id = :id")
    LiveData<NewsItem> loadById(final String id);

    /**
     * @return items in no particular order
     */
    @Query("SELECT * FROM NewsItem WHERE id IN(:ids)")
    LiveData<List<NewsItem>> loadByIds(final List<String> ids);

    /**
     * @return items in no particular order
     */
    @Query("SELECT * FROM NewsItem WHERE feedId IN(:ids) AND tabType IN(:tabType)")
    LiveData<List<NewsItem>> loadByFeedId(final String ids, final int tabType);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<NewsItem> newsList);

    /**
     * Rows are returned newest first by publishDate and capped at limit. For example, a limit of
     * 20 returns at most the 20 latest items of that tab.
     */
    @Query("SELECT * FROM NewsItem " +
            "WHERE tabType IN (:tabType) " +
            "ORDER BY publishDate DESC " +
            "LIMIT :limit")
    LiveData<List<NewsItem>> loadNews(final int tabType, final int limit);

    /**
     * The tabType is fixed in the SQL, and no limit applies, so every matching row is returned
     * newest first.
     */
    @Query("SELECT * FROM NewsItem " +
            "WHERE tabType = 8 " +
            "ORDER BY publishDate DESC")
    LiveData<List<NewsItem>> loadVideos();

    /**
     * Every returned row sorts as 0, so in practice
     * the result is not returned in the order of the input list.
     */
    @Query("SELECT * FROM NewsItem " +
            "WHERE id IN (:tabMediaId) " +
            "ORDER BY CASE \n" +
            "WHEN id IN (:tabMediaId) THEN 0 END ")
    LiveData<List<NewsItem>> loadVideoByIds(final List<String> tabMediaId);

    /**
     * Within tabType 1, the team is found by the row's own id column.
     */
    @Query("SELECT * FROM NewsItem " +
            "WHERE tabType = 1 AND id = :teamId " +
            "LIMIT :limit")
    LiveData<List<NewsItem>> loadTeams(final String teamId, final int limit);

    /**
     * Within tabType 2, rows are matched on their teamId column and capped at limit.
     */
    @Query("SELECT * FROM NewsItem " +
            "WHERE tabType = 2 AND teamId = :teamId " +
            "LIMIT :limit")
    LiveData<List<NewsItem>> loadPlayers(final String teamId, final int limit);

    /**
     * Sets tabTitle on every row of the given tabType and returns how many rows changed.
     */
    @Query("UPDATE NewsItem SET tabTitle=:name WHERE tabType = :tabType")
    int update(final String name, final String tabType, final String id);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertHubItems(final List<NewsItem> newsItems);
    /**
     * Only rows of one tabType are removed, and rows of other tabs stay.
     */
    @Query("DELETE FROM NewsItem WHERE tabType = :tabType")
    public void deleteAllByTabType(final int tabType);
    /**
     * Each element of the set becomes one placeholder, and rows from any listed feed are removed.
     */
    @Query("DELETE FROM NewsItem WHERE feedId IN (:feedIds)")
    public void deleteAllByFeedId(final Set<String> feedIds);

    @Query("SELECT * FROM news WHERE tabType = :tabType ORDER BY dateTime DESC")
    LiveData<List<NewsItem>> loadAllByTabType(final int tabType);

}
