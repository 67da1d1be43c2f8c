/*
 * Stores and reads onestream_group rows through Room, with both halves sharing the one
 * RoomDatabase passed to the constructor. insertItems writes a whole list inside one transaction
 * through the insertion adapter. loadAll returns LiveData that runs the select on the database's
 * query executor and runs it again each time the table is invalidated, so observers get a fresh
 * list after every insert.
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

import com.telrozo.core.data.OneStreamGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the onestream_group table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OneStreamGroupDao_Impl implements OneStreamGroupDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused by every insertItems call; its SQL comes from createQuery.
  private final EntityInsertionAdapter<OneStreamGroup> __insertionAdapterOfOneStreamGroup;

  public OneStreamGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOneStreamGroup = new EntityInsertionAdapter<OneStreamGroup>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row whose key clashes with a stored one replaces it instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `onestream_group`(`title`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final OneStreamGroup value) {
        // bindString takes no null, so a null title is bound as SQL NULL; id is bound as a long in
        // slot 2.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        stmt.bindLong(2, value.getId());
      }
    };
  }

  @Override
  public void insertItems(final List<OneStreamGroup> groupList) {
    // One transaction for the whole list: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls every row back, so the table never keeps half a list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOneStreamGroup.insert(groupList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<OneStreamGroup>> loadAll() {
    final String _sql = "SELECT * FROM onestream_group";
    // No bind arguments; this pooled statement is held by the LiveData until its finalize releases
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<OneStreamGroup>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OneStreamGroup> compute() {
        // The observer is created and registered on the first compute only; as a weak observer it
        // doesn't keep this LiveData alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("onestream_group") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write to onestream_group marks the data stale, so the next compute reruns the
              // select and posts the new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<OneStreamGroup> _result = new ArrayList<OneStreamGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTelrozoCoreDataOneStreamGroup(_cursor));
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

  private OneStreamGroup __entityCursorConverter_comTelrozoCoreDataOneStreamGroup(@NonNull final Cursor cursor) {
    // getColumnIndex gives -1 for a column the cursor lacks; that field then keeps the value of a
    // new OneStreamGroup.
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final OneStreamGroup _item = new OneStreamGroup();
    if (_cursorIndexOfTitle != -1) {
      _item.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfId != -1) {
      _item.setId(cursor.getInt(_cursorIndexOfId));
    }
    return _item;
  }
}
