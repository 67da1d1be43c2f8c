/*
 * Persists team rows in the onestream_team table through a Room database and reads them back as
 * LiveData. The constructor builds one insertion adapter that binds the id and the source id list,
 * which StringListConverter flattens to a string, and insertItems runs that adapter inside a
 * transaction. loadAll and loadTeam each wrap a query in ComputableLiveData. On its first compute,
 * that wrapper registers a weak invalidation observer on onestream_team, so any later write to the
 * table reruns the query on the database's query executor. Both reads rebuild entities through the
 * private cursor converter, which reverses the string conversion.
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

import com.telrozo.core.data.OneStreamTeam;
import com.telrozo.core.db.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OneStreamTeamDao_Impl implements OneStreamTeamDao {
  private final RoomDatabase __db;

  // Reused for every insertItems call; it compiles the statement from createQuery and calls bind
  // once per entity.
  private final EntityInsertionAdapter __insertionAdapterOfOneStreamTeam;

  public OneStreamTeamDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOneStreamTeam = new EntityInsertionAdapter<OneStreamTeam>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a team whose id already exists overwrite the stored row instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `onestream_team`(`id`,`sourceIdList`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OneStreamTeam value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = StringListConverter.listToString(value.getSourceIdList());
        // A null string from the converter is bound as SQL NULL, because bindString does not take
        // null.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insertItems(List<OneStreamTeam> items) {
    // One transaction covers the whole list: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOneStreamTeam.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<OneStreamTeam>> loadAll() {
    final String _sql = "SELECT * FROM onestream_team";
    // The statement has no arguments and is held for the LiveData's lifetime; it goes back to
    // Room's pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<OneStreamTeam>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OneStreamTeam> compute() {
        // The observer is created once, on the first compute. The anonymous class keeps the strong
        // reference that stops the weakly registered observer from being collected while this
        // LiveData lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("onestream_team") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // An empty table yields an empty list, never null.
          final List<OneStreamTeam> _result = new ArrayList<OneStreamTeam>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OneStreamTeam _item;
            _item = __entityCursorConverter_comTelrozoCoreDataOneStreamTeam(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<OneStreamTeam> loadTeam(int id) {
    final String _sql = "SELECT * FROM onestream_team where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<OneStreamTeam>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected OneStreamTeam compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("onestream_team") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final OneStreamTeam _result;
          // Only the first matching row is read; when no row has the id, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTelrozoCoreDataOneStreamTeam(_cursor);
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
        _statement.release();
      }
    }.getLiveData();
  }

  private OneStreamTeam __entityCursorConverter_comTelrozoCoreDataOneStreamTeam(
      Cursor cursor) {
    // getColumnIndex gives -1 when the result lacks a column, and that field then keeps the value
    // the no-argument constructor left.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfSourceIdList = cursor.getColumnIndex("sourceIdList");
    final OneStreamTeam _entity = new OneStreamTeam();
    final int _tmpId;
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    final List<String> _tmpSourceIdList;
    if (_cursorIndexOfSourceIdList != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfSourceIdList);
      _tmpSourceIdList = StringListConverter.fromString(_tmp);
      _entity.setSourceIdList(_tmpSourceIdList);
    }
    return _entity;
  }
}
