/*
 * Declares Room access for onestream_team: a replacing bulk insert, an observable list of the
 * teams whose streamAvailable is 1 sorted by fullName, and a single team looked up by comId.
 */
package com.telrozo.core.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrozo.core.data.OneStreamTeam;

import java.util.List;

@Dao
public interface OneStreamTeamDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<OneStreamTeam> teamList);

    @Query("SELECT * FROM onestream_team where streamAvailable = 1 order by fullName")
    LiveData<List<OneStreamTeam>> loadAll();

    /**
     * The argument named teamId is compared with the comId column. When no row matches, the
     * LiveData holds null.
     */
    @Query("SELECT * FROM onestream_team WHERE comId = :teamId")
    LiveData<OneStreamTeam> loadTeam(int teamId);
}
