/*
 * Contract for writing, clearing and observing a single HubFeaturedMatches entry as LiveData.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;

import com.telrozo.core.data.HubFeaturedMatches;

public interface HubFeaturedMatchesDao {

    void insertItem(HubFeaturedMatches item);

    void delete();

    LiveData<HubFeaturedMatches> load();

}
