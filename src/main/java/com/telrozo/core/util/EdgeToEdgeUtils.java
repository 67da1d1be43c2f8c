package com.telrozo.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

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

    public static void enableEdgeToEdge(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * A plain toolbar gets the status bar's height as top margin, and the content the side and bottom
     * insets as padding.
     */
    public static void setupToolbarInsets(View content, Toolbar toolbar) {
        final int top = toolbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin : 0;
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            if (toolbar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = top + bars.top;
                toolbar.requestLayout();
            }
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(content);
    }

    /**
     * A toolbar inside a collapsing header keeps its place in the header: it grows by the status bar's
     * height, taken as top padding, so the collapsed bar stays below the status bar.
     */
    public static void setupCollapsingToolbarInsets(View content, Toolbar toolbar) {
        final int top = toolbar.getPaddingTop();
        final int height = toolbar.getLayoutParams() != null ? toolbar.getLayoutParams().height : 0;
        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, 0, bars.right, bars.bottom);
            toolbar.setPadding(toolbar.getPaddingLeft(), top + bars.top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            if (height > 0) {
                toolbar.getLayoutParams().height = height + bars.top;
                toolbar.requestLayout();
            }
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(content);
    }
}
