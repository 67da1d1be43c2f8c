/*
 * Room data access for hub_table_row: insertAll writes a list of HubTableRow in one transaction,
 * deleteAll clears the table, and loadAll observes all rows ordered by id as LiveData that
 * re-queries on every change to the table. The insertion adapter binds the four string fields
 * directly and turns the article and collection-item lists into text with NewsItemConverter and
 * CollectionItemConverter. The cursor converter parses them back with the matching fromString
 * calls.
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

import com.telrozo.core.data.HubTableRow;
import com.telrozo.core.db.CollectionItemConverter;
import com.telrozo.core.db.NewsItemConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HubTableRowDao_Impl implements HubTableRowDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHubTableRow;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HubTableRowDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHubTableRow = new EntityInsertionAdapter<HubTableRow>(__db) {
      @Override
      public String createQuery() {
        // A row whose id is 0 gets NULL bound for id, so it is stored without an explicit id. A
        // row with id 7 is written as 7 and, through OR REPLACE, takes the place of any
        // conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `hub_table_row`(`id`,`type`,`sectionTitle`,`feedType`,`feedIdentifier`,`articles`,`collectionItemList`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HubTableRow value) {
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getSectionTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSectionTitle());
        }
        if (value.getFeedType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFeedType());
        }
        if (value.getFeedIdentifier() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFeedIdentifier());
        }
        final String _tmp;
        // Articles and collection items use two different converters; a null string from either is
        // bound as NULL.
        _tmp = NewsItemConverter.collectionItemsToString(value.getArticles());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CollectionItemConverter.collectionItemsToString(value.getCollectionItemList());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
      }
    };
    // One compiled DELETE is shared between calls; deleteAll borrows it with acquire and must give
    // it back with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM hub_table_row";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<HubTableRow> items) {
    // The whole list is one transaction. With three rows where the third insert throws,
    // setTransactionSuccessful is never reached, and endTransaction rolls back the first two as
    // well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHubTableRow.insert(items);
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
      // Release is in finally so the shared statement is returned even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<HubTableRow>> loadAll() {
    // Rows come back in ascending id order; the query takes zero bind arguments.
    final String _sql = "SELECT * FROM hub_table_row order by id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HubTableRow>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<HubTableRow> compute() {
        // The observer is registered on the first compute only and added weakly, with the
        // _observer field keeping it reachable. Any write to hub_table_row calls invalidate, which
        // runs compute again on the query executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("hub_table_row") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // The list is sized from the cursor's row count, so an empty table produces an empty
          // list rather than null.
          final List<HubTableRow> _result = new ArrayList<HubTableRow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HubTableRow _item;
            _item = __entityCursorConverter_comTelrozoCoreDataHubTableRow(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query object back to Room's pool when this LiveData source is
        // garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  // Builds a HubTableRow from the current cursor row by column name. The id is read with getLong,
  // matching the bindLong on insert, and each list column is parsed by the same converter class
  // that wrote it.
  private HubTableRow __entityCursorConverter_comTelrozoCoreDataHubTableRow(Cursor cursor) {
    final int _columnIndexOfId = cursor.getColumnIndex("id");
    final int _columnIndexOfType = cursor.getColumnIndex("type");
    final int _columnIndexOfSectionTitle = cursor.getColumnIndex("sectionTitle");
    final int _columnIndexOfFeedType = cursor.getColumnIndex("feedType");
    final int _columnIndexOfFeedIdentifier = cursor.getColumnIndex("feedIdentifier");
    final int _columnIndexOfArticles = cursor.getColumnIndex("articles");
    final int _columnIndexOfCollectionItemList = cursor.getColumnIndex("collectionItemList");
    final HubTableRow _entity;
    _entity = new HubTableRow();
    // Only columns present in the cursor are copied; missing ones keep the entity defaults
    if (_columnIndexOfId != -1) {
      _entity.setId(cursor.getLong(_columnIndexOfId));
    }
    if (_columnIndexOfType != -1) {
      _entity.setType(cursor.getString(_columnIndexOfType));
    }
    if (_columnIndexOfSectionTitle != -1) {
      _entity.setSectionTitle(cursor.getString(_columnIndexOfSectionTitle));
    }
    if (_columnIndexOfFeedType != -1) {
      _entity.setFeedType(cursor.getString(_columnIndexOfFeedType));
    }
    if (_columnIndexOfFeedIdentifier != -1) {
      _entity.setFeedIdentifier(cursor.getString(_columnIndexOfFeedIdentifier));
    }
    if (_columnIndexOfArticles != -1) {
      _entity.setArticles(NewsItemConverter.fromString(cursor.getString(_columnIndexOfArticles)));
    }
    if (_columnIndexOfCollectionItemList != -1) {
      _entity.setCollectionItemList(CollectionItemConverter.fromString(cursor.getString(_columnIndexOfCollectionItemList)));
    }
    return _entity;
  }
}
