/*
 * Stores and reads OneStreamSource rows in onestream_source. insertItems writes a list with one
 * INSERT OR REPLACE adapter inside a transaction. loadAll and loadByIds each return LiveData whose
 * compute reruns a title-sorted SELECT on the query executor whenever onestream_source is
 * invalidated. loadByIds builds its SQL at call time with one placeholder per id. Both reads share
 * one private cursor converter.
 */
package com.telrozo.core.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrozo.core.data.OneStreamSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OneStreamSourceDao_Impl implements OneStreamSourceDao {
  private final RoomDatabase __db;

  // Binds six columns in createQuery order. id, groupId and teamId are primitives bound as longs,
  // and the three text fields are bound as NULL when absent.
  private final EntityInsertionAdapter __insertionAdapterOfOneStreamSource;

  public OneStreamSourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOneStreamSource = new EntityInsertionAdapter<OneStreamSource>(__db) {
      @Override
      public String createQuery() {
        // A source whose key clashes with a stored row replaces that row instead of failing the
        // batch.
        return "INSERT OR REPLACE INTO `onestream_source`(`id`,`title`,`description`,`image`,`groupId`,`teamId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OneStreamSource value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        stmt.bindLong(5, value.getGroupId());
        stmt.bindLong(6, value.getTeamId());
      }
    };
  }

  @Override
  public void insertItems(final List<OneStreamSource> sourceList) {
    // Either every source in the list is written or none is, because a throw before
    // setTransactionSuccessful makes endTransaction roll back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOneStreamSource.insert(sourceList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<OneStreamSource>> loadAll() {
    final String _sql = "SELECT * FROM onestream_source order by title";
    // The SQL has no placeholders, so it takes zero arguments. The query is released only when the
    // LiveData wrapper is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<OneStreamSource>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OneStreamSource> compute() {
        // The observer is created on the first compute and held weakly by the tracker. A write to
        // onestream_source calls invalidate, which reruns compute and posts a new list, still
        // ordered by title.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("onestream_source") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<OneStreamSource> _result = new ArrayList<OneStreamSource>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OneStreamSource _item;
            _item = __entityCursorConverter_comTelrozoCoreDataOneStreamSource(_cursor);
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
  public LiveData<List<OneStreamSource>> loadByIds(final Set<String> ids) {
    // An IN list needs one placeholder per id, so the SQL is built here. For example, the ids {a,
    // b, c} give "WHERE id IN (?,?,?) order by title" with three arguments, while an empty set
    // gives "IN ()", which matches no rows.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM onestream_source WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by title");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids because the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The set is read once here, numbering placeholders from 1 in its iteration order, so later
    // changes to the set do not reach the query. A null element is bound as NULL, which never
    // equals an id in SQL and so matches nothing.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<OneStreamSource>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<OneStreamSource> compute() {
        // This observer works like the one in loadAll. Any change to the table reruns this
        // filtered query with the ids bound at call time.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("onestream_source") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // When none of the ids is stored, the result is an empty list.
          final List<OneStreamSource> _result = new ArrayList<OneStreamSource>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OneStreamSource _item_1;
            _item_1 = __entityCursorConverter_comTelrozoCoreDataOneStreamSource(_cursor);
            _result.add(_item_1);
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

  // Reads the current row by column name. A column missing from the result has index -1 and is
  // skipped, so that field keeps OneStreamSource's default. id, groupId and teamId are read with
  // getInt.
  private OneStreamSource __entityCursorConverter_comTelrozoCoreDataOneStreamSource(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = cursor.getColumnIndex("image");
    final int _cursorIndexOfGroupId = cursor.getColumnIndex("groupId");
    final int _cursorIndexOfTeamId = cursor.getColumnIndex("teamId");
    final OneStreamSource _entity = new OneStreamSource();
    if (_cursorIndexOfId != -1) {
      final int _tmpId;
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      _entity.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfDescription != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
      _entity.setDescription(_tmpDescription);
    }
    if (_cursorIndexOfImage != -1) {
      final String _tmpImage;
      _tmpImage = cursor.getString(_cursorIndexOfImage);
      _entity.setImage(_tmpImage);
    }
    if (_cursorIndexOfGroupId != -1) {
      final int _tmpGroupId;
      _tmpGroupId = cursor.getInt(_cursorIndexOfGroupId);
      _entity.setGroupId(_tmpGroupId);
    }
    if (_cursorIndexOfTeamId != -1) {
      final int _tmpTeamId;
      _tmpTeamId = cursor.getInt(_cursorIndexOfTeamId);
      _entity.setTeamId(_tmpTeamId);
    }
    return _entity;
  }
}
