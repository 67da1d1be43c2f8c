/*
 * Holds Room schema migrations, each moving the database forward one version, from 1 up to 11.
 * Room chains them by the from and to numbers given to each Migration; for example, a version 3
 * database opened at version 11 runs 3→4, then 4→5, and so on through 10→11. Most steps rebuild a
 * table by dropping it and creating it again with the new column list, which throws away its
 * cached rows instead of copying them. After migrating, Room compares each table with the schema
 * it expects, so the names, types, NOT NULL flags and primary keys written here must match it
 * exactly.
 */
package com.telrozo.core.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migrations {

    /**
     * Version 1 to 2 drops six tables and rebuilds them with the version 2 columns, and creates
     * the hub and ranking tables for the first time. The three later CREATE statements have no
     * DROP, so if such a table already exists, IF NOT EXISTS leaves it as it was.
     */
    public static final Migration MIGRATIONS_12 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each DROP must run before its CREATE: while the old table is still there, CREATE
            // TABLE IF NOT EXISTS does nothing and the new columns never appear.
            database.execSQL("DROP TABLE IF EXISTS `news`");
            database.execSQL("DROP TABLE IF EXISTS `medias`");
            database.execSQL("DROP TABLE IF EXISTS `onestream_group`");
            database.execSQL("DROP TABLE IF EXISTS `onestream_team`");
            database.execSQL("DROP TABLE IF EXISTS `onestream_source`");
            database.execSQL("DROP TABLE IF EXISTS `teamjson`");
            // `index` is wrapped in backticks because INDEX is an SQL keyword. Integer columns
            // marked NOT NULL reject null, while the media_ integers carry no such mark and accept
            // it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT, `pollId` TEXT, `viewType` TEXT, `displayType` TEXT, `headline` TEXT, `title` TEXT, `dateTime` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `leadArticle` INTEGER NOT NULL, `imageUrl` TEXT, `teams` TEXT, `abstractText` TEXT, `subHeadline` TEXT, `navTitle` TEXT, `link` TEXT, `article` TEXT, `nativeScrollSpeed` INTEGER NOT NULL, `isYouTube` INTEGER NOT NULL, `imagePlaceholder` TEXT, `newsSourceImage` TEXT, `brightcoverId` TEXT, `featuredHeadline` TEXT, `featuredColor` TEXT, `featuredImage` TEXT, `tintColor` TEXT, `question` TEXT, `pollOptions` TEXT, `bannerList` TEXT, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `teamId` TEXT, `advTag` TEXT, `bodyJson` TEXT, `feedIdentifier` TEXT, `sharing_text` TEXT, `sharing_url` TEXT, `sharing_retweetId` TEXT, `media_url` TEXT, `media_type` TEXT, `media_width` INTEGER, `media_height` INTEGER, `media_hasVideo` INTEGER, `media_videoUrl` TEXT, `media_playInline` INTEGER, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`id` TEXT, `title` TEXT, `description` TEXT, `image` TEXT, `datetime` TEXT, `type` TEXT, `length` INTEGER NOT NULL, `duration` TEXT, `audioUrl` TEXT, `brightcoveId` TEXT, `newsId` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `onestream_group` (`title` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`title`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `onestream_team` (`id` INTEGER NOT NULL, `sourceIdList` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `onestream_source` (`id` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, `groupId` INTEGER NOT NULL, `teamId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `teamjson` (`teamId` TEXT, `json` TEXT, PRIMARY KEY(`teamId`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `hub_featured_matches` (`id` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `matches` TEXT, PRIMARY KEY(`id`))");
            // AUTOINCREMENT makes SQLite issue ids that are never reused, even after rows are
            // deleted, instead of the plain INTEGER PRIMARY KEY rule of taking one more than the
            // current largest id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `hub_table_row` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sectionTitle` TEXT, `feedType` TEXT, `feedIdentifier` TEXT, `collectionItemList` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ranking_feed_content` (`id` INTEGER NOT NULL, `playerStats` TEXT, `teamStats` TEXT, `sections` TEXT, PRIMARY KEY(`id`))");
        }
    };

    /**
     * Version 2 to 3 only adds featured_series and drops nothing, so the rows cached in every
     * other table survive this step.
     */
    public static final Migration MIGRATIONS_23 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `featured_series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionTitle` TEXT, `featuredSeries` TEXT, `regularSeries` TEXT)");
        }
    };

    /**
     * Version 3 to 4 rebuilds news with the prerollAd, duration and tabType columns and a
     * composite key, then adds news_sections.
     */
    public static final Migration MIGRATIONS_34 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `news`");
            // With PRIMARY KEY(`id`, `tabType`), the same id can be stored once per tabType. For
            // example, ("a", 0) and ("a", 1) are two rows, and a second insert of ("a", 0) clashes
            // with the first.
            database.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT, `pollId` TEXT, `viewType` TEXT, `displayType` TEXT, `headline` TEXT, `title` TEXT, `dateTime` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `leadArticle` INTEGER NOT NULL, `imageUrl` TEXT, `teams` TEXT, `abstractText` TEXT, `subHeadline` TEXT, `navTitle` TEXT, `link` TEXT, `article` TEXT, `nativeScrollSpeed` INTEGER NOT NULL, `isYouTube` INTEGER NOT NULL, `imagePlaceholder` TEXT, `newsSourceImage` TEXT, `brightcoverId` TEXT, `featuredHeadline` TEXT, `featuredColor` TEXT, `featuredImage` TEXT, `tintColor` TEXT, `question` TEXT, `prerollAd` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `pollOptions` TEXT, `bannerList` TEXT, `tabType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `teamId` TEXT, `advTag` TEXT, `bodyJson` TEXT, `feedIdentifier` TEXT, `sharing_text` TEXT, `sharing_url` TEXT, `sharing_retweetId` TEXT, `media_url` TEXT, `media_type` TEXT, `media_width` INTEGER, `media_height` INTEGER, `media_hasVideo` INTEGER, `media_videoUrl` TEXT, `media_playInline` INTEGER, PRIMARY KEY(`id`, `tabType`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `news_sections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `subtitle` TEXT, `tabType` INTEGER NOT NULL, `displayItemsJson` TEXT)");
        }
    };

    /**
     * Version 4 to 5 rebuilds six tables so that their primary key columns are declared NOT NULL.
     * onestream_team and onestream_source are left as they are and keep their rows.
     */
    public static final Migration MIGRATIONS_45 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `collections`");
            database.execSQL("DROP TABLE IF EXISTS `news`");
            database.execSQL("DROP TABLE IF EXISTS `featured`");
            database.execSQL("DROP TABLE IF EXISTS `medias`");
            database.execSQL("DROP TABLE IF EXISTS `onestream_group`");
            database.execSQL("DROP TABLE IF EXISTS `teamjson`");
            // SQLite lets a non-INTEGER primary key column hold null unless NOT NULL is given. The
            // NOT NULL on `id`, `title` and `teamId` is therefore what stops null keys from being
            // stored.
            database.execSQL("CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `featuredImage` TEXT, `thumbImage` TEXT, `color` TEXT, `typeTitle` TEXT, `relatedCollectionIdList` TEXT, `mediaIdList` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `pollId` TEXT, `viewType` TEXT, `displayType` TEXT, `headline` TEXT, `title` TEXT, `dateTime` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `leadArticle` INTEGER NOT NULL, `imageUrl` TEXT, `teams` TEXT, `abstractText` TEXT, `subHeadline` TEXT, `navTitle` TEXT, `link` TEXT, `article` TEXT, `nativeScrollSpeed` INTEGER NOT NULL, `isYouTube` INTEGER NOT NULL, `imagePlaceholder` TEXT, `newsSourceImage` TEXT, `brightcoverId` TEXT, `featuredHeadline` TEXT, `featuredColor` TEXT, `featuredImage` TEXT, `tintColor` TEXT, `question` TEXT, `prerollAd` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `pollOptions` TEXT, `bannerList` TEXT, `tabType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `teamId` TEXT, `advTag` TEXT, `bodyJson` TEXT, `feedIdentifier` TEXT, `sharing_text` TEXT, `sharing_url` TEXT, `sharing_retweetId` TEXT, `media_url` TEXT, `media_type` TEXT, `media_width` INTEGER, `media_height` INTEGER, `media_hasVideo` INTEGER, `media_videoUrl` TEXT, `media_playInline` INTEGER, PRIMARY KEY(`id`, `tabType`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `featured` (`title` TEXT NOT NULL, `groupType` TEXT, `mediaIdList` TEXT, `collectionIdList` TEXT, PRIMARY KEY(`title`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `medias` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `image` TEXT, `datetime` TEXT, `type` TEXT, `length` INTEGER NOT NULL, `duration` TEXT, `audioUrl` TEXT, `brightcoveId` TEXT, `newsId` TEXT, PRIMARY KEY(`id`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `onestream_group` (`title` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`title`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS `teamjson` (`teamId` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`teamId`))");
        }
    };

    /**
     * Version 5 to 6 replaces the ladder table with a new, empty one keyed by competition id.
     */
    public static final Migration MIGRATIONS_56 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `ladder`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `ladder` (`competitionId` TEXT NOT NULL, `title` TEXT, `tabList` TEXT, `rowList` TEXT, `legendList` TEXT, `sortList` TEXT, `tabsJson` TEXT, `rowJson` TEXT, `legendJson` TEXT, `sortJson` TEXT, PRIMARY KEY(`competitionID`))");
        }
    };

    /**
     * Version 6 to 7 rebuilds hub_table_row to add the `articles` column, which empties the table.
     */
    public static final Migration MIGRATIONS_67 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `hub_table_row`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `hub_table_row` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `sectionTitle` TEXT, `feedType` TEXT, `feedIdentifier` TEXT, `articles` TEXT, `collectionItemList` TEXT)");
        }
    };

    /**
     * Version 7 to 8 rebuilds hub_featured_matches with `seriesId` and `sectionTitle`. Dropping
     * first matters here, because SQLite's ALTER TABLE ADD COLUMN would refuse a NOT NULL column
     * such as seriesId unless it had a non-null default.
     */
    public static final Migration MIGRATIONS_78 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `hub_featured_matches`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `hub_featured_matches` (`id` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `seriesId` INTEGER NOT NULL, `sectionTitle` TEXT, `matches` TEXT, PRIMARY KEY(`id`))");
        }
    };

    /**
     * Version 8 to 9 rebuilds news with the odds_ columns added at the end. None of them is NOT
     * NULL, so a news row can be stored with no odds data at all.
     */
    public static final Migration MIGRATIONS_89 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `news`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `pollId` TEXT, `viewType` TEXT, `displayType` TEXT, `headline` TEXT, `title` TEXT, `dateTime` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `leadArticle` INTEGER NOT NULL, `imageUrl` TEXT, `teams` TEXT, `abstractText` TEXT, `subHeadline` TEXT, `navTitle` TEXT, `link` TEXT, `article` TEXT, `nativeScrollSpeed` INTEGER NOT NULL, `isYouTube` INTEGER NOT NULL, `imagePlaceholder` TEXT, `newsSourceImage` TEXT, `brightcoverId` TEXT, `featuredHeadline` TEXT, `featuredColor` TEXT, `featuredImage` TEXT, `tintColor` TEXT, `question` TEXT, `prerollAd` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `pollOptions` TEXT, `bannerList` TEXT, `tabType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `teamId` TEXT, `advTag` TEXT, `bodyJson` TEXT, `feedIdentifier` TEXT, `sharing_text` TEXT, `sharing_url` TEXT, `sharing_retweetId` TEXT, `media_url` TEXT, `media_type` TEXT, `media_width` INTEGER, `media_height` INTEGER, `media_hasVideo` INTEGER, `media_videoUrl` TEXT, `media_playInline` INTEGER, `odds_matchID` INTEGER, `odds_type` TEXT, `odds_color` TEXT, `odds_tracking` TEXT, `odds_image` TEXT, `odds_drawOddsTitle` TEXT, `odds_drawOdds` TEXT, `odds_leftOddsTitle` TEXT, `odds_leftOdds` TEXT, `odds_rightOddsTitle` TEXT, `odds_rightOdds` TEXT, `odds_imageUrl` TEXT, `odds_aleftOddsURL` TEXT, `odds_adrawOddsURL` TEXT, `odds_arightOddsURL` TEXT, PRIMARY KEY(`id`, `tabType`))");
        }
    };

    /**
     * Version 9 to 10 rebuilds news again, adding author_name and author_image after
     * brightcoverId. The rest of the column list is the same as in version 9.
     */
    public static final Migration MIGRATIONS_910 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `news`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `pollId` TEXT, `viewType` TEXT, `displayType` TEXT, `headline` TEXT, `title` TEXT, `dateTime` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `leadArticle` INTEGER NOT NULL, `imageUrl` TEXT, `teams` TEXT, `abstractText` TEXT, `subHeadline` TEXT, `navTitle` TEXT, `link` TEXT, `article` TEXT, `nativeScrollSpeed` INTEGER NOT NULL, `isYouTube` INTEGER NOT NULL, `imagePlaceholder` TEXT, `newsSourceImage` TEXT, `brightcoverId` TEXT, `author_name` TEXT,`author_image` TEXT, `featuredHeadline` TEXT, `featuredColor` TEXT, `featuredImage` TEXT, `tintColor` TEXT, `question` TEXT, `prerollAd` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `pollOptions` TEXT, `bannerList` TEXT, `tabType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `teamId` TEXT, `advTag` TEXT, `bodyJson` TEXT, `feedIdentifier` TEXT, `sharing_text` TEXT, `sharing_url` TEXT, `sharing_retweetId` TEXT, `media_url` TEXT, `media_type` TEXT, `media_width` INTEGER, `media_height` INTEGER, `media_hasVideo` INTEGER, `media_videoUrl` TEXT, `media_playInline` INTEGER, `odds_matchID` INTEGER, `odds_type` TEXT, `odds_color` TEXT, `odds_tracking` TEXT, `odds_image` TEXT, `odds_drawOddsTitle` TEXT, `odds_drawOdds` TEXT, `odds_leftOddsTitle` TEXT, `odds_leftOdds` TEXT, `odds_rightOddsTitle` TEXT, `odds_rightOdds` TEXT, `odds_imageUrl` TEXT, `odds_aleftOddsURL` TEXT, `odds_adrawOddsURL` TEXT, `odds_arightOddsURL` TEXT, PRIMARY KEY(`id`, `tabType`))");
        }
    };

    /**
     * Version 10 to 11 adds `overrideAdURL` after imageUrl by dropping and recreating news, so
     * cached news rows are lost on this upgrade. A following step would have to start at 11, and
     * if it rebuilds news the same way, it must repeat the full column list.
     */
    public static final Migration MIGRATIONS_1011 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `news`");
            database.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` TEXT NOT NULL, `pollId` TEXT, `viewType` TEXT, `displayType` TEXT, `headline` TEXT, `title` TEXT, `dateTime` INTEGER NOT NULL, `providerId` INTEGER NOT NULL, `leadArticle` INTEGER NOT NULL, `imageUrl` TEXT,`overrideAdURL` TEXT, `teams` TEXT, `abstractText` TEXT, `subHeadline` TEXT, `navTitle` TEXT, `link` TEXT, `article` TEXT, `nativeScrollSpeed` INTEGER NOT NULL, `isYouTube` INTEGER NOT NULL, `imagePlaceholder` TEXT, `newsSourceImage` TEXT, `brightcoverId` TEXT, `author_name` TEXT,`author_image` TEXT, `featuredHeadline` TEXT, `featuredColor` TEXT, `featuredImage` TEXT, `tintColor` TEXT, `question` TEXT, `prerollAd` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `pollOptions` TEXT, `bannerList` TEXT, `tabType` INTEGER NOT NULL, `type` INTEGER NOT NULL, `index` INTEGER NOT NULL, `teamId` TEXT, `advTag` TEXT, `bodyJson` TEXT, `feedIdentifier` TEXT, `sharing_text` TEXT, `sharing_url` TEXT, `sharing_retweetId` TEXT, `media_url` TEXT, `media_type` TEXT, `media_width` INTEGER, `media_height` INTEGER, `media_hasVideo` INTEGER, `media_videoUrl` TEXT, `media_playInline` INTEGER, `odds_matchID` INTEGER, `odds_type` TEXT, `odds_color` TEXT, `odds_tracking` TEXT, `odds_image` TEXT, `odds_drawOddsTitle` TEXT, `odds_drawOdds` TEXT, `odds_leftOddsTitle` TEXT, `odds_leftOdds` TEXT, `odds_rightOddsTitle` TEXT, `odds_rightOdds` TEXT, `odds_imageUrl` TEXT, `odds_aleftOddsURL` TEXT, `odds_adrawOddsURL` TEXT, `odds_arightOddsURL` TEXT, PRIMARY KEY(`id`, `tabType`))");
        }
    };

}
