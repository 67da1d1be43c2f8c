/*
 * Builds the SQLite database behind AppDatabase with Room: it declares the fourteen tables, checks
 * their shape after a migration, clears them, and hands out one DAO object per table group.
 * createOpenHelper wraps a schema delegate in a RoomOpenHelper, which calls createAllTables on
 * first creation, dropAllTables on a destructive rebuild, validateMigration after migrations, and
 * onOpen every time the file opens. onOpen stores the open database and starts the invalidation
 * tracker, whose table list comes from createInvalidationTracker. Each DAO getter builds its
 * implementation lazily with this database as its argument and caches it in a volatile field.
 * clearAllTables empties every table in one transaction and then compacts the file.
 */
package com.telrozo.core.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.telrozo.core.db.dao.CollectionDao;
import com.telrozo.core.db.dao.CollectionDao_Impl;
import com.telrozo.core.db.dao.FeaturedDao;
import com.telrozo.core.db.dao.FeaturedDao_Impl;
import com.telrozo.core.db.dao.FeaturedSeriesDao;
import com.telrozo.core.db.dao.FeaturedSeriesDao_Impl;
import com.telrozo.core.db.dao.HubFeaturedMatchesDao;
import com.telrozo.core.db.dao.HubFeaturedMatchesDao_Impl;
import com.telrozo.core.db.dao.HubTableRowDao;
import com.telrozo.core.db.dao.HubTableRowDao_Impl;
import com.telrozo.core.db.dao.LadderDao;
import com.telrozo.core.db.dao.LadderDao_Impl;
import com.telrozo.core.db.dao.MediaDao;
import com.telrozo.core.db.dao.MediaDao_Impl;
import com.telrozo.core.db.dao.NewsDao;
import com.telrozo.core.db.dao.NewsDao_Impl;
import com.telrozo.core.db.dao.NewsSectionDao;
import com.telrozo.core.db.dao.NewsSectionDao_Impl;
import com.telrozo.core.db.dao.OneStreamGroupDao;
import com.telrozo.core.db.dao.OneStreamGroupDao_Impl;
import com.telrozo.core.db.dao.OneStreamSourceDao;
import com.telrozo.core.db.dao.OneStreamSourceDao_Impl;
import com.telrozo.core.db.dao.OneStreamTeamDao;
import com.telrozo.core.db.dao.OneStreamTeamDao_Impl;
import com.telrozo.core.db.dao.RankingFeedContentDao;
import com.telrozo.core.db.dao.RankingFeedContentDao_Impl;
import com.telrozo.core.db.dao.TeamJsonDao;
import com.telrozo.core.db.dao.TeamJsonDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database bound to the abstract AppDatabase; the table names in createAllTables,
 * dropAllTables, validateMigration, createInvalidationTracker and clearAllTables have to stay in
 * step, because each method repeats the same fourteen names on its own.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached CollectionDao, null until getCollectionDao first runs; volatile so a thread that sees
  // it non-null also sees a fully built object, which the unlocked first check in the getter
  // relies on.
  private volatile CollectionDao _collectionDao;

  // Cached MediaDao, filled once by getMediaDao under the same double-checked locking as the other
  // DAO fields.
  private volatile MediaDao _mediaDao;

  // Cached FeaturedDao, set lazily by getFeaturedDao and never cleared afterwards.
  private volatile FeaturedDao _featuredDao;

  // Cached OneStreamGroupDao, set lazily by getOneStreamGroupDao.
  private volatile OneStreamGroupDao _oneStreamGroupDao;

  // Cached OneStreamTeamDao, set lazily by getOneStreamTeamDao.
  private volatile OneStreamTeamDao _oneStreamTeamDao;

  // Cached OneStreamSourceDao, set lazily by getOneStreamSourceDao.
  private volatile OneStreamSourceDao _oneStreamSourceDao;

  // Cached NewsDao, set lazily by getNewsDao.
  private volatile NewsDao _newsDao;

  // Cached TeamJsonDao, set lazily by getTeamJsonDao.
  private volatile TeamJsonDao _teamJsonDao;

  // Cached HubFeaturedMatchesDao, set lazily by getHubFeaturedMatchesDao.
  private volatile HubFeaturedMatchesDao _hubFeaturedMatchesDao;

  // Cached HubTableRowDao, set lazily by getHubTableRowDao.
  private volatile HubTableRowDao _hubTableRowDao;

  // Cached RankingFeedContentDao, set lazily by getRankingFeedContentDao.
  private volatile RankingFeedContentDao _rankingFeedContentDao;

  // Cached FeaturedSeriesDao, set lazily by getFeaturedSeriesDao.
  private volatile FeaturedSeriesDao _featuredSeriesDao;

  // Cached NewsSectionDao, set lazily by getNewsSectionDao.
  private volatile NewsSectionDao _newsSectionDao;

  // Cached LadderDao, set lazily by getLadderDao.
  private volatile LadderDao _ladderDao;

  // Called by RoomDatabase during initialization with the builder's configuration; the helper it
  // returns is the one getOpenHelper later gives back, so clearAllTables and every DAO run on the
  // file opened here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 11; RoomOpenHelper uses it to decide between creating,
    // migrating or opening as is. On open it compares the identity hash stored in
    // room_master_table with the first string argument, which is the same string createAllTables
    // writes, so changing the schema here without changing both leaves them out of step.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      // Runs only on a fresh file or after dropAllTables; IF NOT EXISTS keeps a repeated call from
      // failing on tables that are already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Lists such as relatedCollectionIdList and mediaIdList are stored as one TEXT value per
        // row, so the DAO layer must turn them into and out of a single string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `featuredImage` TEXT, `thumbImage` TEXT, `color` TEXT, `typeTitle` TEXT, `relatedCollectionIdList` TEXT, `mediaIdList` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, `datetime` TEXT, `type` TEXT, `length` INTEGER NOT NULL, `duration` TEXT, `audioUrl` TEXT, `brightcoveId` TEXT, `newsId` TEXT, PRIMARY KEY(`id`))");
        // featured uses its title as the primary key, so two groups with the same title cannot
        // both be stored; the later insert meets the key conflict.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `featured` (`title` TEXT NOT NULL, `groupType` TEXT, `mediaIdList` TEXT, `collectionIdList` TEXT, PRIMARY KEY(`title`))");
        // Here title is the key and id is only a NOT NULL integer, so the integer id is not unique
        // by schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `onestream_group` (`title` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`title`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `onestream_team` (`id` INTEGER NOT NULL, `sourceIdList` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `onestream_source` (`id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, `groupId` INTEGER NOT NULL, `teamId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key is the pair (id, tabType), so one article id can be stored once per tab
        // type; index is a SQL keyword and works as a column name only because of the backticks.
        // The media_, odds_ and other columns without NOT NULL can hold SQL NULL, unlike the
        // primitive-like NOT NULL integers such as dateTime.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `pollId` TEXT, `viewType` TEXT, `displayType` TEXT, `headline` TEXT, `title` TEXT, `dateTime` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `leadArticle` INTEGER NOT NULL, `imageUrl` TEXT, `teams` TEXT, `abstractText` TEXT, `subHeadline` TEXT, `navTitle` TEXT, `link` TEXT, `article` TEXT, `nativeScrollSpeed` INTEGER NOT NULL, `isYouTube` INTEGER NOT NULL, `imagePlaceholder` TEXT, `newsSourceImage` TEXT, `brightcoverId` TEXT, `featuredHeadline` TEXT, `featuredColor` TEXT, `featuredImage` TEXT, `tintColor` TEXT, `question` TEXT, `overrideAdURL` TEXT, `prerollAd` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `pollOptions` TEXT, `bannerList` TEXT, `tabType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `teamId` TEXT, `advTag` TEXT, `bodyJson` TEXT, `feedIdentifier` TEXT, `sharing_text` TEXT, `sharing_url` TEXT, `sharing_retweetId` TEXT, `media_url` TEXT, `media_type` TEXT, `media_width` INTEGER, `media_height` INTEGER, `media_hasVideo` INTEGER, `media_videoUrl` TEXT, `media_playInline` INTEGER, `odds_type` TEXT, `odds_matchID` INTEGER, `odds_tracking` TEXT, `odds_color` TEXT, `odds_image` TEXT, `odds_drawOddsTitle` TEXT, `odds_drawOdds` TEXT, `odds_rightOdds` TEXT, `odds_rightOddsTitle` TEXT, `odds_leftOddsTitle` TEXT, `odds_leftOdds` TEXT, `odds_imageUrl` TEXT, `odds_aleftOddsURL` TEXT, `odds_adrawOddsURL` TEXT, `odds_arightOddsURL` TEXT, `author_name` TEXT, `author_image` TEXT, PRIMARY KEY(`id`, `tabType`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `teamjson` (`teamId` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`teamId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hub_featured_matches` (`id` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `seriesId` INTEGER NOT NULL, `sectionTitle` TEXT, `matches` TEXT, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite assign a new id for each inserted row whose id is absent, and
        // never reuse one from a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hub_table_row` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sectionTitle` TEXT, `feedType` TEXT, `feedIdentifier` TEXT, `articles` TEXT, `collectionItemList` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ranking_feed_content` (`id` INTEGER NOT NULL, `playerStats` TEXT, `teamStats` TEXT, `sections` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `featured_series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionTitle` TEXT, `featuredSeries` TEXT, `regularSeries` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news_sections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `subtitle` TEXT, `tabType` INTEGER NOT NULL, `displayItemsJson` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ladder` (`competitionId` TEXT NOT NULL, `title` TEXT, `tabsJson` TEXT, `rowJson` TEXT, `legendJson` TEXT, `sortJson` TEXT, `tabList` TEXT, `rowList` TEXT, `legendList` TEXT, `sortList` TEXT, PRIMARY KEY(`competitionId`))");
        // Bookkeeping table read by RoomOpenHelper on every open; it is not part of the app's data
        // and is absent from the drop, clear and tracker lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single stored hash row, so recreating the schema after
        // a destructive rebuild leaves exactly one current hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"350575eed2fc26c648a125553ef2b6fb\")");
      }

      // Used when the helper rebuilds the database from scratch; it removes only the fourteen app
      // tables, and room_master_table survives to be rewritten by createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `collections`");
        _db.execSQL("DROP TABLE IF EXISTS `medias`");
        _db.execSQL("DROP TABLE IF EXISTS `featured`");
        _db.execSQL("DROP TABLE IF EXISTS `onestream_group`");
        _db.execSQL("DROP TABLE IF EXISTS `onestream_team`");
        _db.execSQL("DROP TABLE IF EXISTS `onestream_source`");
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        _db.execSQL("DROP TABLE IF EXISTS `teamjson`");
        _db.execSQL("DROP TABLE IF EXISTS `hub_featured_matches`");
        _db.execSQL("DROP TABLE IF EXISTS `hub_table_row`");
        _db.execSQL("DROP TABLE IF EXISTS `ranking_feed_content`");
        _db.execSQL("DROP TABLE IF EXISTS `featured_series`");
        _db.execSQL("DROP TABLE IF EXISTS `news_sections`");
        _db.execSQL("DROP TABLE IF EXISTS `ladder`");
      }

      // Runs after the tables are first created, passing the database to each callback registered
      // on the builder; mCallbacks is null when none were added, hence the guard.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration, so callbacks here see the final
      // schema.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before anything else so that code reached from the tracker setup or the callbacks
        // finds the open database on this instance.
        mDatabase = _db;
        // Starts change tracking on this open database before user callbacks run, so writes made
        // by those callbacks are already observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Run after migrations: for each table it builds the expected TableInfo from the entity
      // definitions, reads the live table with TableInfo.read, and throws on the first mismatch,
      // so a migration that leaves any column, type, nullability or key position different stops
      // the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Initial capacity 9 matches the nine columns put next; HashMap rounds it up to 16 with a
        // resize threshold of 12, so the nine puts never trigger a resize.
        final HashMap<String, TableInfo.Column> _columnsCollections = new HashMap<String, TableInfo.Column>(9);
        // TableInfo.Column takes name, type, notNull and the column's 1-based position in the
        // primary key; 0 marks a column outside the key, so here id is the sole key column.
        _columnsCollections.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsCollections.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCollections.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsCollections.put("featuredImage", new TableInfo.Column("featuredImage", "TEXT", false, 0));
        _columnsCollections.put("thumbImage", new TableInfo.Column("thumbImage", "TEXT", false, 0));
        _columnsCollections.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsCollections.put("typeTitle", new TableInfo.Column("typeTitle", "TEXT", false, 0));
        _columnsCollections.put("relatedCollectionIdList", new TableInfo.Column("relatedCollectionIdList", "TEXT", false, 0));
        _columnsCollections.put("mediaIdList", new TableInfo.Column("mediaIdList", "TEXT", false, 0));
        // Empty sets state that this table declares no foreign keys and no indices, so the
        // comparison expects none on the live table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollections = new TableInfo("collections", _columnsCollections, _foreignKeysCollections, _indicesCollections);
        // Reads the columns, foreign keys and indices of the live table by name from the open
        // database.
        final TableInfo _existingCollections = TableInfo.read(_db, "collections");
        // TableInfo equality covers name, columns, foreign keys and indices; the message prints
        // both descriptions and names the mapped class so the differing field can be found.
        if (! _infoCollections.equals(_existingCollections)) {
          throw new IllegalStateException("Migration didn't properly handle collections(com.telrozo.core.data.CollectionItem).\n"
                  + " Expected:\n" + _infoCollections + "\n"
                  + " Found:\n" + _existingCollections);
        }
        // Same check for medias; length is the only NOT NULL column besides the key, matching its
        // declaration in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsMedias = new HashMap<String, TableInfo.Column>(11);
        _columnsMedias.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsMedias.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMedias.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsMedias.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsMedias.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0));
        _columnsMedias.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMedias.put("length", new TableInfo.Column("length", "INTEGER", true, 0));
        _columnsMedias.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsMedias.put("audioUrl", new TableInfo.Column("audioUrl", "TEXT", false, 0));
        _columnsMedias.put("brightcoveId", new TableInfo.Column("brightcoveId", "TEXT", false, 0));
        _columnsMedias.put("newsId", new TableInfo.Column("newsId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedias = new TableInfo("medias", _columnsMedias, _foreignKeysMedias, _indicesMedias);
        final TableInfo _existingMedias = TableInfo.read(_db, "medias");
        if (! _infoMedias.equals(_existingMedias)) {
          throw new IllegalStateException("Migration didn't properly handle medias(com.telrozo.core.data.MediaItem).\n"
                  + " Expected:\n" + _infoMedias + "\n"
                  + " Found:\n" + _existingMedias);
        }
        // featured is keyed by title, so title carries primary key position 1 and every other
        // column 0.
        final HashMap<String, TableInfo.Column> _columnsFeatured = new HashMap<String, TableInfo.Column>(4);
        _columnsFeatured.put("title", new TableInfo.Column("title", "TEXT", true, 1));
        _columnsFeatured.put("groupType", new TableInfo.Column("groupType", "TEXT", false, 0));
        _columnsFeatured.put("mediaIdList", new TableInfo.Column("mediaIdList", "TEXT", false, 0));
        _columnsFeatured.put("collectionIdList", new TableInfo.Column("collectionIdList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatured = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatured = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatured = new TableInfo("featured", _columnsFeatured, _foreignKeysFeatured, _indicesFeatured);
        final TableInfo _existingFeatured = TableInfo.read(_db, "featured");
        if (! _infoFeatured.equals(_existingFeatured)) {
          throw new IllegalStateException("Migration didn't properly handle featured(com.telrozo.core.data.FeaturedItem).\n"
                  + " Expected:\n" + _infoFeatured + "\n"
                  + " Found:\n" + _existingFeatured);
        }
        // Key position 1 sits on title while id is NOT NULL with position 0, mirroring the create
        // statement where id is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsOnestreamGroup = new HashMap<String, TableInfo.Column>(2);
        _columnsOnestreamGroup.put("title", new TableInfo.Column("title", "TEXT", true, 1));
        _columnsOnestreamGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnestreamGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnestreamGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnestreamGroup = new TableInfo("onestream_group", _columnsOnestreamGroup, _foreignKeysOnestreamGroup, _indicesOnestreamGroup);
        final TableInfo _existingOnestreamGroup = TableInfo.read(_db, "onestream_group");
        if (! _infoOnestreamGroup.equals(_existingOnestreamGroup)) {
          throw new IllegalStateException("Migration didn't properly handle onestream_group(com.telrozo.core.data.OneStreamGroup).\n"
                  + " Expected:\n" + _infoOnestreamGroup + "\n"
                  + " Found:\n" + _existingOnestreamGroup);
        }
        // onestream_team uses its integer id as the key; sourceIdList is the only other column and
        // may be NULL.
        final HashMap<String, TableInfo.Column> _columnsOnestreamTeam = new HashMap<String, TableInfo.Column>(2);
        _columnsOnestreamTeam.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOnestreamTeam.put("sourceIdList", new TableInfo.Column("sourceIdList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnestreamTeam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnestreamTeam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnestreamTeam = new TableInfo("onestream_team", _columnsOnestreamTeam, _foreignKeysOnestreamTeam, _indicesOnestreamTeam);
        final TableInfo _existingOnestreamTeam = TableInfo.read(_db, "onestream_team");
        if (! _infoOnestreamTeam.equals(_existingOnestreamTeam)) {
          throw new IllegalStateException("Migration didn't properly handle onestream_team(com.telrozo.core.data.OneStreamTeam).\n"
                  + " Expected:\n" + _infoOnestreamTeam + "\n"
                  + " Found:\n" + _existingOnestreamTeam);
        }
        // groupId and teamId must be NOT NULL in the live table; a migration that adds them
        // without NOT NULL would fail this check.
        final HashMap<String, TableInfo.Column> _columnsOnestreamSource = new HashMap<String, TableInfo.Column>(6);
        _columnsOnestreamSource.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOnestreamSource.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsOnestreamSource.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsOnestreamSource.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsOnestreamSource.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 0));
        _columnsOnestreamSource.put("teamId", new TableInfo.Column("teamId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnestreamSource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnestreamSource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnestreamSource = new TableInfo("onestream_source", _columnsOnestreamSource, _foreignKeysOnestreamSource, _indicesOnestreamSource);
        final TableInfo _existingOnestreamSource = TableInfo.read(_db, "onestream_source");
        if (! _infoOnestreamSource.equals(_existingOnestreamSource)) {
          throw new IllegalStateException("Migration didn't properly handle onestream_source(com.telrozo.core.data.OneStreamSource).\n"
                  + " Expected:\n" + _infoOnestreamSource + "\n"
                  + " Found:\n" + _existingOnestreamSource);
        }
        // 65 columns go into this map; with initial capacity 65 the table size becomes 128 and the
        // threshold 96, so no resize happens while filling it.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(65);
        // id has key position 1 and tabType further down has position 2, which expresses the
        // composite key (id, tabType); swapping those numbers would make the check fail against
        // the created table.
        _columnsNews.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsNews.put("pollId", new TableInfo.Column("pollId", "TEXT", false, 0));
        _columnsNews.put("viewType", new TableInfo.Column("viewType", "TEXT", false, 0));
        _columnsNews.put("displayType", new TableInfo.Column("displayType", "TEXT", false, 0));
        _columnsNews.put("headline", new TableInfo.Column("headline", "TEXT", false, 0));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNews.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0));
        _columnsNews.put("providerId", new TableInfo.Column("providerId", "INTEGER", true, 0));
        _columnsNews.put("leadArticle", new TableInfo.Column("leadArticle", "INTEGER", true, 0));
        _columnsNews.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsNews.put("teams", new TableInfo.Column("teams", "TEXT", false, 0));
        _columnsNews.put("abstractText", new TableInfo.Column("abstractText", "TEXT", false, 0));
        _columnsNews.put("subHeadline", new TableInfo.Column("subHeadline", "TEXT", false, 0));
        _columnsNews.put("navTitle", new TableInfo.Column("navTitle", "TEXT", false, 0));
        _columnsNews.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsNews.put("article", new TableInfo.Column("article", "TEXT", false, 0));
        _columnsNews.put("nativeScrollSpeed", new TableInfo.Column("nativeScrollSpeed", "INTEGER", true, 0));
        _columnsNews.put("isYouTube", new TableInfo.Column("isYouTube", "INTEGER", true, 0));
        _columnsNews.put("imagePlaceholder", new TableInfo.Column("imagePlaceholder", "TEXT", false, 0));
        _columnsNews.put("newsSourceImage", new TableInfo.Column("newsSourceImage", "TEXT", false, 0));
        _columnsNews.put("brightcoverId", new TableInfo.Column("brightcoverId", "TEXT", false, 0));
        _columnsNews.put("featuredHeadline", new TableInfo.Column("featuredHeadline", "TEXT", false, 0));
        _columnsNews.put("featuredColor", new TableInfo.Column("featuredColor", "TEXT", false, 0));
        _columnsNews.put("featuredImage", new TableInfo.Column("featuredImage", "TEXT", false, 0));
        _columnsNews.put("tintColor", new TableInfo.Column("tintColor", "TEXT", false, 0));
        _columnsNews.put("question", new TableInfo.Column("question", "TEXT", false, 0));
        _columnsNews.put("overrideAdURL", new TableInfo.Column("overrideAdURL", "TEXT", false, 0));
        _columnsNews.put("prerollAd", new TableInfo.Column("prerollAd", "INTEGER", true, 0));
        _columnsNews.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsNews.put("pollOptions", new TableInfo.Column("pollOptions", "TEXT", false, 0));
        _columnsNews.put("bannerList", new TableInfo.Column("bannerList", "TEXT", false, 0));
        // Position 2 places tabType second in the primary key, after id.
        _columnsNews.put("tabType", new TableInfo.Column("tabType", "INTEGER", true, 2));
        _columnsNews.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsNews.put("index", new TableInfo.Column("index", "INTEGER", true, 0));
        _columnsNews.put("teamId", new TableInfo.Column("teamId", "TEXT", false, 0));
        _columnsNews.put("advTag", new TableInfo.Column("advTag", "TEXT", false, 0));
        _columnsNews.put("bodyJson", new TableInfo.Column("bodyJson", "TEXT", false, 0));
        _columnsNews.put("feedIdentifier", new TableInfo.Column("feedIdentifier", "TEXT", false, 0));
        _columnsNews.put("sharing_text", new TableInfo.Column("sharing_text", "TEXT", false, 0));
        _columnsNews.put("sharing_url", new TableInfo.Column("sharing_url", "TEXT", false, 0));
        _columnsNews.put("sharing_retweetId", new TableInfo.Column("sharing_retweetId", "TEXT", false, 0));
        _columnsNews.put("media_url", new TableInfo.Column("media_url", "TEXT", false, 0));
        _columnsNews.put("media_type", new TableInfo.Column("media_type", "TEXT", false, 0));
        // These media_ integers are declared nullable, matching the create statement, unlike the
        // NOT NULL integers earlier in this table.
        _columnsNews.put("media_width", new TableInfo.Column("media_width", "INTEGER", false, 0));
        _columnsNews.put("media_height", new TableInfo.Column("media_height", "INTEGER", false, 0));
        _columnsNews.put("media_hasVideo", new TableInfo.Column("media_hasVideo", "INTEGER", false, 0));
        _columnsNews.put("media_videoUrl", new TableInfo.Column("media_videoUrl", "TEXT", false, 0));
        _columnsNews.put("media_playInline", new TableInfo.Column("media_playInline", "INTEGER", false, 0));
        _columnsNews.put("odds_type", new TableInfo.Column("odds_type", "TEXT", false, 0));
        _columnsNews.put("odds_matchID", new TableInfo.Column("odds_matchID", "INTEGER", false, 0));
        _columnsNews.put("odds_tracking", new TableInfo.Column("odds_tracking", "TEXT", false, 0));
        _columnsNews.put("odds_color", new TableInfo.Column("odds_color", "TEXT", false, 0));
        _columnsNews.put("odds_image", new TableInfo.Column("odds_image", "TEXT", false, 0));
        _columnsNews.put("odds_drawOddsTitle", new TableInfo.Column("odds_drawOddsTitle", "TEXT", false, 0));
        _columnsNews.put("odds_drawOdds", new TableInfo.Column("odds_drawOdds", "TEXT", false, 0));
        _columnsNews.put("odds_rightOdds", new TableInfo.Column("odds_rightOdds", "TEXT", false, 0));
        _columnsNews.put("odds_rightOddsTitle", new TableInfo.Column("odds_rightOddsTitle", "TEXT", false, 0));
        _columnsNews.put("odds_leftOddsTitle", new TableInfo.Column("odds_leftOddsTitle", "TEXT", false, 0));
        _columnsNews.put("odds_leftOdds", new TableInfo.Column("odds_leftOdds", "TEXT", false, 0));
        _columnsNews.put("odds_imageUrl", new TableInfo.Column("odds_imageUrl", "TEXT", false, 0));
        _columnsNews.put("odds_aleftOddsURL", new TableInfo.Column("odds_aleftOddsURL", "TEXT", false, 0));
        _columnsNews.put("odds_adrawOddsURL", new TableInfo.Column("odds_adrawOddsURL", "TEXT", false, 0));
        _columnsNews.put("odds_arightOddsURL", new TableInfo.Column("odds_arightOddsURL", "TEXT", false, 0));
        _columnsNews.put("author_name", new TableInfo.Column("author_name", "TEXT", false, 0));
        _columnsNews.put("author_image", new TableInfo.Column("author_image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        if (! _infoNews.equals(_existingNews)) {
          throw new IllegalStateException("Migration didn't properly handle news(com.telrozo.core.data.NewsItem).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        // teamjson holds one TEXT json value per teamId key.
        final HashMap<String, TableInfo.Column> _columnsTeamjson = new HashMap<String, TableInfo.Column>(2);
        _columnsTeamjson.put("teamId", new TableInfo.Column("teamId", "TEXT", true, 1));
        _columnsTeamjson.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTeamjson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTeamjson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTeamjson = new TableInfo("teamjson", _columnsTeamjson, _foreignKeysTeamjson, _indicesTeamjson);
        final TableInfo _existingTeamjson = TableInfo.read(_db, "teamjson");
        if (! _infoTeamjson.equals(_existingTeamjson)) {
          throw new IllegalStateException("Migration didn't properly handle teamjson(com.telrozo.core.data.TeamJson).\n"
                  + " Expected:\n" + _infoTeamjson + "\n"
                  + " Found:\n" + _existingTeamjson);
        }
        // seriesId is required while the rest apart from the key are nullable; matches is stored
        // as TEXT.
        final HashMap<String, TableInfo.Column> _columnsHubFeaturedMatches = new HashMap<String, TableInfo.Column>(6);
        _columnsHubFeaturedMatches.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHubFeaturedMatches.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsHubFeaturedMatches.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsHubFeaturedMatches.put("seriesId", new TableInfo.Column("seriesId", "INTEGER", true, 0));
        _columnsHubFeaturedMatches.put("sectionTitle", new TableInfo.Column("sectionTitle", "TEXT", false, 0));
        _columnsHubFeaturedMatches.put("matches", new TableInfo.Column("matches", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHubFeaturedMatches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHubFeaturedMatches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHubFeaturedMatches = new TableInfo("hub_featured_matches", _columnsHubFeaturedMatches, _foreignKeysHubFeaturedMatches, _indicesHubFeaturedMatches);
        final TableInfo _existingHubFeaturedMatches = TableInfo.read(_db, "hub_featured_matches");
        if (! _infoHubFeaturedMatches.equals(_existingHubFeaturedMatches)) {
          throw new IllegalStateException("Migration didn't properly handle hub_featured_matches(com.telrozo.core.data.HubFeaturedMatches).\n"
                  + " Expected:\n" + _infoHubFeaturedMatches + "\n"
                  + " Found:\n" + _existingHubFeaturedMatches);
        }
        // The expected id column records only type, NOT NULL and key position 1; the AUTOINCREMENT
        // in the create statement is not part of this column description.
        final HashMap<String, TableInfo.Column> _columnsHubTableRow = new HashMap<String, TableInfo.Column>(7);
        _columnsHubTableRow.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHubTableRow.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsHubTableRow.put("sectionTitle", new TableInfo.Column("sectionTitle", "TEXT", false, 0));
        _columnsHubTableRow.put("feedType", new TableInfo.Column("feedType", "TEXT", false, 0));
        _columnsHubTableRow.put("feedIdentifier", new TableInfo.Column("feedIdentifier", "TEXT", false, 0));
        _columnsHubTableRow.put("articles", new TableInfo.Column("articles", "TEXT", false, 0));
        _columnsHubTableRow.put("collectionItemList", new TableInfo.Column("collectionItemList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHubTableRow = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHubTableRow = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHubTableRow = new TableInfo("hub_table_row", _columnsHubTableRow, _foreignKeysHubTableRow, _indicesHubTableRow);
        final TableInfo _existingHubTableRow = TableInfo.read(_db, "hub_table_row");
        if (! _infoHubTableRow.equals(_existingHubTableRow)) {
          throw new IllegalStateException("Migration didn't properly handle hub_table_row(com.telrozo.core.data.HubTableRow).\n"
                  + " Expected:\n" + _infoHubTableRow + "\n"
                  + " Found:\n" + _existingHubTableRow);
        }
        // ranking_feed_content maps a nested response class, whose name appears in the error
        // message below.
        final HashMap<String, TableInfo.Column> _columnsRankingFeedContent = new HashMap<String, TableInfo.Column>(4);
        _columnsRankingFeedContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRankingFeedContent.put("playerStats", new TableInfo.Column("playerStats", "TEXT", false, 0));
        _columnsRankingFeedContent.put("teamStats", new TableInfo.Column("teamStats", "TEXT", false, 0));
        _columnsRankingFeedContent.put("sections", new TableInfo.Column("sections", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRankingFeedContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRankingFeedContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRankingFeedContent = new TableInfo("ranking_feed_content", _columnsRankingFeedContent, _foreignKeysRankingFeedContent, _indicesRankingFeedContent);
        final TableInfo _existingRankingFeedContent = TableInfo.read(_db, "ranking_feed_content");
        if (! _infoRankingFeedContent.equals(_existingRankingFeedContent)) {
          throw new IllegalStateException("Migration didn't properly handle ranking_feed_content(com.telrozo.core.data.response.RankingResponse.RankingFeedContent).\n"
                  + " Expected:\n" + _infoRankingFeedContent + "\n"
                  + " Found:\n" + _existingRankingFeedContent);
        }
        // featured_series also uses an auto-increment id; the two series values are stored as
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsFeaturedSeries = new HashMap<String, TableInfo.Column>(4);
        _columnsFeaturedSeries.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeaturedSeries.put("sectionTitle", new TableInfo.Column("sectionTitle", "TEXT", false, 0));
        _columnsFeaturedSeries.put("featuredSeries", new TableInfo.Column("featuredSeries", "TEXT", false, 0));
        _columnsFeaturedSeries.put("regularSeries", new TableInfo.Column("regularSeries", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeaturedSeries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeaturedSeries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeaturedSeries = new TableInfo("featured_series", _columnsFeaturedSeries, _foreignKeysFeaturedSeries, _indicesFeaturedSeries);
        final TableInfo _existingFeaturedSeries = TableInfo.read(_db, "featured_series");
        if (! _infoFeaturedSeries.equals(_existingFeaturedSeries)) {
          throw new IllegalStateException("Migration didn't properly handle featured_series(com.telrozo.core.data.FeaturedSeries).\n"
                  + " Expected:\n" + _infoFeaturedSeries + "\n"
                  + " Found:\n" + _existingFeaturedSeries);
        }
        // tabType here is NOT NULL but not part of the key, unlike in news.
        final HashMap<String, TableInfo.Column> _columnsNewsSections = new HashMap<String, TableInfo.Column>(5);
        _columnsNewsSections.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNewsSections.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNewsSections.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0));
        _columnsNewsSections.put("tabType", new TableInfo.Column("tabType", "INTEGER", true, 0));
        _columnsNewsSections.put("displayItemsJson", new TableInfo.Column("displayItemsJson", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsSections = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsSections = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsSections = new TableInfo("news_sections", _columnsNewsSections, _foreignKeysNewsSections, _indicesNewsSections);
        final TableInfo _existingNewsSections = TableInfo.read(_db, "news_sections");
        if (! _infoNewsSections.equals(_existingNewsSections)) {
          throw new IllegalStateException("Migration didn't properly handle news_sections(com.telrozo.core.data.NewsSection).\n"
                  + " Expected:\n" + _infoNewsSections + "\n"
                  + " Found:\n" + _existingNewsSections);
        }
        // ladder keeps both the JSON text columns and the list columns, and all ten must match,
        // keyed by competitionId.
        final HashMap<String, TableInfo.Column> _columnsLadder = new HashMap<String, TableInfo.Column>(10);
        _columnsLadder.put("competitionId", new TableInfo.Column("competitionId", "TEXT", true, 1));
        _columnsLadder.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsLadder.put("tabsJson", new TableInfo.Column("tabsJson", "TEXT", false, 0));
        _columnsLadder.put("rowJson", new TableInfo.Column("rowJson", "TEXT", false, 0));
        _columnsLadder.put("legendJson", new TableInfo.Column("legendJson", "TEXT", false, 0));
        _columnsLadder.put("sortJson", new TableInfo.Column("sortJson", "TEXT", false, 0));
        _columnsLadder.put("tabList", new TableInfo.Column("tabList", "TEXT", false, 0));
        _columnsLadder.put("rowList", new TableInfo.Column("rowList", "TEXT", false, 0));
        _columnsLadder.put("legendList", new TableInfo.Column("legendList", "TEXT", false, 0));
        _columnsLadder.put("sortList", new TableInfo.Column("sortList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLadder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLadder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLadder = new TableInfo("ladder", _columnsLadder, _foreignKeysLadder, _indicesLadder);
        final TableInfo _existingLadder = TableInfo.read(_db, "ladder");
        if (! _infoLadder.equals(_existingLadder)) {
          throw new IllegalStateException("Migration didn't properly handle ladder(com.telrozo.core.data.Ladder).\n"
                  + " Expected:\n" + _infoLadder + "\n"
                  + " Found:\n" + _existingLadder);
        }
      }
    }, "350575eed2fc26c648a125553ef2b6fb", "bf5fb2b596feb85e175b7ff40ba99901");
    // Packs the context, the database name from the builder and the RoomOpenHelper callback into
    // the configuration the factory needs.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder decides which SQLite implementation backs the helper; the
    // schema logic reaches it only through the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names every table whose changes should reach observers; a table left out of this list would
  // not be tracked even though it exists in the file.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "collections","medias","featured","onestream_group","onestream_team","onestream_source","news","teamjson","hub_featured_matches","hub_table_row","ranking_feed_content","featured_series","news_sections","ladder");
  }

  // Empties all fourteen tables while keeping their schema and the master table, then tries to
  // reclaim file space.
  @Override
  public void clearAllTables() {
    // Rejects the call on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    // The writable database opens the file and runs creation or migration through the callback
    // above if that has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the RoomDatabase transaction methods rather than the raw database lets
      // Room's own transaction bookkeeping see the deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `collections`");
      _db.execSQL("DELETE FROM `medias`");
      _db.execSQL("DELETE FROM `featured`");
      _db.execSQL("DELETE FROM `onestream_group`");
      _db.execSQL("DELETE FROM `onestream_team`");
      _db.execSQL("DELETE FROM `onestream_source`");
      _db.execSQL("DELETE FROM `news`");
      _db.execSQL("DELETE FROM `teamjson`");
      _db.execSQL("DELETE FROM `hub_featured_matches`");
      _db.execSQL("DELETE FROM `hub_table_row`");
      _db.execSQL("DELETE FROM `ranking_feed_content`");
      _db.execSQL("DELETE FROM `featured_series`");
      _db.execSQL("DELETE FROM `news_sections`");
      _db.execSQL("DELETE FROM `ladder`");
      // Marks the deletes for commit; if any DELETE throws first, this is skipped and
      // endTransaction rolls all of them back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally, so it is closed even when a DELETE fails, and the steps
      // after it still run.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content into the main file; the returned cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open; if the caller had begun one, the deletes stay pending in it and the file is
      // not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the first read needs no lock, and only a caller that finds null
  // takes the lock on this database.
  @Override
  public CollectionDao getCollectionDao() {
    // Fast path taken by every call after the first successful creation.
    if (_collectionDao != null) {
      return _collectionDao;
    } else {
      // The lock on this instance is shared by all fourteen getters, so creating one DAO briefly
      // blocks the others' slow paths.
      synchronized(this) {
        // Second check inside the lock, so two threads that both saw null create only one DAO and
        // both return it.
        if(_collectionDao == null) {
          // The DAO receives this database and runs its queries through it.
          _collectionDao = new CollectionDao_Impl(this);
        }
        return _collectionDao;
      }
    }
  }

  // Same lazy, locked creation as getCollectionDao, for the media DAO.
  @Override
  public MediaDao getMediaDao() {
    if (_mediaDao != null) {
      return _mediaDao;
    } else {
      synchronized(this) {
        if(_mediaDao == null) {
          _mediaDao = new MediaDao_Impl(this);
        }
        return _mediaDao;
      }
    }
  }

  // Same pattern for the featured DAO; the instance lives as long as this database.
  @Override
  public FeaturedDao getFeaturedDao() {
    if (_featuredDao != null) {
      return _featuredDao;
    } else {
      synchronized(this) {
        if(_featuredDao == null) {
          _featuredDao = new FeaturedDao_Impl(this);
        }
        return _featuredDao;
      }
    }
  }

  // Same pattern for the OneStreamGroup DAO.
  @Override
  public OneStreamGroupDao getOneStreamGroupDao() {
    if (_oneStreamGroupDao != null) {
      return _oneStreamGroupDao;
    } else {
      synchronized(this) {
        if(_oneStreamGroupDao == null) {
          _oneStreamGroupDao = new OneStreamGroupDao_Impl(this);
        }
        return _oneStreamGroupDao;
      }
    }
  }

  // Same pattern for the OneStreamTeam DAO.
  @Override
  public OneStreamTeamDao getOneStreamTeamDao() {
    if (_oneStreamTeamDao != null) {
      return _oneStreamTeamDao;
    } else {
      synchronized(this) {
        if(_oneStreamTeamDao == null) {
          _oneStreamTeamDao = new OneStreamTeamDao_Impl(this);
        }
        return _oneStreamTeamDao;
      }
    }
  }

  // Same pattern for the OneStreamSource DAO.
  @Override
  public OneStreamSourceDao getOneStreamSourceDao() {
    if (_oneStreamSourceDao != null) {
      return _oneStreamSourceDao;
    } else {
      synchronized(this) {
        if(_oneStreamSourceDao == null) {
          _oneStreamSourceDao = new OneStreamSourceDao_Impl(this);
        }
        return _oneStreamSourceDao;
      }
    }
  }

  // Same pattern for the news DAO; callers share one instance.
  @Override
  public NewsDao getNewsDao() {
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  // Same pattern for the TeamJson DAO.
  @Override
  public TeamJsonDao getTeamJsonDao() {
    if (_teamJsonDao != null) {
      return _teamJsonDao;
    } else {
      synchronized(this) {
        if(_teamJsonDao == null) {
          _teamJsonDao = new TeamJsonDao_Impl(this);
        }
        return _teamJsonDao;
      }
    }
  }

  // Same pattern for the HubFeaturedMatches DAO.
  @Override
  public HubFeaturedMatchesDao getHubFeaturedMatchesDao() {
    if (_hubFeaturedMatchesDao != null) {
      return _hubFeaturedMatchesDao;
    } else {
      synchronized(this) {
        if(_hubFeaturedMatchesDao == null) {
          _hubFeaturedMatchesDao = new HubFeaturedMatchesDao_Impl(this);
        }
        return _hubFeaturedMatchesDao;
      }
    }
  }

  // Same pattern for the HubTableRow DAO.
  @Override
  public HubTableRowDao getHubTableRowDao() {
    if (_hubTableRowDao != null) {
      return _hubTableRowDao;
    } else {
      synchronized(this) {
        if(_hubTableRowDao == null) {
          _hubTableRowDao = new HubTableRowDao_Impl(this);
        }
        return _hubTableRowDao;
      }
    }
  }

  // Same pattern for the RankingFeedContent DAO.
  @Override
  public RankingFeedContentDao getRankingFeedContentDao() {
    if (_rankingFeedContentDao != null) {
      return _rankingFeedContentDao;
    } else {
      synchronized(this) {
        if(_rankingFeedContentDao == null) {
          _rankingFeedContentDao = new RankingFeedContentDao_Impl(this);
        }
        return _rankingFeedContentDao;
      }
    }
  }

  // Same pattern for the FeaturedSeries DAO.
  @Override
  public FeaturedSeriesDao getFeaturedSeriesDao() {
    if (_featuredSeriesDao != null) {
      return _featuredSeriesDao;
    } else {
      synchronized(this) {
        if(_featuredSeriesDao == null) {
          _featuredSeriesDao = new FeaturedSeriesDao_Impl(this);
        }
        return _featuredSeriesDao;
      }
    }
  }

  // Same pattern for the NewsSection DAO.
  @Override
  public NewsSectionDao getNewsSectionDao() {
    if (_newsSectionDao != null) {
      return _newsSectionDao;
    } else {
      synchronized(this) {
        if(_newsSectionDao == null) {
          _newsSectionDao = new NewsSectionDao_Impl(this);
        }
        return _newsSectionDao;
      }
    }
  }

  // Same pattern for the ladder DAO, the last of the fourteen cached accessors.
  @Override
  public LadderDao getLadderDao() {
    if (_ladderDao != null) {
      return _ladderDao;
    } else {
      synchronized(this) {
        if(_ladderDao == null) {
          _ladderDao = new LadderDao_Impl(this);
        }
        return _ladderDao;
      }
    }
  }
}
