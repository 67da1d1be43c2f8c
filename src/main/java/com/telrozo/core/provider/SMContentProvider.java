/*
 * Declares the app's twenty-four contract tables and builds the schema for them. Every table
 * except Round and PlayerProfileLive gets one UNIQUE column with a conflict clause, and some
 * match, player, injury, news and settings columns get indexes. Upgrades are a list of
 * version-gated steps: they clear stored rows and feedversion keys, create the StatsFull,
 * StatsCentral, Almanac and ImageVersion tables below set versions, start sync services, and
 * rebuild tables that need a UNIQUE constraint. Each rebuild method reads all rows into memory,
 * drops and recreates the table with the constraint, then reinserts the rows one at a time inside
 * a transaction.
 */
package com.telrozo.core.provider;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telrozo.core.data.Almanac;
import com.telrozo.core.data.AskTheExpertJson;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.HeadToHeadPlayer;
import com.telrozo.core.data.HeadToHeadTeam;
import com.telrozo.core.data.ImageVersion;
import com.telrozo.core.data.Injury;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.Round;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.Stats;
import com.telrozo.core.data.StatsCentral;
import com.telrozo.core.data.StatsFull;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.Venue;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.LadderSyncService;
import com.telrozo.core.service.TVGuideSyncService;
import com.tjeannin.provigen.helper.TableBuilder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SMContentProvider extends BaseContentProvider {


    @Override
    protected Class[] createContacts() {
        // The order here sets the order in which onCreate creates tables and the upgrade adds
        // columns, and a contract left out of this array gets no table from onCreate.
        return new Class[]{
                Competition.Db.class,
                Round.Db.class,
                Match.Db.class,
                Venue.Db.class,
                FeedVersion.Db.class,
                Team.Db.class,
                Player.Db.class,
                PlayerProfile.Db.class,
                PlayerProfileLive.Db.class,
                Ladder.Db.class,
                Stats.Db.class,
                HeadToHeadTeam.Db.class,
                HeadToHeadPlayer.Db.class,
                TVGuide.Db.class,
                SettingsJson.Db.class,
                AskTheExpertJson.Db.class,
                MyTeam.Db.class,
                Injury.Db.class,
                NewsItem.Db.class,
                WidgetMatch.Db.class,
                ImageVersion.Db.class,
                Almanac.Db.class,
                StatsCentral.Db.class,
                StatsFull.Db.class
        };
    }

    @Override
    protected void onCreate(SQLiteDatabase database) {
        for (Class contract : contractClasses()) {
            TableBuilder builder = new TableBuilder(contract);
            // Contracts are compared by class identity, so each one picks at most one constraint,
            // and a contract with no branch, such as Round.Db or PlayerProfileLive.Db, gets a
            // table with no UNIQUE column.
            if (contract == FeedVersion.Db.class) {
                // With REPLACE, inserting a row whose feedKey already exists deletes the old row
                // and stores the new one instead of failing, so insertOrThrow in bulkInsert does
                // not throw on a repeated key.
                builder.addConstraint("feedKey", "UNIQUE", "REPLACE");
            } else if (contract == Venue.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == Competition.Db.class) {
                builder.addConstraint("name", "UNIQUE", "REPLACE");
            } else if (contract == Match.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == Player.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == Team.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == PlayerProfile.Db.class) {
                builder.addConstraint("playerId", "UNIQUE", "REPLACE");
            } else if (contract == Ladder.Db.class) {
                builder.addConstraint("competitionId", "UNIQUE", "REPLACE");
            } else if (contract == Stats.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == HeadToHeadTeam.Db.class) {
                builder.addConstraint("teamsId", "UNIQUE", "REPLACE");
            } else if (contract == HeadToHeadPlayer.Db.class) {
                builder.addConstraint("playersIds", "UNIQUE", "REPLACE");
            } else if (contract == TVGuide.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == SettingsJson.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == AskTheExpertJson.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == MyTeam.Db.class) {
                builder.addConstraint("teamId", "UNIQUE", "REPLACE");
            } else if (contract == Injury.Db.class) {
                builder.addConstraint("playerId", "UNIQUE", "REPLACE");
            } else if (contract == NewsItem.Db.class) {
                // IGNORE is the one exception: a second row with an existing id is silently
                // dropped, so the first stored news item stays until the table is cleared, as
                // several upgrade steps do.
                builder.addConstraint("id", "UNIQUE", "IGNORE");
            } else if (contract == WidgetMatch.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == ImageVersion.Db.class) {
                builder.addConstraint("imageType", "UNIQUE", "REPLACE");
            } else if (contract == Almanac.Db.class) {
                builder.addConstraint("teamId", "UNIQUE", "REPLACE");
            } else if (contract == StatsCentral.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            } else if (contract == StatsFull.Db.class) {
                builder.addConstraint("id", "UNIQUE", "REPLACE");
            }

            // The constraint is set before createTable, so it becomes part of the CREATE
            // statement; adding one to an existing table needs a full rebuild like the fix methods
            // below.
            builder.createTable(database);
        }

        // INDEX
        database.execSQL("CREATE INDEX match_a_idx ON match(a);");
        // These statements name tables that the loop above has already created, and onCreate runs
        // only for a new database, so plain CREATE INDEX without IF NOT EXISTS meets no existing
        // index.
        database.execSQL("CREATE INDEX match_h_idx ON match(h);");
        database.execSQL("CREATE INDEX match_compid_idx ON match(competitionId);");
        database.execSQL("CREATE INDEX match_roundid_idx ON match(roundId);");
        database.execSQL("CREATE INDEX match_id_idx ON match(id);");

        database.execSQL("CREATE INDEX player_teamid_idx ON player(teamId);");
        database.execSQL("CREATE INDEX injury_playerid_idx ON injury(playerId);");
        database.execSQL("CREATE INDEX news_teamid_idx ON news(teamId);");
        database.execSQL("CREATE INDEX news_type_idx ON news(type);");
        database.execSQL("CREATE INDEX settings_type_idx ON settings(id);");
        // INDEX END
    }

    @Override
    protected void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

        // As in the base class, each block runs when its bound exceeds oldVersion, whatever its
        // position. For oldVersion 70 only the 75, 74, 73 and 72 blocks run. For oldVersion 3
        // every block runs in the order written, so the 65, 32 and 29 blocks empty ladder, player
        // and competition before the 7 and 5 rebuilds, which then copy no rows from those tables,
        // while team keeps its rows.
        if (oldVersion < 75){
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
            database.delete("feedversion", "feedKey like 'settings%'", null);
            database.delete("news", null, null);
            database.delete("feedversion", "feedKey like 'news-list%'", null);
            database.delete("feedversion", "feedKey like 'video%'", null);
        }

        if (oldVersion < 74){
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
            database.delete("feedversion", "feedKey like 'fixture%'", null);
        }

        if (oldVersion < 73){
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
            database.delete("feedversion", "feedKey like 'fixture%'", null);
            database.delete("feedversion", "feedKey like 'settings%'", null);
        }

        if (oldVersion < 72){
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
            database.delete("feedversion", "feedKey like 'fixture%'", null);
        }

        if (oldVersion < 69){
            database.delete("news", null, null);
            database.delete("feedversion", "feedKey like 'news-list%'", null);
            database.delete("feedversion", "feedKey like 'video%'", null);
        }

        if (oldVersion < 68){
            database.delete("news", null, null);
            database.delete("feedversion", "feedKey like 'news-list%'", null);
            database.delete("feedversion", "feedKey like 'video%'", null);
        }

        if (oldVersion < 67){
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
        }

        if (oldVersion < 66){
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
            database.delete("feedversion", "feedKey like 'fixture%'", null);
        }

        if (oldVersion < 65){
            // Ladder rows and their feedversion keys are cleared together here, as in the 37 and
            // 17 blocks.
            database.delete("ladder", null, null);
            database.delete("feedversion", "feedKey like 'ladder%'", null);
        }

        // This is the only block that touches no table; the listener fires only if the token task
        // succeeds, and the upgrade does not wait for it.
        if (oldVersion < 52){
            // The token is handed on once its task completes; it is rarely complete this early.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(AppEventsLogger::setPushNotificationsRegistrationId);
        }

        if (oldVersion < 37){
            database.delete("feedversion", "feedKey like 'ladder%'", null);
            database.delete("ladder", null, null);
        }

        if (oldVersion < 34){
            database.delete("news", null, null);
            database.delete("feedversion", "feedKey like 'news-list%'", null);
        }

        // Unlike the 30 and 28 blocks, a failure here is only logged and the upgrade goes on; the
        // constraint must match the one onCreate gives StatsFull.
        if (oldVersion < 33){
            try {
                TableBuilder builder = new TableBuilder(StatsFull.Db.class);
                builder.addConstraint("id", "UNIQUE", "REPLACE");
                builder.createTable(database);
            } catch (Exception e){
                Timber.e(e, "");
            }
        }

        if (oldVersion < 32){
            // The player-profile prefix also matches player-profile-live keys, so the delete
            // before it removes a subset of what this one removes.
            database.delete("playerprofile", null, null);
            database.delete("playerprofilelive", null, null);
            database.delete("player", null, null);
            database.delete("feedversion", "feedKey like 'player-profile-live%'", null);
            database.delete("feedversion", "feedKey like 'player-profile%'", null);
        }

        if (oldVersion < 31){
            database.delete("askexpert", null, null);
            database.delete("feedversion", "feedKey like 'asktheexpert%'", null);
        }

        if (oldVersion < 30){
            // This gives the StatsCentral table the same id constraint as onCreate. An exception
            // here is not caught, so the helper's upgrade fails, the stored version stays at
            // oldVersion, and the upgrade is retried on the next open.
            TableBuilder builder = new TableBuilder(StatsCentral.Db.class);
            builder.addConstraint("id", "UNIQUE", "REPLACE");
            builder.createTable(database);
        }

        if (oldVersion < 29){
            database.delete("competition", null, null);
            database.delete("round", null, null);
            database.delete("match", null, null);
            database.delete("settings", null, null);
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
            database.delete("feedversion", "feedKey like 'fixture%'", null);
            database.delete("feedversion", "feedKey like 'competition%'", null);
            database.delete("feedversion", "feedKey like 'settings%'", null);
        }

        if (oldVersion < 28){
            // Same pattern for Almanac, keyed on teamId as in onCreate.
            TableBuilder builder = new TableBuilder(Almanac.Db.class);
            builder.addConstraint("teamId", "UNIQUE", "REPLACE");
            builder.createTable(database);
        }

        if (oldVersion < 4) {
            // Below version 4, ImageVersion gets its table here, with imageType as the replace key
            // as in onCreate.
            TableBuilder builder = new TableBuilder(ImageVersion.Db.class);
            builder.addConstraint("imageType", "UNIQUE", "REPLACE");
            builder.createTable(database);
        }

        if (oldVersion < 5) {
            fixPlayerTeamConstraints(database);
        }

        if (oldVersion < 7) {
            // Competition is rebuilt before ladder, and each rebuild runs in its own nested
            // transaction.
            fixCompetitionConstraints(database);
            fixLadderConstraints(database);
        }

        if (oldVersion < 16) {
            database.delete("tvguide", null, null);
            database.delete("headtoheadteam", null, null);
            database.delete("headtoheadplayer", null, null);
            // Only competitions whose id starts with 2013 are removed; other competition rows
            // survive this block.
            database.delete("competition", "id like '2013%'", null);
            database.delete("askexpert", null, null);
            database.delete("settings", null, null);
            database.delete("news", null, null);
            database.delete("myteam", null, null);
            // This is one delete with OR-joined prefixes, and the repeated competition prefix just
            // matches nothing new.
            database.delete("feedversion",
                    "feedKey like 'competition%'" +
                            " OR feedKey like 'prematch%'" +
                            " OR feedKey like 'livematch%'" +
                            " OR feedKey like 'tvguide%'" +
                            " OR feedKey like 'headtohead-team%'" +
                            " OR feedKey like 'headtohead-player%'" +
                            " OR feedKey like 'competition%'" +
                            " OR feedKey like 'asktheexpert%'" +
                            " OR feedKey like 'settings%'" +
                            " OR feedKey like 'news%'" +
                            " OR feedKey like 'myteam%'"
                    , null);
            // The update has no where clause, so every match row gets empty JSON strings and
            // zeroed attached flags while the rows themselves are kept.
            ContentValues cv = new ContentValues();
            cv.put("liveMatchJson", "");
            cv.put("previewMatchJson", "");
            cv.put("liveDataAttached", 0);
            cv.put("previewDataAttached", 0);
            database.update("match", cv, null, null);
            // startService only hands off the intents, so the services' work is not awaited and
            // may run after or alongside the rest of the upgrade.
            getContext().startService(new Intent(getContext(), CompetitionSyncService.class));
            getContext().startService(new Intent(getContext(), TVGuideSyncService.class));
        }

        if (oldVersion < 17) {
            database.delete("ladder", null, null);
            database.delete("feedversion", "feedKey like 'ladder%'", null);
            // Ladder rows and keys are cleared before LadderSyncService is started, the same
            // clear-then-start order as the block above.
            getContext().startService(new Intent(getContext(), LadderSyncService.class));
        }

        if (oldVersion < 26){
            database.delete("feedversion", "feedKey like 'quickscores%'", null);
            database.delete("feedversion", "feedKey like 'fixture%'", null);
        }
    }

    /**
     * Rebuilds ladder so that competitionId is UNIQUE with REPLACE. Rows are read first because
     * the DROP below discards them. Grouping by title keeps one row per title, and _id ASC makes
     * later rows insert last, so among rows sharing a competitionId the last inserted is kept. For
     * example, rows with _id 1 and 2, different titles and the same competitionId leave only the
     * values read from _id 2.
     */
    private void fixLadderConstraints(SQLiteDatabase database) {
        try {
            database.beginTransaction();

            List<ContentValues> ladder = new ArrayList<>();
            Cursor cursor = database.query(true, "ladder", null, null, null, "title", null,
                    "_id ASC", null);
            try {
                while (cursor.moveToNext()) {
                    // Each row is turned into insertable values, and the whole table is held in
                    // memory until the reinsertion below.
                    ladder.add(Ladder.parseCursor(cursor).getContentValues());
                }
            } finally {
                cursor.close();
            }

            // SQLite's ALTER TABLE cannot add a UNIQUE constraint to an existing table, so the
            // table is dropped and recreated instead.
            database.execSQL("DROP TABLE IF EXISTS ladder");

            TableBuilder builder = new TableBuilder(Ladder.Db.class);
            builder.addConstraint("competitionId", "UNIQUE", "REPLACE");
            builder.createTable(database);

            // Insert everything one-at-a-time, so that duplicates are added with the "replace" (UNIQUE) constraint
            for (ContentValues cv : ladder) {
                try {
                    // REPLACE conflicts do not throw, so this catch only skips rows that fail for
                    // another reason, and the rebuild carries on without them.
                    database.insertOrThrow("ladder", null, cv);
                } catch (Exception e) {
                    // Item already existed, ignore
                }
            }
            // If anything throws before this line, the transaction is not marked successful, and
            // ending it below rolls back the whole upgrade, which runs again on the next open; the
            // catch only logs.
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Timber.e(e, "Couldn't upgrade database to support Ladder constraints");
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Rebuilds competition with name as the UNIQUE REPLACE key, following the same read, drop,
     * recreate and reinsert steps as the ladder rebuild. There is no grouping, so every distinct
     * row is copied, and rows are reinserted in _id order, so of two competitions with the same
     * name the one with the higher _id is kept.
     */
    private void fixCompetitionConstraints(SQLiteDatabase database) {
        try {
            database.beginTransaction();

            List<ContentValues> competitions = new ArrayList<>();
            Cursor cursor = database.query(true, "competition", null, null, null, null, null,
                    "_id ASC", null);
            try {
                while (cursor.moveToNext()) {
                    competitions.add(Competition.parseCursor(cursor).getContentValues());
                }
            } finally {
                cursor.close();
            }

            database.execSQL("DROP TABLE IF EXISTS competition");

            TableBuilder builder = new TableBuilder(Competition.Db.class);
            builder.addConstraint("name", "UNIQUE", "REPLACE");
            builder.createTable(database);

            // Insert everything one-at-a-time, so that duplicates are added with the "replace" (UNIQUE) constraint
            for (ContentValues cv : competitions) {
                try {
                    database.insertOrThrow("competition", null, cv);
                } catch (Exception e) {
                    // Item already existed, ignore
                }
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Timber.e(e, "Couldn't upgrade database to support Competition constraints");
        } finally {
            database.endTransaction();
        }

    }

    /**
     * Rebuilds player and team together, each with id as the UNIQUE REPLACE key. Both tables are
     * read into memory before either is dropped, and all the work shares one transaction, so a
     * failure outside the per-row catches discards both rebuilds. The queries set no order, so of
     * two rows with the same id, whichever SQLite returns later replaces the earlier.
     */
    private void fixPlayerTeamConstraints(SQLiteDatabase database) {
        try {
            database.beginTransaction();

            List<ContentValues> players = new ArrayList<>();
            Cursor cursor = database.query(true, "player", null, null, null, null, null,
                    null, null);
            try {
                while (cursor.moveToNext()) {
                    players.add(Player.parseCursor(cursor).getContentValues());
                }
            } finally {
                cursor.close();
            }

            List<ContentValues> teams = new ArrayList<>();
            // The cursor variable is reused here, and the player cursor has already been closed by
            // the finally above.
            cursor = database.query(true, "team", null, null, null, null, null,
                    null, null);
            try {
                while (cursor.moveToNext()) {
                    teams.add(Team.parseCursor(cursor).getContentValues());
                }
            } finally {
                cursor.close();
            }

            database.execSQL("DROP TABLE IF EXISTS player");
            database.execSQL("DROP TABLE IF EXISTS team");

            TableBuilder builder = new TableBuilder(Player.Db.class);
            builder.addConstraint("id", "UNIQUE", "REPLACE");
            builder.createTable(database);

            builder = new TableBuilder(Team.Db.class);
            builder.addConstraint("id", "UNIQUE", "REPLACE");
            builder.createTable(database);

            // Insert everything one-at-a-time, so that duplicates are added with the "replace" (UNIQUE) constraint
            for (ContentValues cv : players) {
                try {
                    database.insertOrThrow("player", null, cv);
                } catch (Exception e) {
                    // Item already existed, ignore
                }
            }
            for (ContentValues cv : teams) {
                try {
                    database.insertOrThrow("team", null, cv);
                } catch (Exception e) {
                    // Item already existed, ignore
                }
            }
            database.setTransactionSuccessful();

        } catch (Exception e) {
            Timber.e(e, "Couldn't upgrade database to support Player/Team constraints");
        } finally {
            database.endTransaction();
        }
    }

}
