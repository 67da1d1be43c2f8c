/*
 * Stores ranking feed content in the ranking_feed_content table through Room and exposes it as
 * LiveData. insert binds the id plus three list fields, each flattened to a string: player and
 * team stats by StatItemConverter, sections by RankingSectionConverter. load watches the table
 * with a weak invalidation observer registered on its first compute and reruns its query on the
 * query executor after each write. The cursor converter reverses the three string conversions with
 * the matching fromString methods.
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

import com.telrozo.core.data.response.RankingResponse;
import com.telrozo.core.db.RankingSectionConverter;
import com.telrozo.core.db.StatItemConverter;

import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RankingFeedContentDao_Impl implements RankingFeedContentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfRankingFeedContent;

  public RankingFeedContentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRankingFeedContent = new EntityInsertionAdapter<RankingResponse.RankingFeedContent>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any existing row with the same id, so repeated inserts of id 1
        // keep a single stored row.
        return "INSERT OR REPLACE INTO `ranking_feed_content`(`id`,`playerStats`,`teamStats`,`sections`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RankingResponse.RankingFeedContent value) {
        // Parameters follow column order: 1 is id, 2 is playerStats, 3 is teamStats and 4 is
        // sections; a null converter result becomes SQL NULL.
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = StatItemConverter.collectionItemsToString(value.getPlayerStats());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = StatItemConverter.collectionItemsToString(value.getTeamStats());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = RankingSectionConverter.collectionItemsToString(value.getSections());
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_2);
        }
      }
    };
  }

  @Override
  public void insert(RankingResponse.RankingFeedContent data) {
    // The single insert runs in its own transaction, which endTransaction rolls back if the
    // adapter throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRankingFeedContent.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<RankingResponse.RankingFeedContent> load() {
    // The id is fixed at 1 in the SQL, so load only ever sees the row with id 1, whatever ids
    // insert has written.
    final String _sql = "SELECT * FROM ranking_feed_content where id =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<RankingResponse.RankingFeedContent>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected RankingResponse.RankingFeedContent compute() {
        // Registered once; each later write to ranking_feed_content calls invalidate, which
        // schedules compute again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ranking_feed_content") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final RankingResponse.RankingFeedContent _result;
          // When no row with id 1 exists, for example before the first insert, the LiveData emits
          // null.
          if(_cursor.moveToFirst()) {
            _result = __entityCursorConverter_comTelrozoCoreDataResponseRankingResponseRankingFeedContent(_cursor);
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
        // Returns the pooled query statement once this object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  private RankingResponse.RankingFeedContent __entityCursorConverter_comTelrozoCoreDataResponseRankingResponseRankingFeedContent(
      Cursor cursor) {
    // Missing columns give -1, and their setters are skipped, leaving those fields as the
    // no-argument constructor sets them.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfPlayerStats = cursor.getColumnIndex("playerStats");
    final int _cursorIndexOfTeamStats = cursor.getColumnIndex("teamStats");
    final int _cursorIndexOfSections = cursor.getColumnIndex("sections");
    final RankingResponse.RankingFeedContent _entity = new RankingResponse.RankingFeedContent();
    final int _tmpId;
    if (_cursorIndexOfId != -1) {
      _tmpId = cursor.getInt(_cursorIndexOfId);
      _entity.setId(_tmpId);
    }
    if (_cursorIndexOfPlayerStats != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfPlayerStats);
      // A NULL column reaches fromString as null; what it returns then is up to the converter.
      _entity.setPlayerStats(StatItemConverter.fromString(_tmp));
    }
    if (_cursorIndexOfTeamStats != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_cursorIndexOfTeamStats);
      _entity.setTeamStats(StatItemConverter.fromString(_tmp_1));
    }
    if (_cursorIndexOfSections != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_cursorIndexOfSections);
      _entity.setSections(RankingSectionConverter.fromString(_tmp_2));
    }
    return _entity;
  }
}
