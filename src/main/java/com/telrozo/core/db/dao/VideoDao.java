/*
 * Declares deletion, batch insert, a full read and a read by id list for NewsItem records, with
 * reads returned as LiveData.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;

import com.telrozo.core.data.NewsItem;

import java.util.List;

public interface VideoDao {
    void deleteAll();

    void insertItems(List<NewsItem> items);

    LiveData<List<NewsItem>> loadAll();

    LiveData<List<NewsItem>> loadByIds(List<String> ids);
}
