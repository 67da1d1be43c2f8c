/*
 * Declares an insert and an id-keyed observable load of TeamJson records.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;

import com.telrozo.core.data.TeamJson;

public interface TeamJsonDao {
    void insert(TeamJson item);

    LiveData<TeamJson> load(String id);
}
