/*
 * Stores and loads NewsItem objects in the single `news` table through Room's database classes.
 * Each item is flattened into 65 columns: the nested Sharing, Media, OddsMatchSlip (with its
 * OddsUrl) and Author objects become prefixed columns, and the teams, poll option and banner lists
 * become strings through converter classes. Every write runs inside a transaction on the shared
 * RoomDatabase. Each read returns LiveData whose query runs on the database's query executor and
 * runs again whenever the invalidation tracker reports a change to `news`. All row decoding goes
 * through cursorToNewsItem, so the bind methods, the SQL column lists and that method must be
 * changed together.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.OddsMatchSlip;
import com.telrozo.core.db.BannerConverter;
import com.telrozo.core.db.PollOptionConverter;
import com.telrozo.core.db.StringListConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements NewsDao over the RoomDatabase passed to the constructor. It keeps two prepared insert
 * adapters and two reusable statements for its fixed writes, and builds a fresh query object for
 * each read call.
 */
public final class NewsDao_Impl implements NewsDao {
  /**
   * Shared database handle: every insert, update, delete and query goes through it, and its
   * beginTransaction, setTransactionSuccessful and endTransaction calls bracket every write
   * method.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertItems and insertItem. Its INSERT OR IGNORE makes SQLite skip an item whose row
   * would break a constraint such as a duplicate key, so an existing stored row keeps its old
   * values instead of being overwritten.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNewsItem;

  /**
   * Used only by insertHubItems. INSERT OR REPLACE deletes any row that conflicts with the new one
   * and then inserts it, so the newest copy of an item wins.
   */
  private final EntityInsertionAdapter __replaceAdapterOfNewsItem;

  /**
   * Reusable statement for update; each call acquires it, binds its three arguments and releases
   * it again.
   */
  private final SharedSQLiteStatement __updateStatement;


  /**
   * Reusable statement for deleteAllByTabType, handled the same acquire, bind and release way as
   * the update statement.
   */
  private final SharedSQLiteStatement __deleteAllByTabTypeStatement;
  
  /**
   * Only wires the helper objects to the database. Each adapter or statement calls its createQuery
   * when it compiles its SQL, so no SQL is compiled here.
   */
  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL text and a bind method that maps one NewsItem onto
    // the 65 placeholders.
    this.__insertionAdapterOfNewsItem = new EntityInsertionAdapter<NewsItem>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the meaning of placeholder indexes 1 to 65 in bind below.
        // For example `teams` is the eleventh column and is bound at index 11. Adding, removing or
        // moving a column means renumbering every later bind call in both adapters.
        return "INSERT OR IGNORE INTO `news`(`id`,`pollId`,`viewType`,`displayType`,`headline`,`title`,`dateTime`,`providerId`,`leadArticle`,`imageUrl`,`teams`,`abstractText`,`subHeadline`,`navTitle`,`link`,`article`,`nativeScrollSpeed`,`isYouTube`,`imagePlaceholder`,`newsSourceImage`,`brightcoverId`,`featuredHeadline`,`featuredColor`,`featuredImage`,`tintColor`,`question`,`overrideAdURL`,`prerollAd`,`duration`,`pollOptions`,`bannerList`,`tabType`,`type`,`index`,`teamId`,`advTag`,`bodyJson`,`feedIdentifier`,`sharing_text`,`sharing_url`,`sharing_retweetId`,`media_url`,`media_type`,`media_width`,`media_height`,`media_hasVideo`,`media_videoUrl`,`media_playInline`,`odds_type`,`odds_matchID`,`odds_tracking`,`odds_color`,`odds_image`,`odds_drawOddsTitle`,`odds_drawOdds`,`odds_rightOdds`,`odds_rightOddsTitle`,`odds_leftOddsTitle`,`odds_leftOdds`,`odds_imageUrl`,`odds_aleftOddsURL`,`odds_adrawOddsURL`,`odds_arightOddsURL`,`author_name`,`author_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per item by insert. Each nullable getter is tested first, so a null Java value
      // is stored as SQL NULL rather than passed to bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem value) {
        // Index 1 is `id`, the column that loadById, loadByIds and update compare against.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPollId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPollId());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getViewType());
        }
        if (value.getDisplayType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayType());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadline());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // dateTime and providerId come from primitive getters, so these two columns are never NULL
        // for rows written here. dateTime is the sort key for every ordered read in this class.
        stmt.bindLong(7, value.getDateTime());
        stmt.bindLong(8, value.getProviderId());
        // Booleans are stored as 1 or 0 in an integer column. cursorToNewsItem turns any value
        // other than 0 back into true.
        final int _tmp;
        _tmp = value.isLeadArticle() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
        // The teams list goes through StringListConverter, and a null result is stored as NULL.
        // loadTeams searches this text with LIKE patterns that expect the form "[a,b,c]", so
        // changing the converter's output format changes which rows loadTeams finds.
        final String _tmp_1 = StringListConverter.listToString(value.teams);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getAbstractText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAbstractText());
        }
        if (value.getSubHeadline() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubHeadline());
        }
        if (value.getNavTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNavTitle());
        }
        if (value.getLink() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLink());
        }
        if (value.getArticle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getArticle());
        }
        // nativeScrollSpeed and isYouTube use the same 1 or 0 encoding as leadArticle.
        final int _tmp_2;
        _tmp_2 = value.isNativeScrollSpeed() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isYouTube() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        if (value.getImagePlaceholder() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImagePlaceholder());
        }
        if (value.getNewsSourceImage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getNewsSourceImage());
        }
        if (value.getBrightcoverId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBrightcoverId());
        }
        if (value.getFeaturedHeadline() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFeaturedHeadline());
        }
        if (value.getFeaturedColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFeaturedColor());
        }
        if (value.getFeaturedImage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFeaturedImage());
        }
        if (value.getTintColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTintColor());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getQuestion());
        }
        if (value.getOverrideAdURL() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOverrideAdURL());
        }
        // prerollAd is another 1 or 0 flag. duration at index 29 is a primitive and is bound
        // directly.
        final int _tmp_4;
        _tmp_4 = value.isPrerollAd() ? 1 : 0;
        stmt.bindLong(28, _tmp_4);
        stmt.bindLong(29, value.getDuration());
        // The poll options and the banner list are serialized to text by their converters.
        // cursorToNewsItem parses them back with the matching fromString methods, so the two
        // directions of each converter must agree.
        final String _tmp_5 = PollOptionConverter.pollOptionsToString(value.getPollOptions());
        if (_tmp_5 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_5);
        }
        final String _tmp_6 = BannerConverter.bannerListToString(value.getBannerList());
        if (_tmp_6 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_6);
        }
        // tabType, type and index are primitives and are always bound. The read queries filter on
        // type (1, 2, 3 and 4 appear in them) and on tabType, and deleteAllByTabType deletes by
        // tabType.
        stmt.bindLong(32, value.getTabType());
        stmt.bindLong(33, value.getType());
        stmt.bindLong(34, value.getIndex());
        if (value.getTeamId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTeamId());
        }
        if (value.getAdvTag() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getAdvTag());
        }
        if (value.getBodyJson() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBodyJson());
        }
        // A non-NULL feedIdentifier protects the row from deleteAllByTabType; such rows are
        // removed through deleteAllByFeedId instead.
        if (value.getFeedIdentifier() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFeedIdentifier());
        }
        // Sharing fills indexes 39 to 41. When the whole Sharing object is null, all three columns
        // are bound NULL, which cursorToNewsItem reads back as a null Sharing.
        final NewsItem.Sharing _tmpSharing = value.getSharing();
        if (_tmpSharing != null) {
          if (_tmpSharing.getText() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpSharing.getText());
          }
          if (_tmpSharing.getUrl() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpSharing.getUrl());
          }
          if (_tmpSharing.getRetweetId() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpSharing.getRetweetId());
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
        // Media fills indexes 42 to 48. Width, height and the two flags are primitives, so a
        // non-null Media always writes non-NULL values at 44, 45, 46 and 48. On reading, that
        // guarantees the Media object is rebuilt even when its url, type and videoUrl are all
        // null.
        final NewsItem.Media _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getUrl() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmpMedia.getUrl());
          }
          if (_tmpMedia.getType() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpMedia.getType());
          }
          stmt.bindLong(44, _tmpMedia.getWidth());
          stmt.bindLong(45, _tmpMedia.getHeight());
          final int _tmp_7;
          _tmp_7 = _tmpMedia.isHasVideo() ? 1 : 0;
          stmt.bindLong(46, _tmp_7);
          if (_tmpMedia.getVideoUrl() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpMedia.getVideoUrl());
          }
          final int _tmp_8;
          _tmp_8 = _tmpMedia.isPlayInline() ? 1 : 0;
          stmt.bindLong(48, _tmp_8);
        } else {
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // The odds slip fills indexes 49 to 63. matchID is a primitive long, so any non-null slip
        // stores a non-NULL odds_matchID and therefore reads back as a non-null OddsMatchSlip.
        final OddsMatchSlip _tmpOddsItems = value.getOddsItems();
        if (_tmpOddsItems != null) {
          if (_tmpOddsItems.getType() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpOddsItems.getType());
          }
          stmt.bindLong(50, _tmpOddsItems.getMatchID());
          if (_tmpOddsItems.getTracking() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpOddsItems.getTracking());
          }
          if (_tmpOddsItems.getColor() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpOddsItems.getColor());
          }
          if (_tmpOddsItems.getImage() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpOddsItems.getImage());
          }
          if (_tmpOddsItems.getDrawOddsTitle() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpOddsItems.getDrawOddsTitle());
          }
          if (_tmpOddsItems.getDrawOdds() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmpOddsItems.getDrawOdds());
          }
          if (_tmpOddsItems.getRightOdds() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpOddsItems.getRightOdds());
          }
          if (_tmpOddsItems.getRightOddsTitle() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _tmpOddsItems.getRightOddsTitle());
          }
          if (_tmpOddsItems.getLeftOddsTitle() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmpOddsItems.getLeftOddsTitle());
          }
          if (_tmpOddsItems.getLeftOdds() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmpOddsItems.getLeftOdds());
          }
          if (_tmpOddsItems.getImageUrl() == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmpOddsItems.getImageUrl());
          }
          // The nested OddsUrl is read through the public oddsUrl field, not a getter.
          // cursorToNewsItem writes the same field when it rebuilds the slip.
          final OddsMatchSlip.OddsUrl _tmpOddsItemsOddsUrl = _tmpOddsItems.oddsUrl;
          if (_tmpOddsItemsOddsUrl != null) {
            if (_tmpOddsItemsOddsUrl.getLeftOddsURL() == null) {
              stmt.bindNull(61);
            } else {
              stmt.bindString(61, _tmpOddsItemsOddsUrl.getLeftOddsURL());
            }
            if (_tmpOddsItemsOddsUrl.getDrawOddsURL() == null) {
              stmt.bindNull(62);
            } else {
              stmt.bindString(62, _tmpOddsItemsOddsUrl.getDrawOddsURL());
            }
            if (_tmpOddsItemsOddsUrl.getRightOddsURL() == null) {
              stmt.bindNull(63);
            } else {
              stmt.bindString(63, _tmpOddsItemsOddsUrl.getRightOddsURL());
            }
          } else {
            stmt.bindNull(61);
            stmt.bindNull(62);
            stmt.bindNull(63);
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
        }
        // Author fills the last two placeholders, 64 and 65. A null Author binds NULL to both.
        final NewsItem.Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getName() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmpAuthor.getName());
          }
          if (_tmpAuthor.getImage() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmpAuthor.getImage());
          }
        } else {
          stmt.bindNull(64);
          stmt.bindNull(65);
        }
      }
    };
    // Identical to the insertion adapter except for the conflict clause. Any change to a column or
    // to its binding must be made in both bind methods and in cursorToNewsItem.
    this.__replaceAdapterOfNewsItem = new EntityInsertionAdapter<NewsItem>(__db) {
      @Override
      public String createQuery() {
        // Same 65 columns and placeholders in the same order as the INSERT OR IGNORE text; only
        // the conflict handling differs.
        return "INSERT OR REPLACE INTO `news`(`id`,`pollId`,`viewType`,`displayType`,`headline`,`title`,`dateTime`,`providerId`,`leadArticle`,`imageUrl`,`teams`,`abstractText`,`subHeadline`,`navTitle`,`link`,`article`,`nativeScrollSpeed`,`isYouTube`,`imagePlaceholder`,`newsSourceImage`,`brightcoverId`,`featuredHeadline`,`featuredColor`,`featuredImage`,`tintColor`,`question`,`overrideAdURL`,`prerollAd`,`duration`,`pollOptions`,`bannerList`,`tabType`,`type`,`index`,`teamId`,`advTag`,`bodyJson`,`feedIdentifier`,`sharing_text`,`sharing_url`,`sharing_retweetId`,`media_url`,`media_type`,`media_width`,`media_height`,`media_hasVideo`,`media_videoUrl`,`media_playInline`,`odds_type`,`odds_matchID`,`odds_tracking`,`odds_color`,`odds_image`,`odds_drawOddsTitle`,`odds_drawOdds`,`odds_rightOdds`,`odds_rightOddsTitle`,`odds_leftOddsTitle`,`odds_leftOdds`,`odds_imageUrl`,`odds_aleftOddsURL`,`odds_adrawOddsURL`,`odds_arightOddsURL`,`author_name`,`author_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Mirrors the insertion adapter's bind index for index. Items written by either adapter
      // therefore read back the same way.
      @Override
      public void bind(SupportSQLiteStatement stmt, NewsItem value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPollId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPollId());
        }
        if (value.getViewType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getViewType());
        }
        if (value.getDisplayType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayType());
        }
        if (value.getHeadline() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeadline());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        // The primitive dateTime written here is the value that loadNews, loadByFeedId, loadTeams,
        // loadPlayers, loadVideos and loadAllByTabType sort on, newest first.
        stmt.bindLong(7, value.getDateTime());
        stmt.bindLong(8, value.getProviderId());
        final int _tmp;
        _tmp = value.isLeadArticle() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getImageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImageUrl());
        }
        // Same teams serialization as the insertion adapter, so loadTeams matches items from both
        // insert paths.
        final String _tmp_1 = StringListConverter.listToString(value.teams);
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        if (value.getAbstractText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAbstractText());
        }
        if (value.getSubHeadline() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubHeadline());
        }
        if (value.getNavTitle() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNavTitle());
        }
        if (value.getLink() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLink());
        }
        if (value.getArticle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getArticle());
        }
        final int _tmp_2;
        _tmp_2 = value.isNativeScrollSpeed() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isYouTube() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        if (value.getImagePlaceholder() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getImagePlaceholder());
        }
        if (value.getNewsSourceImage() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getNewsSourceImage());
        }
        if (value.getBrightcoverId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBrightcoverId());
        }
        if (value.getFeaturedHeadline() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFeaturedHeadline());
        }
        if (value.getFeaturedColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFeaturedColor());
        }
        if (value.getFeaturedImage() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFeaturedImage());
        }
        if (value.getTintColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getTintColor());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getQuestion());
        }
        if (value.getOverrideAdURL() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOverrideAdURL());
        }
        final int _tmp_4;
        _tmp_4 = value.isPrerollAd() ? 1 : 0;
        stmt.bindLong(28, _tmp_4);
        stmt.bindLong(29, value.getDuration());
        final String _tmp_5 = PollOptionConverter.pollOptionsToString(value.getPollOptions());
        if (_tmp_5 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_5);
        }
        final String _tmp_6 = BannerConverter.bannerListToString(value.getBannerList());
        if (_tmp_6 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_6);
        }
        // type at index 33 decides which typed read finds the row: for example type 4 rows are the
        // only ones loadVideoByIds can return.
        stmt.bindLong(32, value.getTabType());
        stmt.bindLong(33, value.getType());
        stmt.bindLong(34, value.getIndex());
        if (value.getTeamId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getTeamId());
        }
        if (value.getAdvTag() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getAdvTag());
        }
        if (value.getBodyJson() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getBodyJson());
        }
        if (value.getFeedIdentifier() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFeedIdentifier());
        }
        // Same Sharing flattening as the insertion adapter: indexes 39 to 41, or three NULLs when
        // the object is absent.
        final NewsItem.Sharing _tmpSharing = value.getSharing();
        if (_tmpSharing != null) {
          if (_tmpSharing.getText() == null) {
            stmt.bindNull(39);
          } else {
            stmt.bindString(39, _tmpSharing.getText());
          }
          if (_tmpSharing.getUrl() == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpSharing.getUrl());
          }
          if (_tmpSharing.getRetweetId() == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpSharing.getRetweetId());
          }
        } else {
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
        }
        final NewsItem.Media _tmpMedia = value.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getUrl() == null) {
            stmt.bindNull(42);
          } else {
            stmt.bindString(42, _tmpMedia.getUrl());
          }
          if (_tmpMedia.getType() == null) {
            stmt.bindNull(43);
          } else {
            stmt.bindString(43, _tmpMedia.getType());
          }
          stmt.bindLong(44, _tmpMedia.getWidth());
          stmt.bindLong(45, _tmpMedia.getHeight());
          final int _tmp_7;
          _tmp_7 = _tmpMedia.isHasVideo() ? 1 : 0;
          stmt.bindLong(46, _tmp_7);
          if (_tmpMedia.getVideoUrl() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpMedia.getVideoUrl());
          }
          final int _tmp_8;
          _tmp_8 = _tmpMedia.isPlayInline() ? 1 : 0;
          stmt.bindLong(48, _tmp_8);
        } else {
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
        }
        // Same odds flattening, including the nested OddsUrl at 61 to 63.
        final OddsMatchSlip _tmpOddsItems = value.getOddsItems();
        if (_tmpOddsItems != null) {
          if (_tmpOddsItems.getType() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpOddsItems.getType());
          }
          stmt.bindLong(50, _tmpOddsItems.getMatchID());
          if (_tmpOddsItems.getTracking() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpOddsItems.getTracking());
          }
          if (_tmpOddsItems.getColor() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpOddsItems.getColor());
          }
          if (_tmpOddsItems.getImage() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpOddsItems.getImage());
          }
          if (_tmpOddsItems.getDrawOddsTitle() == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindString(54, _tmpOddsItems.getDrawOddsTitle());
          }
          if (_tmpOddsItems.getDrawOdds() == null) {
            stmt.bindNull(55);
          } else {
            stmt.bindString(55, _tmpOddsItems.getDrawOdds());
          }
          if (_tmpOddsItems.getRightOdds() == null) {
            stmt.bindNull(56);
          } else {
            stmt.bindString(56, _tmpOddsItems.getRightOdds());
          }
          if (_tmpOddsItems.getRightOddsTitle() == null) {
            stmt.bindNull(57);
          } else {
            stmt.bindString(57, _tmpOddsItems.getRightOddsTitle());
          }
          if (_tmpOddsItems.getLeftOddsTitle() == null) {
            stmt.bindNull(58);
          } else {
            stmt.bindString(58, _tmpOddsItems.getLeftOddsTitle());
          }
          if (_tmpOddsItems.getLeftOdds() == null) {
            stmt.bindNull(59);
          } else {
            stmt.bindString(59, _tmpOddsItems.getLeftOdds());
          }
          if (_tmpOddsItems.getImageUrl() == null) {
            stmt.bindNull(60);
          } else {
            stmt.bindString(60, _tmpOddsItems.getImageUrl());
          }
          final OddsMatchSlip.OddsUrl _tmpOddsItemsOddsUrl = _tmpOddsItems.oddsUrl;
          if (_tmpOddsItemsOddsUrl != null) {
            if (_tmpOddsItemsOddsUrl.getLeftOddsURL() == null) {
              stmt.bindNull(61);
            } else {
              stmt.bindString(61, _tmpOddsItemsOddsUrl.getLeftOddsURL());
            }
            if (_tmpOddsItemsOddsUrl.getDrawOddsURL() == null) {
              stmt.bindNull(62);
            } else {
              stmt.bindString(62, _tmpOddsItemsOddsUrl.getDrawOddsURL());
            }
            if (_tmpOddsItemsOddsUrl.getRightOddsURL() == null) {
              stmt.bindNull(63);
            } else {
              stmt.bindString(63, _tmpOddsItemsOddsUrl.getRightOddsURL());
            }
          } else {
            stmt.bindNull(61);
            stmt.bindNull(62);
            stmt.bindNull(63);
          }
        } else {
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
        }
        final NewsItem.Author _tmpAuthor = value.getAuthor();
        if (_tmpAuthor != null) {
          if (_tmpAuthor.getName() == null) {
            stmt.bindNull(64);
          } else {
            stmt.bindString(64, _tmpAuthor.getName());
          }
          if (_tmpAuthor.getImage() == null) {
            stmt.bindNull(65);
          } else {
            stmt.bindString(65, _tmpAuthor.getImage());
          }
        } else {
          stmt.bindNull(64);
          stmt.bindNull(65);
        }
      }
    };
    // Shared UPDATE used by update. SQLite matches column names without regard to case, so `ID` in
    // the WHERE clause refers to the `id` column.
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: 1 bodyJson, 2 advTag, 3 the id of the row to change. Every other
        // column keeps its stored value.
        return "UPDATE news SET bodyJson=?, advTag =? WHERE ID = ?";
        
      }
    };

    // Shared DELETE used by deleteAllByTabType.
    this.__deleteAllByTabTypeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows of the given tab with no feedIdentifier are deleted. Rows that belong to a
        // feed stay until deleteAllByFeedId removes them, even when their tabType matches.
        return "DELETE FROM news where tabType = ? AND feedIdentifier IS NULL";
      }
    };
    
  }

  /**
   * Inserts the whole list in one transaction: if any insert throws, endTransaction runs without
   * setTransactionSuccessful and the batch is rolled back. Items that conflict with existing rows
   * are skipped silently, not reported.
   */
  @Override
  public void insertItems(List<NewsItem> items) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertItems, but through the replace adapter, so a conflicting
   * existing row is deleted and the new item stored in its place.
   */
  @Override
  public void insertHubItems(List<NewsItem> items) {
    __db.beginTransaction();
    try {
      __replaceAdapterOfNewsItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Single-item form of insertItems, with the same ignore-on-conflict rule.
   */
  @Override
  public void insertItem(NewsItem item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfNewsItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, taken from executeUpdateDelete. A null id is bound as
   * NULL, and `ID = NULL` is never true in SQL, so that call changes nothing and returns 0.
   */
  @Override
  public int update(String bodyJson, String advTag, String id) {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction. This hands it back for reuse even when binding or executing throws.
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (bodyJson == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bodyJson);
      }
      _argIndex = 2;
      if (advTag == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, advTag);
      }
      _argIndex = 3;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The result is only returned after setTransactionSuccessful, so a thrown exception leaves
      // the change rolled back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __updateStatement.release(_stmt);
    }
  }

  /**
   * Deletes the tab's feed-less rows in a transaction. The number of deleted rows from
   * executeUpdateDelete is not passed back to the caller.
   */
  @Override
  public void deleteAllByTabType(int tabType) {
    final SupportSQLiteStatement _stmt = __deleteAllByTabTypeStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, tabType);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllByTabTypeStatement.release(_stmt);
    }
  }

  /**
   * Builds the IN list with one placeholder per id, so three ids give "IN (?,?,?)" and three bound
   * arguments. The returned LiveData runs this query only once it is observed and the query
   * executor picks up the work.
   */
  @Override
  public LiveData<List<NewsItem>> loadByIds(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM news WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query object comes from Room's pool. It is bound once here and reused by every later run
    // of compute, until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Arguments are bound in list order starting at 1. A null id is bound as NULL, and `id IN
    // (NULL)` is never true, so it matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // ComputableLiveData runs compute on the database's query executor and posts each result to
    // the returned LiveData.
    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        // The observer is created on the first compute only. It is registered weakly, so the
        // tracker does not keep this object alive. Any change to the `news` table calls
        // invalidate, which schedules compute again even when the rows selected here did not
        // change.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally so that a failure while decoding a row does not leave it
        // open.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getCount sizes the list once; rows are then decoded one at a time, in the order the
          // database returns them.
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this object is garbage-collected, since every
      // recompute needs the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same as loadByIds but with the extra condition type = 4, so ids of rows of any other type are
   * dropped from the result.
   */
  @Override
  public LiveData<List<NewsItem>> loadVideoByIds(List<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The fixed `type = 4` test sits in front of the IN list, so the placeholders still start at
    // index 1.
    _stringBuilder.append("SELECT * FROM news WHERE type = 4 AND id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        // Observer set up lazily and weakly in the same way as in loadByIds; any write to `news`
        // schedules a new compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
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

  /**
   * Emits the first matching row, or null when there is none. A null id binds NULL and therefore
   * always produces null.
   */
  @Override
  public LiveData<NewsItem> loadById(String id) {
    final String _sql = "SELECT * FROM news WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<NewsItem>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected NewsItem compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final NewsItem _result;
          // moveToFirst returns false on an empty cursor, which turns a missing id into a null
          // value posted to the LiveData rather than an exception.
          if(_cursor.moveToFirst()) {
            _result = cursorToNewsItem(_cursor);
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

  /**
   * Returns at most rowLimit rows of the given type, newest dateTime first. Rows with equal
   * dateTime fall back to ascending ROWID, so the earlier-inserted one comes first. With rowLimit
   * 20 and 50 matching rows, only the 20 newest are emitted. SQLite treats a negative LIMIT as no
   * limit.
   */
  @Override
  public LiveData<List<NewsItem>> loadNews(int type, int rowLimit) {
    final String _sql = "SELECT * FROM news where type = ? ORDER BY dateTime DESC, ROWID LIMIT ?";
    // Two arguments: index 1 is the type and index 2 the row limit, both bound as integers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowLimit);
    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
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

  /**
   * Same ordering and limit as loadNews but selects by feedIdentifier. A null feedId binds NULL,
   * and `= NULL` never matches, so the list is always empty in that case.
   */
  @Override
  public LiveData<List<NewsItem>> loadByFeedId(String feedId, int rowLimit) {
    final String _sql = "SELECT * FROM news where feedIdentifier = ? ORDER BY dateTime DESC, ROWID LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (feedId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, feedId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowLimit);

    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }

        // Executed again on every invalidation; the bound feedId and limit stay fixed for the life
        // of this LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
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

  /**
   * Returns rows tied to one team: either a type 1 row whose teamId equals myTeamId, or any row
   * whose teams text contains myTeamId as a whole list entry. The same id is bound five times,
   * once per placeholder.
   */
  @Override
  public LiveData<List<NewsItem>> loadTeams(String myTeamId, int rowLimit) {
    // AND binds tighter than OR, so `type = 1` applies only to the teamId test, and a row matched
    // by a LIKE pattern is returned whatever its type. For id 12, the four patterns match "[12]",
    // "[12,…", "…,12]" and "…,12,…", but not "[123]". The LIMIT covers all matches together.
    final String _sql = "SELECT * FROM news where type = 1 AND teamId = ? OR teams like '[' || ? || ']' OR teams like '[' || ? || ',%' OR teams like '%,' || ? || ']' OR teams like '%,' || ? || ',%' ORDER BY dateTime DESC, ROWID LIMIT ?";
    // Six arguments: five copies of the team id followed by the row limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    // Placeholder 1 belongs to the `teamId = ?` test; placeholders 2 to 5 are the four LIKE
    // patterns in the order they appear in the SQL.
    if (myTeamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myTeamId);
    }
    _argIndex = 2;
    if (myTeamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myTeamId);
    }
    _argIndex = 3;
    if (myTeamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myTeamId);
    }
    _argIndex = 4;
    if (myTeamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myTeamId);
    }
    _argIndex = 5;
    if (myTeamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myTeamId);
    }
    _argIndex = 6;
    // The limit is the last placeholder, number 6, and applies after sorting by dateTime DESC,
    // ROWID.
    _statement.bindLong(_argIndex, rowLimit);

    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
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

  /**
   * Takes no arguments, so the query is acquired with zero bindings. It returns every type 3 row
   * plus any row with a brightcoverId, newest first and with no row limit.
   */
  @Override
  public LiveData<List<NewsItem>> loadVideos() {
    final String _sql = "SELECT * FROM news where type = 3 OR brightcoverId IS NOT NULL ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // With no LIMIT, every recompute reads all matching rows, so the work grows with the size
        // of the table.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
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

  /**
   * Returns type 2 rows whose teamId equals myTeamId, sorted and limited like loadNews. Unlike
   * loadTeams, it does not look at the teams list at all.
   */
  @Override
  public LiveData<List<NewsItem>> loadPlayers(String myTeamId, int rowLimit) {
    final String _sql = "SELECT * FROM news where type = 2 AND teamId = ? ORDER BY dateTime DESC, ROWID LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null myTeamId binds NULL, which matches no row, so the list is empty.
    if (myTeamId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myTeamId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowLimit);

    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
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

  /**
   * Returns every row of the tab, including rows with a feedIdentifier that deleteAllByTabType
   * would leave alone. There is no ROWID tie-breaker and no limit, so the order of rows with equal
   * dateTime is not fixed by the query.
   */
  @Override
  public LiveData<List<NewsItem>> loadAllByTabType(int tabType) {
    final String _sql = "SELECT * FROM news WHERE tabType = ? ORDER BY dateTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tabType);
    return new ComputableLiveData<List<NewsItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<NewsItem> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("news") {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }

        // The cursor is decoded in the same way as in the other list reads, one NewsItem per row.
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<NewsItem> _result = new ArrayList<NewsItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NewsItem _newsItem = cursorToNewsItem(_cursor);
            _result.add(_newsItem);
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


  /**
   * Deletes every row whose feedIdentifier is in the set, in one transaction. The IN list gets one
   * placeholder per element, so a set of two ids gives "IN (?,?)".
   */
  @Override
  public void deleteAllByFeedId(Set<String> feedIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM news where feedIdentifier IN (");
    final int _inputSize = feedIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call, because the SQL text depends on the set's size; it is not taken
    // from the shared-statement pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The arguments follow the set's iteration order, which does not matter for IN. A null element
    // is bound as NULL and deletes nothing.
    for (String _item : feedIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }

    // Binding happens before the transaction starts. Only the execute call is inside it, and the
    // deletion is rolled back if that call throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Decodes the cursor's current row into a new NewsItem. Column positions are looked up by name
   * on every call, so it works with any column order returned by `SELECT *`. A column missing from
   * the cursor gives index -1, and its setter is skipped, so that field keeps the value NewsItem
   * starts with.
   */
  private NewsItem cursorToNewsItem(Cursor cursor) {

    // These names must match the column names in the two INSERT statements exactly, or the
    // affected field is silently left unset.
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfPollId = cursor.getColumnIndex("pollId");
    final int _cursorIndexOfViewType = cursor.getColumnIndex("viewType");
    final int _cursorIndexOfDisplayType = cursor.getColumnIndex("displayType");
    final int _cursorIndexOfHeadline = cursor.getColumnIndex("headline");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfDateTime = cursor.getColumnIndex("dateTime");
    final int _cursorIndexOfProviderId = cursor.getColumnIndex("providerId");
    final int _cursorIndexOfIsLeadArticle = cursor.getColumnIndex("leadArticle");
    final int _cursorIndexOfImageUrl = cursor.getColumnIndex("imageUrl");
    final int _cursorIndexOfTeams = cursor.getColumnIndex("teams");
    final int _cursorIndexOfAbstractText = cursor.getColumnIndex("abstractText");
    final int _cursorIndexOfSubHeadline = cursor.getColumnIndex("subHeadline");
    final int _cursorIndexOfNavTitle = cursor.getColumnIndex("navTitle");
    final int _cursorIndexOfLink = cursor.getColumnIndex("link");
    final int _cursorIndexOfArticle = cursor.getColumnIndex("article");
    final int _cursorIndexOfIsNativeScrollSpeed = cursor.getColumnIndex("nativeScrollSpeed");
    final int _cursorIndexOfIsYouTube = cursor.getColumnIndex("isYouTube");
    final int _cursorIndexOfImagePlaceholder = cursor.getColumnIndex("imagePlaceholder");
    final int _cursorIndexOfNewsSourceImage = cursor.getColumnIndex("newsSourceImage");
    final int _cursorIndexOfBrightcoverId = cursor.getColumnIndex("brightcoverId");
    final int _cursorIndexOfFeaturedHeadline = cursor.getColumnIndex("featuredHeadline");
    final int _cursorIndexOfFeaturedColor = cursor.getColumnIndex("featuredColor");
    final int _cursorIndexOfFeaturedImage = cursor.getColumnIndex("featuredImage");
    final int _cursorIndexOfTintColor = cursor.getColumnIndex("tintColor");
    final int _cursorIndexOfQuestion = cursor.getColumnIndex("question");
    final int _cursorIndexOfOverrideAdURL = cursor.getColumnIndex("overrideAdURL");
    final int _cursorIndexOfIsPrerollAd = cursor.getColumnIndex("prerollAd");
    final int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    final int _cursorIndexOfPollOptions = cursor.getColumnIndex("pollOptions");
    final int _cursorIndexOfBannerList = cursor.getColumnIndex("bannerList");
    final int _cursorIndexOfTabType = cursor.getColumnIndex("tabType");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfIndex = cursor.getColumnIndex("index");
    final int _cursorIndexOfTeamId = cursor.getColumnIndex("teamId");
    final int _cursorIndexOfAdvTag = cursor.getColumnIndex("advTag");
    final int _cursorIndexOfBodyJson = cursor.getColumnIndex("bodyJson");
    final int _cursorIndexOfFeedIdentifier = cursor.getColumnIndex("feedIdentifier");
    final int _cursorIndexOfSharingText = cursor.getColumnIndex("sharing_text");
    final int _cursorIndexOfSharingUrl = cursor.getColumnIndex("sharing_url");
    final int _cursorIndexOfSharingRetweetId = cursor.getColumnIndex("sharing_retweetId");
    final int _cursorIndexOfMediaUrl = cursor.getColumnIndex("media_url");
    final int _cursorIndexOfMediaType = cursor.getColumnIndex("media_type");
    final int _cursorIndexOfMediaWidth = cursor.getColumnIndex("media_width");
    final int _cursorIndexOfMediaHeight = cursor.getColumnIndex("media_height");
    final int _cursorIndexOfMediaHasVideo = cursor.getColumnIndex("media_hasVideo");
    final int _cursorIndexOfMediaVideoUrl = cursor.getColumnIndex("media_videoUrl");
    final int _cursorIndexOfMediaPlayInline = cursor.getColumnIndex("media_playInline");
    final int _cursorIndexOfOddsType = cursor.getColumnIndex("odds_type");
    final int _cursorIndexOfOddsMatchID = cursor.getColumnIndex("odds_matchID");
    final int _cursorIndexOfOddsTracking = cursor.getColumnIndex("odds_tracking");
    final int _cursorIndexOfOddsColor = cursor.getColumnIndex("odds_color");
    final int _cursorIndexOfOddsImage = cursor.getColumnIndex("odds_image");
    final int _cursorIndexOfOddsDrawOddsTitle = cursor.getColumnIndex("odds_drawOddsTitle");
    final int _cursorIndexOfOddsDrawOdds = cursor.getColumnIndex("odds_drawOdds");
    final int _cursorIndexOfOddsRightOdds = cursor.getColumnIndex("odds_rightOdds");
    final int _cursorIndexOfOddsRightOddsTitle = cursor.getColumnIndex("odds_rightOddsTitle");
    final int _cursorIndexOfOddsLeftOddsTitle = cursor.getColumnIndex("odds_leftOddsTitle");
    final int _cursorIndexOfOddsLeftOdds = cursor.getColumnIndex("odds_leftOdds");
    final int _cursorIndexOfOddsImageUrl = cursor.getColumnIndex("odds_imageUrl");
    // The three URL columns are spelled odds_aleftOddsURL, odds_adrawOddsURL and
    // odds_arightOddsURL, the same as in the INSERT column lists, and must keep matching them.
    final int _cursorIndexOfOddsLeftOddsURL = cursor.getColumnIndex("odds_aleftOddsURL");
    final int _cursorIndexOfOddsDrawOddsURL = cursor.getColumnIndex("odds_adrawOddsURL");
    final int _cursorIndexOfOddsRightOddsURL = cursor.getColumnIndex("odds_arightOddsURL");
    final int _cursorIndexOfAuthorName = cursor.getColumnIndex("author_name");
    final int _cursorIndexOfAuthorImage = cursor.getColumnIndex("author_image");

    final NewsItem _newsItem;
    final NewsItem.Sharing _newsItem_sharing;
    // A Sharing object is created only when at least one of its three columns holds a value. So a
    // Sharing whose fields were all null when written comes back as null, not as an empty object.
    if ((_cursorIndexOfSharingText != -1 && !cursor.isNull(_cursorIndexOfSharingText)) || (_cursorIndexOfSharingUrl != -1 && !cursor.isNull(_cursorIndexOfSharingUrl)) || (_cursorIndexOfSharingRetweetId != -1 && !cursor.isNull(_cursorIndexOfSharingRetweetId))) {
      _newsItem_sharing = new NewsItem.Sharing();
      if (_cursorIndexOfSharingText != -1) {
        _newsItem_sharing.setText(cursor.getString(_cursorIndexOfSharingText));
      }
      if (_cursorIndexOfSharingUrl != -1) {
        _newsItem_sharing.setUrl(cursor.getString(_cursorIndexOfSharingUrl));
      }
      if (_cursorIndexOfSharingRetweetId != -1) {
        _newsItem_sharing.setRetweetId(cursor.getString(_cursorIndexOfSharingRetweetId));
      }
    }  else  {
      _newsItem_sharing = null;
    }
    final NewsItem.Media _newsItem_media;
    // Same rule for Media across its seven columns. The write side always stores numbers for
    // width, height and the flags when Media is present, so a stored Media always passes this test
    // and is rebuilt.
    if ((_cursorIndexOfMediaUrl != -1 && !cursor.isNull(_cursorIndexOfMediaUrl)) || (_cursorIndexOfMediaType != -1 && !cursor.isNull(_cursorIndexOfMediaType)) || (_cursorIndexOfMediaWidth != -1 && !cursor.isNull(_cursorIndexOfMediaWidth)) || (_cursorIndexOfMediaHeight != -1 && !cursor.isNull(_cursorIndexOfMediaHeight)) || (_cursorIndexOfMediaHasVideo != -1 && !cursor.isNull(_cursorIndexOfMediaHasVideo)) || (_cursorIndexOfMediaVideoUrl != -1 && !cursor.isNull(_cursorIndexOfMediaVideoUrl)) || (_cursorIndexOfMediaPlayInline != -1 && !cursor.isNull(_cursorIndexOfMediaPlayInline))) {
      _newsItem_media = new NewsItem.Media();
      if (_cursorIndexOfMediaUrl != -1) {
        _newsItem_media.setUrl(cursor.getString(_cursorIndexOfMediaUrl));
      }
      if (_cursorIndexOfMediaType != -1) {
        _newsItem_media.setType(cursor.getString(_cursorIndexOfMediaType));
      }
      if (_cursorIndexOfMediaWidth != -1) {
        _newsItem_media.setWidth(cursor.getInt(_cursorIndexOfMediaWidth));
      }
      if (_cursorIndexOfMediaHeight != -1) {
        _newsItem_media.setHeight(cursor.getInt(_cursorIndexOfMediaHeight));
      }
      if (_cursorIndexOfMediaHasVideo != -1) {
        // The flags are stored as 1 or 0; any nonzero value is read as true.
        _newsItem_media.setHasVideo(cursor.getInt(_cursorIndexOfMediaHasVideo) != 0);
      }
      if (_cursorIndexOfMediaVideoUrl != -1) {
        _newsItem_media.setVideoUrl(cursor.getString(_cursorIndexOfMediaVideoUrl));
      }
      if (_cursorIndexOfMediaPlayInline != -1) {
        _newsItem_media.setPlayInline(cursor.getInt(_cursorIndexOfMediaPlayInline) != 0);
      }
    }  else  {
      _newsItem_media = null;
    }
    final OddsMatchSlip _oddsItemList;
    // The slip is rebuilt when any of its fifteen columns, including the three nested URL columns,
    // holds a value. Because odds_matchID is always written for a present slip, this test
    // separates present slips from absent ones.
    if ((_cursorIndexOfOddsType != -1 && !cursor.isNull(_cursorIndexOfOddsType)) || (_cursorIndexOfOddsMatchID != -1 && !cursor.isNull(_cursorIndexOfOddsMatchID)) || (_cursorIndexOfOddsTracking != -1 && !cursor.isNull(_cursorIndexOfOddsTracking)) || (_cursorIndexOfOddsColor != -1 && !cursor.isNull(_cursorIndexOfOddsColor)) || (_cursorIndexOfOddsImage != -1 && !cursor.isNull(_cursorIndexOfOddsImage)) || (_cursorIndexOfOddsDrawOddsTitle != -1 && !cursor.isNull(_cursorIndexOfOddsDrawOddsTitle)) || (_cursorIndexOfOddsDrawOdds != -1 && !cursor.isNull(_cursorIndexOfOddsDrawOdds)) || (_cursorIndexOfOddsRightOdds != -1 && !cursor.isNull(_cursorIndexOfOddsRightOdds)) || (_cursorIndexOfOddsRightOddsTitle != -1 && !cursor.isNull(_cursorIndexOfOddsRightOddsTitle)) || (_cursorIndexOfOddsLeftOddsTitle != -1 && !cursor.isNull(_cursorIndexOfOddsLeftOddsTitle)) || (_cursorIndexOfOddsLeftOdds != -1 && !cursor.isNull(_cursorIndexOfOddsLeftOdds)) || (_cursorIndexOfOddsImageUrl != -1 && !cursor.isNull(_cursorIndexOfOddsImageUrl)) || (_cursorIndexOfOddsLeftOddsURL != -1 && !cursor.isNull(_cursorIndexOfOddsLeftOddsURL)) || (_cursorIndexOfOddsDrawOddsURL != -1 && !cursor.isNull(_cursorIndexOfOddsDrawOddsURL)) || (_cursorIndexOfOddsRightOddsURL != -1 && !cursor.isNull(_cursorIndexOfOddsRightOddsURL))) {
      final OddsMatchSlip.OddsUrl _oddsItemList_oddsUrl;
      // The nested OddsUrl is decided on its own: it is null unless one of its three URL columns
      // holds a value, even when the enclosing slip exists.
      if ((_cursorIndexOfOddsLeftOddsURL != -1 && !cursor.isNull(_cursorIndexOfOddsLeftOddsURL)) || (_cursorIndexOfOddsDrawOddsURL != -1 && !cursor.isNull(_cursorIndexOfOddsDrawOddsURL)) || (_cursorIndexOfOddsRightOddsURL != -1 && !cursor.isNull(_cursorIndexOfOddsRightOddsURL))) {
        _oddsItemList_oddsUrl = new OddsMatchSlip.OddsUrl();
        if (_cursorIndexOfOddsLeftOddsURL != -1) {
          _oddsItemList_oddsUrl.setLeftOddsURL(cursor.getString(_cursorIndexOfOddsLeftOddsURL));
        }
        if (_cursorIndexOfOddsDrawOddsURL != -1) {
          _oddsItemList_oddsUrl.setDrawOddsURL(cursor.getString(_cursorIndexOfOddsDrawOddsURL));
        }
        if (_cursorIndexOfOddsRightOddsURL != -1) {
          _oddsItemList_oddsUrl.setRightOddsURL(cursor.getString(_cursorIndexOfOddsRightOddsURL));
        }
      }  else  {
        _oddsItemList_oddsUrl = null;
      }
      // The slip is created after its OddsUrl so that the finished child can be attached to it at
      // the end.
      _oddsItemList = new OddsMatchSlip();
      if (_cursorIndexOfOddsType != -1) {
        _oddsItemList.setType(cursor.getString(_cursorIndexOfOddsType));
      }
      if (_cursorIndexOfOddsMatchID != -1) {
        // matchID is read as a long, matching the bindLong used when writing.
        _oddsItemList.setMatchID(cursor.getLong(_cursorIndexOfOddsMatchID));
      }
      if (_cursorIndexOfOddsTracking != -1) {
        _oddsItemList.setTracking(cursor.getString(_cursorIndexOfOddsTracking));
      }
      if (_cursorIndexOfOddsColor != -1) {
        _oddsItemList.setColor(cursor.getString(_cursorIndexOfOddsColor));
      }
      if (_cursorIndexOfOddsImage != -1) {
        _oddsItemList.setImage(cursor.getString(_cursorIndexOfOddsImage));
      }
      if (_cursorIndexOfOddsDrawOddsTitle != -1) {
        _oddsItemList.setDrawOddsTitle(cursor.getString(_cursorIndexOfOddsDrawOddsTitle));
      }
      if (_cursorIndexOfOddsDrawOdds != -1) {
        _oddsItemList.setDrawOdds(cursor.getString(_cursorIndexOfOddsDrawOdds));
      }
      if (_cursorIndexOfOddsRightOdds != -1) {
        _oddsItemList.setRightOdds(cursor.getString(_cursorIndexOfOddsRightOdds));
      }
      if (_cursorIndexOfOddsRightOddsTitle != -1) {
        _oddsItemList.setRightOddsTitle(cursor.getString(_cursorIndexOfOddsRightOddsTitle));
      }
      if (_cursorIndexOfOddsLeftOddsTitle != -1) {
        _oddsItemList.setLeftOddsTitle(cursor.getString(_cursorIndexOfOddsLeftOddsTitle));
      }
      if (_cursorIndexOfOddsLeftOdds != -1) {
        _oddsItemList.setLeftOdds(cursor.getString(_cursorIndexOfOddsLeftOdds));
      }
      if (_cursorIndexOfOddsImageUrl != -1) {
        _oddsItemList.setImageUrl(cursor.getString(_cursorIndexOfOddsImageUrl));
      }
      // Assigned straight to the public oddsUrl field, the same field the bind methods read from.
      _oddsItemList.oddsUrl = _oddsItemList_oddsUrl;
    }  else  {
      _oddsItemList = null;
    }
    final NewsItem.Author _newsItem_author;
    // An Author is rebuilt only when its name or its image column holds a value.
    if ((_cursorIndexOfAuthorName != -1 && !cursor.isNull(_cursorIndexOfAuthorName)) || (_cursorIndexOfAuthorImage != -1 && !cursor.isNull(_cursorIndexOfAuthorImage))) {
      _newsItem_author = new NewsItem.Author();
      if (_cursorIndexOfAuthorName != -1) {
        _newsItem_author.setName(cursor.getString(_cursorIndexOfAuthorName));
      }
      if (_cursorIndexOfAuthorImage != -1) {
        _newsItem_author.setImage(cursor.getString(_cursorIndexOfAuthorImage));
      }
    }  else  {
      _newsItem_author = null;
    }
    // The top-level item is built after its embedded objects, and each present scalar column is
    // copied in turn.
    _newsItem = new NewsItem();
    if (_cursorIndexOfId != -1) {
      _newsItem.setId(cursor.getString(_cursorIndexOfId));
    }
    if (_cursorIndexOfPollId != -1) {
      _newsItem.setPollId(cursor.getString(_cursorIndexOfPollId));
    }
    if (_cursorIndexOfViewType != -1) {
      _newsItem.setViewType(cursor.getString(_cursorIndexOfViewType));
    }
    if (_cursorIndexOfDisplayType != -1) {
      _newsItem.setDisplayType(cursor.getString(_cursorIndexOfDisplayType));
    }
    if (_cursorIndexOfHeadline != -1) {
      _newsItem.setHeadline(cursor.getString(_cursorIndexOfHeadline));
    }
    if (_cursorIndexOfTitle != -1) {
      _newsItem.setTitle(cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfDateTime != -1) {
      // dateTime is read as a long, matching bindLong on the write side.
      _newsItem.setDateTime(cursor.getLong(_cursorIndexOfDateTime));
    }
    if (_cursorIndexOfProviderId != -1) {
      // providerId is written with bindLong but read back with getInt.
      _newsItem.setProviderId(cursor.getInt(_cursorIndexOfProviderId));
    }
    if (_cursorIndexOfIsLeadArticle != -1) {
      _newsItem.setLeadArticle(cursor.getInt(_cursorIndexOfIsLeadArticle) != 0);
    }
    if (_cursorIndexOfImageUrl != -1) {
      _newsItem.setImageUrl(cursor.getString(_cursorIndexOfImageUrl));
    }
    if (_cursorIndexOfTeams != -1) {
      // teams is written directly to the field, just as the bind methods read it directly, and is
      // parsed with StringListConverter.fromString.
      _newsItem.teams = StringListConverter.fromString(cursor.getString(_cursorIndexOfTeams));
    }
    if (_cursorIndexOfAbstractText != -1) {
      _newsItem.setAbstractText(cursor.getString(_cursorIndexOfAbstractText));
    }
    if (_cursorIndexOfSubHeadline != -1) {
      _newsItem.setSubHeadline(cursor.getString(_cursorIndexOfSubHeadline));
    }
    if (_cursorIndexOfNavTitle != -1) {
      _newsItem.setNavTitle(cursor.getString(_cursorIndexOfNavTitle));
    }
    if (_cursorIndexOfLink != -1) {
      _newsItem.setLink(cursor.getString(_cursorIndexOfLink));
    }
    if (_cursorIndexOfArticle != -1) {
      _newsItem.setArticle(cursor.getString(_cursorIndexOfArticle));
    }
    if (_cursorIndexOfIsNativeScrollSpeed != -1) {
      _newsItem.setNativeScrollSpeed(cursor.getInt(_cursorIndexOfIsNativeScrollSpeed) != 0);
    }
    if (_cursorIndexOfIsYouTube != -1) {
      _newsItem.setYouTube(cursor.getInt(_cursorIndexOfIsYouTube) != 0);
    }
    if (_cursorIndexOfImagePlaceholder != -1) {
      _newsItem.setImagePlaceholder(cursor.getString(_cursorIndexOfImagePlaceholder));
    }
    if (_cursorIndexOfNewsSourceImage != -1) {
      _newsItem.setNewsSourceImage(cursor.getString(_cursorIndexOfNewsSourceImage));
    }
    if (_cursorIndexOfBrightcoverId != -1) {
      _newsItem.setBrightcoverId(cursor.getString(_cursorIndexOfBrightcoverId));
    }
    if (_cursorIndexOfFeaturedHeadline != -1) {
      _newsItem.setFeaturedHeadline(cursor.getString(_cursorIndexOfFeaturedHeadline));
    }
    if (_cursorIndexOfFeaturedColor != -1) {
      _newsItem.setFeaturedColor(cursor.getString(_cursorIndexOfFeaturedColor));
    }
    if (_cursorIndexOfFeaturedImage != -1) {
      _newsItem.setFeaturedImage(cursor.getString(_cursorIndexOfFeaturedImage));
    }
    if (_cursorIndexOfTintColor != -1) {
      _newsItem.setTintColor(cursor.getString(_cursorIndexOfTintColor));
    }
    if (_cursorIndexOfQuestion != -1) {
      _newsItem.setQuestion(cursor.getString(_cursorIndexOfQuestion));
    }
    if (_cursorIndexOfOverrideAdURL != -1) {
      _newsItem.setOverrideAdURL(cursor.getString(_cursorIndexOfOverrideAdURL));
    }
    if (_cursorIndexOfIsPrerollAd != -1) {
      _newsItem.setPrerollAd(cursor.getInt(_cursorIndexOfIsPrerollAd) != 0);
    }
    if (_cursorIndexOfDuration != -1) {
      // duration is read as a long, matching the bindLong used when writing.
      _newsItem.setDuration(cursor.getLong(_cursorIndexOfDuration));
    }
    if (_cursorIndexOfPollOptions != -1) {
      // The poll option and banner text is parsed back into lists by the converters' fromString
      // methods; any value their to-string methods produce must be accepted here.
      _newsItem.setPollOptions(PollOptionConverter.fromString(cursor.getString(_cursorIndexOfPollOptions)));
    }
    if (_cursorIndexOfBannerList != -1) {
      _newsItem.setBannerList(BannerConverter.fromString(cursor.getString(_cursorIndexOfBannerList)));
    }
    if (_cursorIndexOfTabType != -1) {
      _newsItem.setTabType(cursor.getInt(_cursorIndexOfTabType));
    }
    if (_cursorIndexOfType != -1) {
      // type is restored as an int, the same value that loadNews, loadVideos, loadPlayers and
      // loadVideoByIds filter on.
      _newsItem.setType(cursor.getInt(_cursorIndexOfType));
    }
    if (_cursorIndexOfIndex != -1) {
      _newsItem.setIndex(cursor.getInt(_cursorIndexOfIndex));
    }
    if (_cursorIndexOfTeamId != -1) {
      _newsItem.setTeamId(cursor.getString(_cursorIndexOfTeamId));
    }
    if (_cursorIndexOfAdvTag != -1) {
      _newsItem.setAdvTag(cursor.getString(_cursorIndexOfAdvTag));
    }
    if (_cursorIndexOfBodyJson != -1) {
      _newsItem.setBodyJson(cursor.getString(_cursorIndexOfBodyJson));
    }
    if (_cursorIndexOfFeedIdentifier != -1) {
      // feedIdentifier is restored so callers can tell feed rows, which deleteAllByFeedId removes,
      // from tab rows, which deleteAllByTabType removes.
      _newsItem.setFeedIdentifier(cursor.getString(_cursorIndexOfFeedIdentifier));
    }
    // The embedded objects are passed to their setters last, nulls included, so an item whose
    // embedded columns were all NULL carries null for that part.
    _newsItem.setSharing(_newsItem_sharing);
    _newsItem.setMedia(_newsItem_media);
    _newsItem.setOddsItems(_oddsItemList);
    _newsItem.setAuthor(_newsItem_author);

    // Returns a new NewsItem per row; the same instance is never shared between rows or between
    // recomputes.
    return _newsItem;
  }

}
