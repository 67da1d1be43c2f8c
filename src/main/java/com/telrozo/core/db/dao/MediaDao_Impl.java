/*
 * Room implementation of MediaDao over the medias table. The constructor builds one insertion
 * adapter and one shared DELETE statement against the given database. The write methods run inside
 * transactions. The three loaders return LiveData that re-runs its query on Room's query executor
 * whenever the medias table changes. Every loader turns rows into MediaItem objects through the
 * same cursor converter, which maps columns by name.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrozo.core.data.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the medias table of the collections feed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
  // The database behind every transaction, query and invalidation observer here. All statements
  // are tied to it.
  private final RoomDatabase __db;

  // Writes MediaItems with INSERT OR REPLACE, binding eleven columns in the order named in its
  // SQL.
  private final EntityInsertionAdapter<MediaItem> __insertionAdapterOfMediaItem;

  // A reusable DELETE statement. Every acquire must be paired with a release so the statement can
  // be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MediaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaItem = new EntityInsertionAdapter<MediaItem>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing one on a primary or unique key replaces it instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `medias`(`id`,`title`,`description`,`image`,`datetime`,`type`,`length`,`duration`,`audioUrl`,`brightcoveId`,`newsId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final MediaItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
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
        if (value.getDatetime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDatetime());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        // length has no null branch and is always stored as a number. The cursor converter reads
        // it back with getInt.
        stmt.bindLong(7, value.getLength());
        if (value.getDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDuration());
        }
        if (value.getAudioUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAudioUrl());
        }
        if (value.getBrightcoveId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBrightcoveId());
        }
        if (value.getNewsId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNewsId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM medias";
        return _query;
      }
    };
  }

  @Override
  public void insertMediaItems(final List<MediaItem> mediaList) {
    // The whole list is inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is never reached and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMediaItem.insert(mediaList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even when the delete throws.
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
  public LiveData<List<MediaItem>> loadAllMedias() {
    final String _sql = "SELECT * FROM medias";
    // The pooled query is kept for the life of this LiveData, and every recompute reuses it with
    // the same bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<MediaItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MediaItem> compute() {
        // The table observer is created on the first compute only. Later computes are triggered by
        // its invalidate calls whenever medias changes.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("medias") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds only a weak reference. The _observer field is what keeps the
          // observer alive while this LiveData's computable is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the query executor, not on the caller's thread. The cursor is closed in finally,
        // even if converting a row fails.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getCount sizes the list up front. An empty table gives an empty list, never null.
          final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTelrozoCoreDataMediaItem(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is only released when this object is garbage collected. Nothing else
        // releases it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<MediaItem>> loadMediaByType(final String mediaType) {
    final String _sql = "SELECT * FROM medias WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds SQL NULL. Since type = NULL is never true, the LiveData then always holds
    // an empty list.
    if (mediaType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaType);
    }
    // Uses the same observe-and-recompute scheme as loadAllMedias, and the bound type stays fixed
    // for the life of this LiveData.
    return new ComputableLiveData<List<MediaItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MediaItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("medias") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTelrozoCoreDataMediaItem(_cursor));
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
  public LiveData<List<MediaItem>> loadMediaByIds(final List<String> mediaIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM medias WHERE id IN (");
    // mediaIdList must be non-null, because size() is called on it directly.
    final int _inputSize = mediaIdList.size();
    // Adds one placeholder per id. For example, two ids give SELECT * FROM medias WHERE id IN
    // (?,?), with the ids bound at positions 1 and 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : mediaIdList) {
      // A null id binds NULL, which matches no row. Duplicate ids still return each matching row
      // once, since IN only tests membership.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The list is read only above, so changing it afterwards does not change what this LiveData
    // queries.
    return new ComputableLiveData<List<MediaItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<MediaItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("medias") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_comTelrozoCoreDataMediaItem(_cursor));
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

  // Column indexes are looked up by name for each row. A name missing from the cursor gives -1,
  // and that setter is skipped. SELECT * on medias returns every column, so these queries set all
  // of them.
  private MediaItem __entityCursorConverter_comTelrozoCoreDataMediaItem(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
    final int _cursorIndexOfImage = cursor.getColumnIndex("image");
    final int _cursorIndexOfDatetime = cursor.getColumnIndex("datetime");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfLength = cursor.getColumnIndex("length");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfAudioUrl = cursor.getColumnIndex("audioUrl");
    final int _cursorIndexOfBrightcoveId = cursor.getColumnIndex("brightcoveId");
    final int _cursorIndexOfNewsId = cursor.getColumnIndex("newsId");
    final MediaItem _item = new MediaItem();
    if (_cursorIndexOfId != -1) {
      _item.setId(cursor.getString(_cursorIndexOfId));
    }
    if (_cursorIndexOfTitle != -1) {
      _item.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfDescription != -1) {
      _item.setDescription(cursor.getString(_cursorIndexOfDescription));
    }
    if (_cursorIndexOfImage != -1) {
      _item.setImage(cursor.getString(_cursorIndexOfImage));
    }
    if (_cursorIndexOfDatetime != -1) {
      _item.setDatetime(cursor.getString(_cursorIndexOfDatetime));
    }
    if (_cursorIndexOfType != -1) {
      _item.setType(cursor.getString(_cursorIndexOfType));
    }
    if (_cursorIndexOfLength != -1) {
      // Read with getInt, the counterpart of the bindLong used when the row was inserted.
      _item.setLength(cursor.getInt(_cursorIndexOfLength));
    }
    if (_cursorIndexOfDuration != -1) {
      _item.setDuration(cursor.getString(_cursorIndexOfDuration));
    }
    if (_cursorIndexOfAudioUrl != -1) {
      _item.setAudioUrl(cursor.getString(_cursorIndexOfAudioUrl));
    }
    if (_cursorIndexOfBrightcoveId != -1) {
      _item.setBrightcoveId(cursor.getString(_cursorIndexOfBrightcoveId));
    }
    if (_cursorIndexOfNewsId != -1) {
      _item.setNewsId(cursor.getString(_cursorIndexOfNewsId));
    }
    return _item;
  }
}
