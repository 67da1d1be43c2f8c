/*
 * Room data access for hub_featured_matches: insertItem writes one HubFeaturedMatches in a
 * transaction, delete clears the whole table, and load observes the row whose id is 0 as LiveData.
 * Writes go through an insertion adapter that binds each field and turns the matches list into
 * text with StringListConverter; a cursor converter reverses that on read. Because load filters on
 * id = 0 while insertItem binds the item's id unchanged, only an item stored with id 0 ever
 * reaches observers.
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

import com.telrozo.core.data.HubFeaturedMatches;
import com.telrozo.core.db.StringListConverter;

import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HubFeaturedMatchesDao_Impl implements HubFeaturedMatchesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHubFeaturedMatches;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public HubFeaturedMatchesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHubFeaturedMatches = new EntityInsertionAdapter<HubFeaturedMatches>(__db) {
      @Override
      public String createQuery() {
        // The id is bound as given, without nullif, so an id of 0 is stored as 0 and load can find
        // it; OR REPLACE lets a later write take the place of a conflicting row.
        return "INSERT OR REPLACE INTO `hub_featured_matches`(`id`,`title`,`subtitle`,`seriesId`,`sectionTitle`,`matches`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HubFeaturedMatches value) {
        stmt.bindLong(1, value.id);
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubtitle());
        }
        // seriesId has no null branch and is always bound as a number; the cursor converter reads
        // it back with getInt.
        stmt.bindLong(4, value.getSeriesId());
        if (value.getSectionTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSectionTitle());
        }
        final String _tmp;
        _tmp = StringListConverter.listToString(value.getMatches());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    // A single compiled DELETE is shared between calls; delete borrows it with acquire and returns
    // it with release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hub_featured_matches";
        return _query;
      }
    };
  }

  @Override
  public void insertItem(HubFeaturedMatches item) {
    // If the insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHubFeaturedMatches.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release is in finally so the shared statement is handed back even if the delete fails.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<HubFeaturedMatches> load() {
    // Only the row with id 0 is selected, and the query takes zero bind arguments.
    final String _sql = "SELECT * FROM hub_featured_matches WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<HubFeaturedMatches>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected HubFeaturedMatches compute() {
        // The observer is created on the first compute only and is added weakly, so the _observer
        // field keeps it alive. A change to hub_featured_matches calls invalidate, which re-runs
        // compute, so observers see each insert or delete.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("hub_featured_matches") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final HubFeaturedMatches _result;
          // moveToFirst takes the first matching row. When the table holds no id-0 row, for
          // example right after delete, observers receive null rather than an empty entity.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTelrozoCoreDataHubFeaturedMatches(_cursor);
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
        // Returns the query object to Room's pool once this LiveData source is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  // Builds a HubFeaturedMatches from the current cursor row by column name, assigning id directly
  // to the field and parsing matches with StringListConverter.fromString.
  private HubFeaturedMatches __entityCursorConverter_comTelrozoCoreDataHubFeaturedMatches(Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfTitle = cursor.getColumnIndex("title");
    final int _columnIndexOfSubtitle = cursor.getColumnIndex("subtitle");
    final int _columnIndexOfSeriesId = cursor.getColumnIndex("seriesId");
    final int _columnIndexOfSectionTitle = cursor.getColumnIndex("sectionTitle");
    final int _columnIndexOfMatches = cursor.getColumnIndex("matches");
    final HubFeaturedMatches _entity;
    _entity = new HubFeaturedMatches();
    // Only columns present in the cursor are copied; missing ones keep the entity defaults
    if (_columnIndexOfId != -1) {
      _entity.id = cursor.getInt(_columnIndexOfId);
    }
    if (_columnIndexOfTitle != -1) {
      _entity.setTitle(cursor.getString(_columnIndexOfTitle));
    }
    if (_columnIndexOfSubtitle != -1) {
      _entity.setSubtitle(cursor.getString(_columnIndexOfSubtitle));
    }
    if (_columnIndexOfSeriesId != -1) {
      _entity.setSeriesId(cursor.getInt(_columnIndexOfSeriesId));
    }
    if (_columnIndexOfSectionTitle != -1) {
      _entity.setSectionTitle(cursor.getString(_columnIndexOfSectionTitle));
    }
    if (_columnIndexOfMatches != -1) {
      _entity.setMatches(StringListConverter.fromString(cursor.getString(_columnIndexOfMatches)));
    }
    return _entity;
  }
}
