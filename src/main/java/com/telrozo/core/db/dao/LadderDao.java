/*
 * Contract for bulk-inserting Ladder rows, deleting all of them, and observing the full list.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;

import com.telrozo.core.data.Ladder;

import java.util.List;

public interface LadderDao {

    void insertLadderItems(List<Ladder> items);


    void deleteAll();

    LiveData<List<Ladder>> loadAllLadderData();

}
