package com.telrozo.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens screens as the program does: a drawer option in the home screen, the activity a screen started. */
public final class Screens {
    private Screens() {
    }

    /** The home screen with the drawer option that shows this fragment picked. */
    public static HomeActivity home(Class<? extends Fragment> section) {
        return pick(Robolectric.buildActivity(HomeActivity.class).setup().get(), section);
    }

    /** The drawer option that shows this fragment, picked. */
    public static HomeActivity pick(HomeActivity home, Class<? extends Fragment> section) {
        ListView menu = home.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (section.getName().equals(((SideNavigationConfig.Option) menu.getAdapter().getItem(i)).getFragmentName())) {
                menu.performItemClick(null, i, i);
            }
        }
        return home;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T section(HomeActivity home) {
        return (T) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The next activity that this one started, created and shown. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap on the row at this adapter position, as a finger gives it (down, then up). */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
