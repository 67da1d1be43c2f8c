/*
 * Helpers for tests that drive screens under Robolectric. until and settle advance the main looper
 * while background work completes, page switches a pager, and row, shows and text find views by
 * the text they show.
 */
package com.telrozo.core.service;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The screens as a user meets them: a pager's page, the rows and views on show. */
final class Screens {
    private Screens() {
    }

    /**
     * Whether the condition comes true within about five seconds, the main looper and its clock running meanwhile.
     * Each round also waits in real time, for the background work (a feed or ad request) that the condition awaits.
     */
    static boolean until(BooleanSupplier condition) {
        // 250 rounds with a 20 ms real sleep each give the five seconds. The condition is checked
        // before any wait, so one that is already true returns at once.
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            settle();
            SystemClock.sleep(20);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of silently cutting the wait short.
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** The main looper's due tasks and next frames run. */
    static void settle() {
        // Advances the main looper's clock by 50 ms and runs whatever falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The page of a pager, made current. */
    static Fragment page(ViewPager pager, int position) {
        // false jumps without smooth scrolling, so one settle is enough for the page to be
        // current.
        pager.setCurrentItem(position, false);
        settle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The adapter position of the first laid-out row that shows the text. */
    static int row(RecyclerView list, String text) {
        // Only the children laid out now are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether a text view under the root shows the text. */
    static boolean shows(View root, String text) {
        return text(root, text) != null;
    }

    /** The text view under the root that shows the text, or null. */
    static TextView text(View root, String text) {
        // isShown() requires the view and all its ancestors to be visible. contentEquals compares
        // the characters, so styled text still matches.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // Searches depth-first in child order, so the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
