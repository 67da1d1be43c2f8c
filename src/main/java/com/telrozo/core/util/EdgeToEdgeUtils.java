/*
 * Lets windows draw behind the system bars and gives the space back through insets: each setup
 * method puts one insets listener on the content view, which pads the content for the side and
 * bottom bars and moves the toolbar below the status bar, then asks for insets at once.
 */
package com.telrozo.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Edge-to-edge drawing (Android 11 and later): the content goes under the system bars, and the
 * toolbars are moved out from under the status bar.
 */
public class EdgeToEdgeUtils {

    /**
     * Plain activities (the splash and shot replay screens) only stop fitting the system bars.
     */
    public static void enableEdgeToEdge(Activity activity) {
        if (activity instanceof ComponentActivity) {
            EdgeToEdge.enable((ComponentActivity) activity);
        } else {
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }
    }

    /**
     * A plain toolbar gets the status bar's height as top margin, and the content the side and bottom
     * insets as padding.
     */
    public static void setupToolbarInsets(View content, Toolbar toolbar) {
        // The layout margin is read once, before any insets, so every later pass sets that margin
        // plus the bar and never adds up: an 8 px margin and a 24 px bar give 32 each time.
        final int top = toolbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin : 0;
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            if (toolbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = top + bars.top;
                toolbar.requestLayout();
            }
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });
        // Asks for a pass now, so the listener runs even when insets were dispatched before it was
        // set.
        ViewCompat.requestApplyInsets(content);
    }

    /**
     * A toolbar inside a collapsing header keeps its place in the header: it grows by the status bar's
     * height, taken as top padding, so the collapsed bar stays below the status bar.
     */
    public static void setupCollapsingToolbarInsets(View content, Toolbar toolbar) {
        // Padding and height are read once, so repeated passes never add the bar twice.
        final int top = toolbar.getPaddingTop();
        final int height = toolbar.getLayoutParams() != null ? toolbar.getLayoutParams().height : 0;
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            toolbar.setPadding(toolbar.getPaddingLeft(), top + bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            // Only a fixed height grows, since MATCH_PARENT and WRAP_CONTENT are negative: 147 px
            // with a 63 px bar becomes 210 px.
            if (height > 0) {
                toolbar.getLayoutParams().height = height + bars.top;
                toolbar.requestLayout();
            }
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(content);
    }
}
