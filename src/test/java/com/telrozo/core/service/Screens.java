package com.telrozo.core.service;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.R;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideNavigationConfig;


import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens as a user meets them: the home drawer, a tap on a list row, the views on show. */
final class Screens {
    private Screens() {
    }

    /** The home screen with the drawer option of that title picked. */
    static HomeActivity drawer(int title) {
        return drawer(com.telrozo.core.ui.Screens.home(), title);
    }

    static HomeActivity drawer(HomeActivity home, int title) {
        ListView menu = home.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((SideNavigationConfig.Option) menu.getAdapter().getItem(i)).getTitle() == title) {
                menu.performItemClick(null, i, i);
                settle();
                return home;
            }
        }
        throw new AssertionError("no drawer option " + home.getString(title));
    }

    /** Whether the condition comes true within five seconds, the main looper and its clock running meanwhile. */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            settle();
            SystemClock.sleep(20);
        }
        return false;
    }

    /** The main looper's due tasks and next frames run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The page of a pager, made current. */
    static Fragment page(ViewPager pager, int position) {
        pager.setCurrentItem(position, false);
        settle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** A finger's tap on the row at that adapter position, once the list shows it. */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        assertTrue("row " + position + " shown", until(() -> list.findViewHolderForAdapterPosition(position) != null));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The adapter position of the first laid-out row that shows the text. */
    static int row(RecyclerView list, String text) {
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
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
