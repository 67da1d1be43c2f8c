/*
 * Room data access for the featured_series table: insert writes a list of FeaturedSeries in one
 * transaction, deleteAll empties the table, and loadAll exposes every row as LiveData that
 * re-queries whenever the table changes. Rows are written through an insertion adapter that binds
 * each field, turning the two string-list fields into text with StringListConverter. They are read
 * back by a cursor converter that reverses that mapping. All operations share the RoomDatabase
 * passed to the constructor.
 */
package com.telrozo.core.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrozo.core.data.FeaturedSeries;
import com.telrozo.core.db.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FeaturedSeriesDao_Impl implements FeaturedSeriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeaturedSeries;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FeaturedSeriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeaturedSeries = new EntityInsertionAdapter<FeaturedSeries>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so the row is stored without an explicit id
        // instead of with id 0. OR REPLACE makes a row that conflicts on a key be replaced rather
        // than failing the insert.
        return "INSERT OR REPLACE INTO `featured_series`(`id`,`sectionTitle`,`featuredSeries`,`regularSeries`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeaturedSeries value) {
        stmt.bindLong(1, value.getId());
        if (value.getSectionTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSectionTitle());
        }
        final String _tmp;
        // A null string from the converter is bound as NULL instead of being passed to bindString;
        // the same pattern is used for regularSeries below.
        _tmp = StringListConverter.listToString(value.getFeaturedSeries());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = StringListConverter.listToString(value.getRegularSeries());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    // One compiled DELETE statement is shared across calls; deleteAll borrows it with acquire and
    // has to give it back with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM featured_series";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<FeaturedSeries> items) {
    // All items go in inside one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back, so either the whole list is written or none of it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeaturedSeries.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally so the shared statement is returned even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FeaturedSeries>> loadAll() {
    final String _sql = "SELECT * FROM featured_series";
    // The query takes zero bind arguments; this object lives as long as the returned LiveData and
    // is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<FeaturedSeries>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<FeaturedSeries> compute() {
        // The observer is registered on the first compute only, and it is added weakly, so the
        // _observer field is what keeps it reachable while this ComputableLiveData exists. Any
        // change to featured_series calls invalidate, which makes compute run again on the query
        // executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("featured_series") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<FeaturedSeries> _result = new ArrayList<FeaturedSeries>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FeaturedSeries _item;
            _item = __entityCursorConverter_comTelrozoCoreDataFeaturedSeries(_cursor);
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

  // Maps the cursor's current row to a new FeaturedSeries, looking columns up by name so the
  // column order of SELECT * does not matter; list columns are parsed with
  // StringListConverter.fromString.
  private FeaturedSeries __entityCursorConverter_comTelrozoCoreDataFeaturedSeries(Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfSectionTitle = cursor.getColumnIndex("sectionTitle");
    final int _columnIndexOfFeaturedSeries = cursor.getColumnIndex("featuredSeries");
    final int _columnIndexOfRegularSeries = cursor.getColumnIndex("regularSeries");
    final FeaturedSeries _entity;
    _entity = new FeaturedSeries();
    // Only columns present in the cursor are copied; missing ones keep the entity defaults
    if (_columnIndexOfId != -1) {
      _entity.setId(cursor.getInt(_columnIndexOfId));
    }
    if (_columnIndexOfSectionTitle != -1) {
      _entity.setSectionTitle(cursor.getString(_columnIndexOfSectionTitle));
    }
    if (_columnIndexOfFeaturedSeries != -1) {
      _entity.setFeaturedSeries(StringListConverter.fromString(cursor.getString(_columnIndexOfFeaturedSeries)));
    }
    if (_columnIndexOfRegularSeries != -1) {
      _entity.setRegularSeries(StringListConverter.fromString(cursor.getString(_columnIndexOfRegularSeries)));
    }
    return _entity;
  }
}
