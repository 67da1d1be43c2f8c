/*
 * Stores and reads NewsSection rows in news_sections. insertItems writes a list through one INSERT
 * OR REPLACE adapter in a transaction, and deleteAll removes the rows of one tabType through a
 * reused statement. loadAllByType returns LiveData that reruns its tab-filtered SELECT on the
 * query executor whenever news_sections is invalidated. One private cursor converter turns each
 * row into a NewsSection.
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

import com.telrozo.core.data.NewsSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsSectionDao_Impl implements NewsSectionDao {
  private final RoomDatabase __db;

  // Binds five columns in the order written in createQuery. id and tabType are primitives bound as
  // longs, and the three text fields are bound as NULL when absent.
  private final EntityInsertionAdapter __insertionAdapterOfNewsSection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NewsSectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsSection = new EntityInsertionAdapter<NewsSection>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL before it reaches the table, so a section still
        // holding 0 leaves its key to the column's own rules. Any other id is written as given and
        // replaces a stored row with the same key.
        return "INSERT OR REPLACE INTO `news_sections`(`id`,`title`,`subtitle`,`tabType`,`displayItemsJson`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsSection value) {
        // getId is read as a primitive, so it needs no null check. The value 0 is the one the SQL
        // above treats as absent.
        stmt.bindLong(1, value.getId());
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
        stmt.bindLong(4, value.getTabType());
        if (value.getDisplayItemsJson() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDisplayItemsJson());
        }
      }
    };
    // This statement is compiled once with one placeholder for tabType and reused by every
    // deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_sections WHERE tabType = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(final List<NewsSection> sectionList) {
    // The whole list is written in one transaction. A failure on any section skips
    // setTransactionSuccessful, so endTransaction rolls back the sections written before it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsSection.insert(sectionList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final int tabType) {
    // The shared statement gets the new tabType bound on every call, replacing the previous
    // caller's value. The release in finally returns it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, tabType);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NewsSection>> loadAllByType(final int type) {
    final String _sql = "SELECT * FROM news_sections WHERE tabType = ?";
    // The tab filter is bound once here, so this LiveData always rereads the same tab. To watch
    // another tab, call loadAllByType again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    return new ComputableLiveData<List<NewsSection>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsSection> compute() {
        // The observer is made lazily and held weakly, and it watches the whole table. A write to
        // news_sections for any tabType triggers a new compute. For example, deleting the rows of
        // tab 3 also reruns a query for tab 1.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news_sections") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // When no row matches the tab, the result is an empty list.
          final List<NewsSection> _result = new ArrayList<NewsSection>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NewsSection _item;
            _item = __entityCursorConverter_comTelrozoCoreDataNewsSection(_cursor);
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

  // Converts the cursor's current row by column name. A column absent from the result has index
  // -1, and its setter is skipped, so that field keeps NewsSection's default.
  private NewsSection __entityCursorConverter_comTelrozoCoreDataNewsSection(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfSubtitle = cursor.getColumnIndex("subtitle");
    final int _cursorIndexOfTabType = cursor.getColumnIndex("tabType");
    final int _cursorIndexOfDisplayItemsJson = cursor.getColumnIndex("displayItemsJson");
    final NewsSection _entity = new NewsSection();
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
    if (_cursorIndexOfSubtitle != -1) {
      final String _tmpSubtitle;
      _tmpSubtitle = cursor.getString(_cursorIndexOfSubtitle);
      _entity.setSubtitle(_tmpSubtitle);
    }
    if (_cursorIndexOfTabType != -1) {
      final int _tmpTabType;
      _tmpTabType = cursor.getInt(_cursorIndexOfTabType);
      _entity.setTabType(_tmpTabType);
    }
    if (_cursorIndexOfDisplayItemsJson != -1) {
      final String _tmpDisplayItemsJson;
      _tmpDisplayItemsJson = cursor.getString(_cursorIndexOfDisplayItemsJson);
      _entity.setDisplayItemsJson(_tmpDisplayItemsJson);
    }
    return _entity;
  }
}
