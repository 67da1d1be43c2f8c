/*
 * Keeps a JSON string per team in teamjson and hands it out as LiveData. insert writes one
 * TeamJson inside a transaction with INSERT OR REPLACE, so a row with a clashing key is
 * overwritten. load binds the team id once and returns LiveData that queries on the database's
 * query executor and queries again whenever teamjson changes. An observer of load therefore sees
 * each later insert without calling load again.
 */
package com.telrozo.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrozo.core.data.TeamJson;

import java.util.Set;

/**
 * Room DAO for the teamjson table: one myteam feed JSON per team.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TeamJsonDao_Impl implements TeamJsonDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TeamJson> __insertionAdapterOfTeamJson;

  public TeamJsonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeamJson = new EntityInsertionAdapter<TeamJson>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `teamjson`(`teamId`,`json`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final TeamJson value) {
        // Both columns are strings; a null team id or null json is bound as SQL NULL, as
        // bindString takes no null.
        if (value.getTeamId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTeamId());
        }
        if (value.getJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson());
        }
      }
    };
  }

  @Override
  public void insert(final TeamJson item) {
    // Even for a single row, the insert commits only if it returns; on an exception endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeamJson.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<TeamJson> load(final String id) {
    final String _sql = "SELECT * FROM teamjson WHERE teamId = ?";
    // One bind slot, filled once here, so the returned LiveData always reads the same team. A null
    // id binds NULL, and teamId = NULL matches no row in SQL, so that LiveData only ever posts
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<TeamJson>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected TeamJson compute() {
        // Registered on the first compute only, and weakly, so it doesn't keep this LiveData
        // alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("teamjson") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to teamjson, for any team, reruns this query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final TeamJson _result;
          // Only the first matching row is read; with no row the LiveData posts null, so observers
          // must handle a team with no stored JSON.
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTelrozoCoreDataTeamJson(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement; until then it stays bound to this team id.
        _statement.release();
      }
    }.getLiveData();
  }

  private TeamJson __entityCursorConverter_comTelrozoCoreDataTeamJson(@NonNull final Cursor cursor) {
    // A column the cursor lacks gives -1, and that field keeps the value of a new TeamJson.
    final int _cursorIndexOfTeamId = cursor.getColumnIndex("teamId");
    final int _cursorIndexOfJson = cursor.getColumnIndex("json");
    final TeamJson _item = new TeamJson();
    if (_cursorIndexOfTeamId != -1) {
      _item.setTeamId(cursor.getString(_cursorIndexOfTeamId));
    }
    if (_cursorIndexOfJson != -1) {
      _item.setJson(cursor.getString(_cursorIndexOfJson));
    }
    return _item;
  }
}
