/*
 * Stores and reads Ladder rows in the ladder table of a Room database. insertLadderItems writes a
 * whole list through one INSERT OR REPLACE adapter inside a transaction. deleteAll clears the
 * table with a reused statement. loadAllLadderData returns LiveData that reruns its SELECT on the
 * query executor whenever the ladder table is invalidated. The four list fields are written as
 * strings through the Ladder*Converter classes and parsed back through the same classes on read,
 * while the other six columns are plain strings. One private cursor converter turns each row into
 * a Ladder.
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

import com.telrozo.core.data.Ladder;
import com.telrozo.core.db.converter.LadderLegendConverter;
import com.telrozo.core.db.converter.LadderRowConverter;
import com.telrozo.core.db.converter.LadderSortConverter;
import com.telrozo.core.db.converter.LadderTabConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LadderDao_Impl implements LadderDao {
  // Every statement here runs against this database, which also supplies the transactions, the
  // query executor and the invalidation tracker used by the LiveData read.
  private final RoomDatabase __db;

  // Holds the compiled insert for Ladder. bind fills the ten placeholders in the column order
  // written in createQuery, so a change to that column list must be matched in bind.
  private final EntityInsertionAdapter __insertionAdapterOfLadder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LadderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLadder = new EntityInsertionAdapter<Ladder>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key clashes with a stored row replace it instead of failing
        // the batch. The entity decides which column is the key.
        return "INSERT OR REPLACE INTO `ladder`(`competitionId`,`title`,`tabsJson`,`rowJson`,`legendJson`,`sortJson`,`tabList`,`rowList`,`legendList`,`sortList`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ladder value) {
        // Each nullable getter is checked first so that a null field is stored as SQL NULL through
        // bindNull.
        if (value.getCompetitionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCompetitionId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getTabsJson() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTabsJson());
        }
        if (value.getRowJson() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRowJson());
        }
        if (value.getLegendJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLegendJson());
        }
        if (value.getSortJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSortJson());
        }
        // Columns 7 to 10 hold lists as strings. The converter's result decides between bindNull
        // and bindString, so a converter that returns null stores NULL for that list.
        final String _tmp;
        _tmp = LadderTabConverter.collectionItemsToString(value.getTabList());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = LadderRowConverter.collectionItemsToString(value.getRowList());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = LadderLegendConverter.collectionItemsToString(value.getLegendList());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = LadderSortConverter.collectionItemsToString(value.getSortList());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
      }
    };
    // This statement is compiled once and lent out by acquire and release on each deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ladder";
        return _query;
      }
    };
  }

  @Override
  public void insertLadderItems(final List<Ladder> item) {
    // The whole list goes in as one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row inserted before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLadder.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. This returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Ladder>> loadAllLadderData() {
    final String _sql = "SELECT * FROM ladder";
    // The SQL has no placeholders, so the query takes zero arguments. It lives as long as the
    // LiveData and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Ladder>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Ladder> compute() {
        // The observer is made on the first compute and registered weakly, so the tracker does not
        // keep this LiveData alive. Any write to ladder calls invalidate, which schedules compute
        // again with the same observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ladder") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getCount presizes the list. An empty table yields an empty list, never null.
          final List<Ladder> _result = new ArrayList<Ladder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Ladder _item;
            _item = __entityCursorConverter_comTelrozoCoreDataLadder(_cursor);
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

  // Maps the cursor's current row to a new Ladder by looking up each column by name. A column
  // missing from the result has index -1, and its setter is skipped, so that field keeps the value
  // the Ladder constructor gave it. For example, a result without sortJson leaves sortJson unset.
  private Ladder __entityCursorConverter_comTelrozoCoreDataLadder(Cursor cursor) {
    final int _cursorIndexOfCompetitionId = cursor.getColumnIndex("competitionId");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfTabsJson = cursor.getColumnIndex("tabsJson");
    final int _cursorIndexOfRowJson = cursor.getColumnIndex("rowJson");
    final int _cursorIndexOfLegendJson = cursor.getColumnIndex("legendJson");
    final int _cursorIndexOfSortJson = cursor.getColumnIndex("sortJson");
    final int _cursorIndexOfTabList = cursor.getColumnIndex("tabList");
    final int _cursorIndexOfRowList = cursor.getColumnIndex("rowList");
    final int _cursorIndexOfLegendList = cursor.getColumnIndex("legendList");
    final int _cursorIndexOfSortList = cursor.getColumnIndex("sortList");
    final Ladder _entity = new Ladder();
    if (_cursorIndexOfCompetitionId != -1) {
      final String _tmpCompetitionId;
      _tmpCompetitionId = cursor.getString(_cursorIndexOfCompetitionId);
      _entity.setCompetitionId(_tmpCompetitionId);
    }
    if (_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorIndexOfTitle);
      _entity.setTitle(_tmpTitle);
    }
    if (_cursorIndexOfTabsJson != -1) {
      final String _tmpTabsJson;
      _tmpTabsJson = cursor.getString(_cursorIndexOfTabsJson);
      _entity.setTabsJson(_tmpTabsJson);
    }
    if (_cursorIndexOfRowJson != -1) {
      final String _tmpRowJson;
      _tmpRowJson = cursor.getString(_cursorIndexOfRowJson);
      _entity.setRowJson(_tmpRowJson);
    }
    if (_cursorIndexOfLegendJson != -1) {
      final String _tmpLegendJson;
      _tmpLegendJson = cursor.getString(_cursorIndexOfLegendJson);
      _entity.setLegendJson(_tmpLegendJson);
    }
    if (_cursorIndexOfSortJson != -1) {
      final String _tmpSortJson;
      _tmpSortJson = cursor.getString(_cursorIndexOfSortJson);
      _entity.setSortJson(_tmpSortJson);
    }
    // The list columns go back through fromString of the same converters used in bind. A list
    // therefore survives a round trip only as far as collectionItemsToString and fromString mirror
    // each other. A NULL column hands null to fromString.
    if (_cursorIndexOfTabList != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfTabList);
      _entity.setTabList(LadderTabConverter.fromString(_tmp));
    }
    if (_cursorIndexOfRowList != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfRowList);
      _entity.setRowList(LadderRowConverter.fromString(_tmp_1));
    }
    if (_cursorIndexOfLegendList != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfLegendList);
      _entity.setLegendList(LadderLegendConverter.fromString(_tmp_2));
    }
    if (_cursorIndexOfSortList != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_cursorIndexOfSortList);
      _entity.setSortList(LadderSortConverter.fromString(_tmp_3));
    }
    return _entity;
  }
}
