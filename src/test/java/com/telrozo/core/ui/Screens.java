/*
 * Static helpers that the screen tests share: running IntentService syncs in-process, polling
 * conditions while pumping the main looper, building the home screen and driving its drawer,
 * fixture pager and lists, and searching view trees for shown text or views of a type. Most
 * helpers end by idling the main looper, so that work the action posted has run before the caller
 * asserts. Several of them consume Robolectric's queues of started activities and services, so one
 * call changes what later calls see. socketHere and closeSocket set and clear a JVM-wide system
 * property, so they must be used as a pair.
 */
package com.telrozo.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.service.Services;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.fayeclient.FayeClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the screen tests share: syncs run as Android runs them, waits on the screens' loaders, looks and taps. */
public final class Screens {
    /**
     * Not instantiable; every helper is static.
     */
    private Screens() {
    }

    /** Runs each sync service once, as a start of it would. */
    @SafeVarargs
    public static void sync(Class<? extends android.app.IntentService>... services) throws Exception {
        for (Class<?> service : services) {
            // Each service is handed a bare intent that names only its component, so it gets no
            // extras. Services run in the order the caller gives them.
            Services.run(new Intent(RuntimeEnvironment.getApplication(), service));
        }
    }

    /** The live-update socket that quick scores open goes to this machine (the feed stand-in, no Bayeux there), not the hosted server. */
    public static void socketHere(FeedStandIn feeds) {
        // String.replace swaps every "http" in the base URL, so an http base becomes ws and an
        // https base becomes wss. Then "bayeux" is appended directly, so the base URL's trailing
        // slash is what separates the path.
        System.setProperty(FayeClient.URL_PROPERTY, feeds.server.getBaseUrl().replace("http", "ws") + "bayeux");
    }

    public static void closeSocket() {
        // Stops the app's sockets first, passing 0. Then it clears the property, so the address
        // does not carry over to a later test in the same JVM.
        SMApplicationCore.getInstance().stopWebSocketsIfNeeded(0);
        System.clearProperty(FayeClient.URL_PROPERTY);
    }

    /** Waits until the screen's loaders have delivered once, so they see what a sync stores next (as they would when a feed takes its time). */
    public static void loaded(FragmentActivity screen) {
        // hasRunningLoaders is false both once loaders have delivered and when the screen has
        // none, so for a screen without loaders this returns at once.
        await("the screen's loaders", () -> !LoaderManager.getInstance(screen).hasRunningLoaders());
    }

    /** Runs the next start of this service that the program made (other starts are passed over). */
    public static void runStarted(Class<? extends android.app.IntentService> service) throws Exception {
        // A one-element array lets the lambda hand the matched intent out, since the locals it
        // captures must be effectively final.
        Intent[] started = new Intent[1];
        await(service.getSimpleName() + " started", () -> {
            // Each poll drains the started-service queue. Starts without a component or for other
            // services are discarded for good. The poll stops at the first match, leaving later
            // starts queued.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // Runs the matched start on the test thread, after await has returned.
        Services.run(started[0]);
    }

    /** Fails unless the condition comes true within about five seconds, the main looper running meanwhile. */
    public static void await(String what, BooleanSupplier condition) {
        // Each of at most 250 rounds first idles the main looper, so that the condition sees
        // posted work. With 20 ms of real sleep per round, the rounds total about five seconds.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Under Robolectric, SystemClock.sleep moves the emulated clock on, so delayed posts
            // fall due by the next idle. The Thread.sleep below is the wall-clock wait.
            SystemClock.sleep(20);
            try {
                Thread.sleep(20); // and in real time, for the background work that the condition awaits
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the loop, so a condition that came true during the final sleep
        // still passes; otherwise the assert fails with the given description.
        assertTrue(what, condition.getAsBoolean());
    }

    /** The home screen of a user past the first run (whose start opens the team pick instead). */
    public static HomeActivity home() {
        // The flag is set before setup, so the activity's creation already reads it as done.
        SettingsManager.setFirstRunDone(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The home screen, with the drawer option of this title picked. */
    public static HomeActivity home(int title) {
        return pick(home(), title);
    }

    /** The drawer option of this title, picked. */
    public static HomeActivity pick(HomeActivity home, int title) {
        ListView drawer = home.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Titles are compared as string resource ids, not as text. The first matching option
            // is clicked and the looper idled, so the section switch is applied before returning.
            if (((SideNavigationConfig.Option) drawer.getItemAtPosition(i)).getTitle() == title) {
                // getChildAt(i) is the child at that visible index, which is the adapter position
                // i only while the list is scrolled to its top.
                drawer.performItemClick(drawer.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return home;
            }
        }
        // Reached only when no option had that title; the message shows the title's text.
        throw new AssertionError("no drawer option " + home.getString(title));
    }

    /** The match row of the fixture page in view whose home team's name begins so (rows show names on two lines). */
    public static View fixtureRow(HomeActivity home, String homeTeam) {
        ViewPager pager = home.findViewById(R.id.pager);
        TextView[] name = new TextView[1];
        await("a row of " + homeTeam, () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // A page counts as in view when its left edge minus the pager's scroll is zero.
                // For example, with pages 1080 wide and the pager scrolled to 1080, only the page
                // whose left is 1080 qualifies. The assignment inside the test keeps the matched
                // name view for after the wait.
                if (page.getLeft() - pager.getScrollX() == 0 && (name[0] = shown(page, R.id.home_name, homeTeam)) != null) return true;
            }
            return false;
        });
        // Climbs from the name view to its container, so the click goes to the whole row.
        return above(name[0], R.id.container);
    }

    /** Taps the match's row in the fixture (picked in the drawer) on its round; returns the screen it opens. */
    public static Intent tapFixtureRow(int round, String homeTeam) {
        HomeActivity home = home(R.string.fixture);
        ViewPager pager = home.findViewById(R.id.pager);
        // round is a zero-based page index, so the adapter must have more pages than round.
        await("the rounds", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > round);
        // false turns off smooth scrolling, so the page is current at once.
        pager.setCurrentItem(round, false);
        fixtureRow(home, homeTeam).performClick();
        // Reads the home activity's own started queue; the result is null if the tap started
        // nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The texts shown (visible) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree.
        // Ancestors above root are not checked.
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty text views add nothing. A view's own text comes before its children's, giving
        // depth-first order.
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown text view under root of this id and text; null if none. */
    public static TextView shown(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The id must match and the text must equal the given string exactly. contentEquals
        // compares the characters, so styled text matches too.
        if (root.getId() == id && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first: the first match in child order wins.
                TextView found = shown(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The nearest view above (or at) this one with this id. */
    public static View above(View view, int id) {
        // The walk starts at the view itself, so a view that carries the id is its own answer.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The pager's page at this position (a match screen's page), once the pager shows it. */
    public static android.app.Fragment page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The cast takes the pager's adapter to hold platform android.app fragments, unlike the
        // androidx fragments that the drawer sections use.
        return (android.app.Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The first shown view under root of this type; null if none. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // root itself is checked before its children, so a group of the type is returned without
        // looking inside it.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The home screen with the drawer option that shows this fragment picked. */
    public static HomeActivity home(Class<? extends Fragment> section) {
        return pick(home(), section);
    }

    /** The drawer option that shows this fragment, picked. */
    public static HomeActivity pick(HomeActivity home, Class<? extends Fragment> section) {
        ListView menu = home.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (section.getName().equals(((SideNavigationConfig.Option) menu.getAdapter().getItem(i)).getFragmentName())) {
                // Unlike pick by title, this clicks every option naming the fragment, passes a
                // null view and does not idle the looper. Callers therefore idle before reading
                // the section.
                menu.performItemClick(null, i, i);
            }
        }
        return home;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T section(HomeActivity home) {
        // Whatever fragment the content frame holds, cast unchecked to the caller's type; a wrong
        // type fails only where the result is used.
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The next activity that this one started, created and shown. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the activity's own next started intent and checks that it names this class before
        // building it. The intent is consumed either way.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap on the row at this adapter position, as a finger gives it (down, then up). */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition takes effect on a later layout pass, so the row is awaited before its
        // bounds are read.
        await("row " + position + " shown", () -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's left and top are relative to its parent, the list, so this is the row's centre
        // in the coordinates the list's touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share one down time. The up comes 50 ms later, so the gesture reads as a
        // short tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handling that the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
