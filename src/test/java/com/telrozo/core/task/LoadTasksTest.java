/*
 * Tests for the application's load tasks. Each one stores rows through the content resolver in the
 * form the sync services store them, then starts SMApplicationCore's dictionary or settings load.
 * It waits with finishBackgroundTasks for the AsyncTask serial executor and the main looper, then
 * checks what the application object exposes. The dictionary test also registers this class on
 * EventBus to record the load events in order; the After method unregisters it after each test.
 */
package com.telrozo.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.event.PlayersLoadedEvent;
import com.telrozo.core.event.TeamsLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import english.premier.live.AppTestRunner;

@RunWith(AppTestRunner.class)
public class LoadTasksTest {

    /**
     * The application singleton; its resolver is the one the rows are inserted through.
     */
    private final SMApplicationCore app = SMApplicationCore.getInstance();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Filled by both subscriber methods in delivery order, so the test can check that teams come
     * before players.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(TeamsLoadedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(PlayersLoadedEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Runs after both tests, including the settings test, which never registers.
        EventBus.getDefault().unregister(this);
    }

    /** What the competition sync stored reaches the application, as the splash screen starts it on CompetitionLoadedEvent. */
    @Test
    public void dictionaryLoadBringsTeamsAndPlayersToTheApplication() throws Exception {
        // Drains background work queued before the test, so hasLoadedDictionary starts false and
        // the load checked below is this test's own.
        finishBackgroundTasks();
        assertFalse(app.hasLoadedDictionary());
        // Three teams: Arsenal and Aston Villa may be "my team", but England (id 90) has
        // canBeMyTeam "0" and no nick name, so it is left out of the primary teams.
        Uri teams = Uri.parse("content://english.premier.live/team");
        resolver.bulkInsert(teams, new ContentValues[]{
                values("id", "1", "name", "Arsenal", "nickName", "Gunners", "canBeMyTeam", "1"),
                values("id", "2", "name", "Aston Villa", "nickName", "Villans", "canBeMyTeam", "1"),
                values("id", "90", "name", "England", "canBeMyTeam", "0")});
        resolver.bulkInsert(Uri.parse("content://english.premier.live/player"), new ContentValues[]{
                values("id", "7", "teamId", "1", "firstName", "Bukayo", "lastName", "Saka", "num", "7")});
        // Registered only after the inserts, so only the events of startDictionaryLoadTask are
        // recorded.
        EventBus.getDefault().register(this);

        app.startDictionaryLoadTask(app);
        // Without this wait the load would still be queued and hasLoadedDictionary would still be
        // false.
        finishBackgroundTasks();

        assertTrue(app.hasLoadedDictionary());
        // The id padded with spaces still resolves to team 1, whose nick name is returned.
        assertEquals("Gunners", app.getTeamName(" 1 "));
        // Only the two canBeMyTeam rows, in this order.
        assertEquals(List.of("Arsenal", "Aston Villa"), app.getPrimaryTeams().stream().map(t -> t.getName()).collect(Collectors.toList()));
        assertEquals("Saka", app.getPlayerById("7").getLastName());
        assertEquals("1", app.getPlayerById("7").getTeamId());
        // Exactly two events, one per load step, teams first.
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof TeamsLoadedEvent);
        assertTrue(events.get(1) instanceof PlayersLoadedEvent);
    }

    /** The settings row as the settings sync stores it (the feed's content serialized); the ads of this app and this install's dispersion are kept. */
    @Test
    public void settingsLoadFillsTheApplicationsBannersPromptsAndFavouriting() throws Exception {
        // The feed resource parsed as the settings sync would receive it; only its content is
        // serialized into the stored row.
        SettingsResponse response = LoganSquare.parse(getClass().getResourceAsStream("/feeds/settings/2/default.json"), SettingsResponse.class);
        String json = response.getContent().serialize();
        // A single row with id "1", holding the serialized JSON.
        resolver.insert(SettingsJson.Db.CONTENT_URI, values("id", "1", "json", json));
        app.setDispersion(50);

        app.startSettingsLoadTask(app);
        finishBackgroundTasks();

        assertEquals("/high", app.getBanner("news").getAdsParams().getAdUnitId());
        // The match placement has no plain banner in this feed, only the mixed one asserted next.
        assertNull(app.getBanner("match"));
        assertEquals("/mixed", app.getMixedBanners("match").getAdsParams().getAdUnitId());
        assertEquals("/launch", app.getInterstitialBanners("launch").getAdsParams().getAdUnitId());
        // Every video banner for the placement, in feed order.
        assertEquals(List.of("/pre", "/pre2"), app.getVideoBanners("video").stream()
                .map(b -> b.getAdsParams().getAdUnitId()).collect(Collectors.toList()));
        assertEquals("/stats", app.getVisualStatsBanner().getAdUnitId());
        SettingsResponse.Prompt prompt = app.getPrompts().get(0);
        assertEquals(3, prompt.getId());
        assertEquals("Enjoying the app?", prompt.getPages().get(0).getTitle());
        assertEquals("Nations", app.getFavouriting().get(0).getTitle());
        // Team ids 90 and 91 as the feed lists them for favouriting.
        assertEquals(List.of(90, 91), app.getFavouritingTeams());
    }

    /**
     * Takes alternating keys and values, every value stored as a string; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return values;
    }

    /** AsyncTasks run one after another: once a task queued behind them has run, their results wait on the main looper. */
    public static void finishBackgroundTasks() throws Exception {
        // A no-op task queued last: SERIAL_EXECUTOR runs one task at a time in order, so once this
        // one has run, every earlier task has run too.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        // Throws TimeoutException after ten seconds instead of hanging the test.
        queued.get(10, TimeUnit.SECONDS);
        // onPostExecute is posted to the main looper; idling runs it, and with it the posting of
        // the tasks' events.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
