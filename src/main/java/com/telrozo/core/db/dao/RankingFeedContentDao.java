/*
 * Declares storage of one ranking feed content record and an observable read of it.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;

import com.telrozo.core.data.response.RankingResponse;

public interface RankingFeedContentDao {

    void insert(RankingResponse.RankingFeedContent data);

    LiveData<RankingResponse.RankingFeedContent> load();

}
