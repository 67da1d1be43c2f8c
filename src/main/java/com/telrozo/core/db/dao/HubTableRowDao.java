/*
 * Contract for bulk-writing, clearing and observing every HubTableRow through LiveData.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;

import com.telrozo.core.data.HubTableRow;

import java.util.List;

public interface HubTableRowDao {

    void insertAll(List<HubTableRow> items);

    void deleteAll();

    LiveData<List<HubTableRow>> loadAll();

}
