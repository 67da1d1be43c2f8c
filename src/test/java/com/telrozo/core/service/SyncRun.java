/*
 * A JUnit rule that registers itself on the default EventBus for the length of one test and
 * records the class of every event posted meanwhile. It also offers static helpers for Robolectric
 * service tests. They poll a condition while draining the main looper, pick the next started
 * service intent of a given class and hand it to Services.run, and read rows back through the
 * content resolver. The helpers need no rule instance. Only posted depends on before having run.
 */
package com.telrozo.core.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs sync services as Android runs a started one (the intent handled on a created service) and
 * records the events they post while a test runs.
 */
public class SyncRun extends ExternalResource {
    /**
     * A new list for every test, since JUnit builds a new test instance and with it a new rule;
     * repeats of one event class are all kept, in posting order.
     */
    public final List<Class<?>> posted = new ArrayList<>();

    @Override
    protected void before() {
        // Registered before the test body runs, so events posted by screens opened in the test are
        // caught from the start.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void after() {
        // Without this the default bus would keep the rule of a finished test and go on filling
        // its list in later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A subscriber to Object gets every event, because EventBus by default also delivers an event
     * to subscribers of its supertypes.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event.getClass());
    }

    /** Whether the event was posted, once the screens' loaders (on their own threads) have delivered. */
    public boolean posted(Class<?> event) {
        // Delegates to await, so it returns false rather than failing when the event never comes;
        // callers assert on the result.
        return await(() -> posted.contains(event));
    }

    /** Whether the condition comes true within five seconds, the main looper running meanwhile. */
    public static boolean await(BooleanSupplier condition) {
        // 250 rounds of a 20 ms sleep bound the wait near five seconds, plus the time spent
        // idling.
        for (int i = 0; i < 250; i++) {
            // Checked before idling, so a condition that already holds returns at once without
            // running the looper.
            if (condition.getAsBoolean()) {
                return true;
            }
            // Runs what other threads have posted to the main looper, so results delivered there
            // can make the condition true.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        return false;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next intent the program started for this service class (others are passed over), handled. */
    public static <T extends IntentService> T next(Class<T> type) {
        // A one-element array, because the lambda may only capture an effectively final local yet
        // must hand the intent out.
        Intent[] started = new Intent[1];
        assertTrue(type.getSimpleName() + " was not started", await(() -> {
            // getNextStartedService removes each intent it returns, so intents for other services
            // are consumed and lost here. Each round of await drains the queue again, which
            // catches services started later by loaders.
            for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
                // Implicit intents have no component and are skipped.
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        }));
        return run(type, started[0]);
    }

    /** The intent handled as Android handles a started IntentService (see Services.run). */
    static <T extends IntentService> T run(Class<T> type, Intent intent) {
        try {
            // The type argument only fixes the return type; the class handled is whatever the
            // intent names.
            return Services.run(intent);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException from Services.run becomes a test failure.
            throw new AssertionError(e);
        }
    }

    public static <T extends IntentService> T run(Class<T> type) {
        // An explicit intent with no extras, for services that need none.
        return run(type, new Intent(app(), type));
    }

    /** The first stored row that matches, as its column's text; fails when there is none. */
    static String stored(Uri table, String column, String where, String... args) {
        // A null projection returns every column and a null sort order leaves the row order to the
        // provider, so "first" is whatever the provider yields first.
        try (Cursor row = app().getContentResolver().query(table, null, where, args, null)) {
            // A null cursor or an empty result both fail with the table and the selection in the
            // message.
            assertTrue("no row in " + table + " where " + where, row != null && row.moveToFirst());
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent,
            // rather than returning -1.
            return row.getString(row.getColumnIndexOrThrow(column));
        }
    }

    static int count(Uri table) {
        try (Cursor rows = app().getContentResolver().query(table, null, null, null, null)) {
            // Counts every row, since no selection is passed.
            return rows.getCount();
        }
    }
}
