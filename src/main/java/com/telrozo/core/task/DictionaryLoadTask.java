/*
 * Works as an AsyncTask. doInBackground reads both content provider tables into maps keyed by id.
 * onPostExecute, on the main thread, stores them in SMApplicationCore and posts the two events.
 * The maps sit in fields so both halves can share them. Teams are read before players, and a
 * failure in either drops both.
 */
package com.telrozo.core.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.collection.ArrayMap;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.PlayersLoadedEvent;
import com.telrozo.core.event.TeamsLoadedEvent;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Loads the teams and players stored by the competition sync into the application's dictionary, off
 * the main thread, then tells the screens waiting for them. While nothing has been stored yet the
 * dictionary stays unloaded, so a load after the next sync fills it.
 */
public class DictionaryLoadTask extends AsyncTask<Context, Void, Boolean> {

    private ArrayMap<String, Team> teams;
    private ArrayMap<String, Player> players;

    @Override
    protected Boolean doInBackground(Context... contexts) {
        // Only the first context is used, and only as the application context for the provider
        // queries.
        Context context = contexts[0].getApplicationContext();
        try {
            teams = loadTeams(context);
            players = loadPlayers(context);
        } catch (Exception e) {
            Timber.e(e, "Can't load the dictionary");
            return false;
        }
        // Loaded means at least one team; an empty teams table returns false even when players
        // exist, so neither map replaces what the application holds.
        return !teams.isEmpty();
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        // After an exception or with no teams, nothing is set and no event is posted.
        if (!loaded) {
            return;
        }
        SMApplicationCore.getInstance().setTeams(teams);
        SMApplicationCore.getInstance().setPlayers(players);
        // The events go out after both setters, so a receiver finds the new maps.
        EventBus.getDefault().post(new TeamsLoadedEvent());
        EventBus.getDefault().post(new PlayersLoadedEvent());
    }

    private static ArrayMap<String, Team> loadTeams(Context context) {
        ArrayMap<String, Team> map = new ArrayMap<>();
        try (Cursor cursor = context.getContentResolver().query(Team.Db.CONTENT_URI, null, null, null, null)) {
            // A null cursor skips the loop and gives an empty map; try-with-resources doesn't
            // close a null resource.
            while (cursor != null && cursor.moveToNext()) {
                Team team = Team.parseCursor(cursor);
                // Rows with the same id overwrite each other; the last one read is kept.
                map.put(team.getId(), team);
            }
        }
        return map;
    }

    private static ArrayMap<String, Player> loadPlayers(Context context) {
        ArrayMap<String, Player> map = new ArrayMap<>();
        try (Cursor cursor = context.getContentResolver().query(Player.Db.CONTENT_URI, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Player player = Player.parseCursor(cursor);
                map.put(player.getId(), player);
            }
        }
        return map;
    }
}
