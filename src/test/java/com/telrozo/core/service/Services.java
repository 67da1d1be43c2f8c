/*
 * Test helpers for service syncs. started and pending read the application's queue of started
 * services and consume what they read, so each start can be taken only once, and calls must follow
 * the order in which the starts happen. run drives one service to completion on its worker looper.
 * The other helpers switch the network the services see and read back what they stored, through
 * the provider, Room or the feed version table.
 */
package com.telrozo.core.service;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.FeedVersion;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the services that a test's start queued as Android runs an IntentService (onStartCommand, then
 * the intent handled on the service's own worker thread), and collects the events they post.
 */
public final class Services {

    /** Every event posted on the default bus while registered. */
    public static final class Events {
        /**
         * A copy-on-write list, so events added from a service's worker thread never clash with a
         * test iterating the list.
         */
        final List<Object> posted = new CopyOnWriteArrayList<>();

        Events() {
            EventBus.getDefault().register(this);
        }

        /**
         * Because it takes Object, this one subscriber receives every event type posted while it
         * is registered.
         */
        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }

        /**
         * isInstance also counts subtypes of the given class.
         */
        int count(Class<?> type) {
            int count = 0;
            for (Object event : posted) {
                if (type.isInstance(event)) count++;
            }
            return count;
        }

        void stop() {
            EventBus.getDefault().unregister(this);
        }
    }

    private Services() {
    }

    /** The next queued start of that service; the starts of other services before it are dropped. */
    public static Intent started(Class<?> service) {
        Intent intent;
        // Each start read is removed from the queue. Starts of other services, and starts without
        // a component, are skipped for good.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** The services started and not yet taken, by class name. */
    static List<String> pending() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Drains the queue, so a second call returns only the starts made since the first.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null) names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    @SuppressWarnings("unchecked")
    public static <T extends IntentService> T run(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // create() runs onCreate, which makes the worker thread and looper that the next steps
        // rely on.
        T service = Robolectric.buildIntentService(type, intent).create().get();
        // Flags 0 and start id 1. The intent is handed to the worker's handler rather than handled
        // here.
        service.onStartCommand(intent, 0, 1);
        Looper worker = ReflectionHelpers.getField(service, "mServiceLooper");
        // Idling the worker looper runs onHandleIntent. Idling the main looper then runs whatever
        // the service posted to the main thread.
        shadowOf(worker).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    static <T extends IntentService> T run(Class<T> service) throws ClassNotFoundException {
        return run(new Intent(RuntimeEnvironment.getApplication(), service));
    }

    /** No active network, as the services see it. */
    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void online() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network, the state that online() puts back.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static int count(Uri table, String where, String... args) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(table, null, where, args, null)) {
            // A null cursor fails with an assertion instead of a NullPointerException.
            assertNotNull(cursor);
            return cursor.getCount();
        }
    }

    /** Rows of a Room table that match, e.g. room("news", "tabType=?", 0). */
    static int room(String table, String where, Object... args) {
        try (Cursor cursor = SMApplicationCore.getInstance().getDatabase().getOpenHelper().getReadableDatabase()
                .query("SELECT * FROM " + table + (where == null ? "" : " WHERE " + where), args)) {
            return cursor.getCount();
        }
    }

    /** The stored version of a feed key, or null. */
    static Long version(String feedKey) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(FeedVersion.Db.CONTENT_URI, null, "feedKey=?", new String[]{feedKey}, null)) {
            // Returns null when no row holds the key, otherwise the version column as a Long.
            return cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndexOrThrow("version")) : null;
        }
    }
}
