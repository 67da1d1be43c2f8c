/*
 * Base class for action-bar screens, with hooks that subclasses call in order. onCreate runs
 * setupStatusBarColor right after super.onCreate, before a subclass has set its layout, so an
 * override can use the intent but not views. After setContentView the subclass calls
 * setupActionBarToolbar, and setupWindowInsets if it wants one. Views are looked up by id and
 * skipped when absent, so layouts without them still work.
 */
package com.telrozo.core.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.telrozo.core.R;
import com.telrozo.core.util.EdgeToEdgeUtils;
import com.telrozo.core.util.UIUtils;

/**
 * Base of the core's screens with an action bar: the toolbar in R.id.toolbar becomes the support
 * action bar, the up arrow closes the screen, and subclasses colour the status bar in
 * setupStatusBarColor, which runs from onCreate before the subclass has read its extras.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set yet, so overrides must not look up views here.
        setupStatusBarColor();
    }

    /**
     * Hook for subclasses; the default keeps the theme's status bar colour.
     */
    protected void setupStatusBarColor() {
    }

    /**
     * Makes the layout's R.id.toolbar the support action bar; on Android 11+ the toolbar is kept
     * below the status bar.
     */
    protected void setupActionBarToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without R.id.toolbar nothing is set up, and getSupportActionBar reflects only the theme.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        // Below Android 11 no insets are applied to the toolbar here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            EdgeToEdgeUtils.setupToolbarInsets(findViewById(android.R.id.content), toolbar);
        }
    }

    /**
     * Keeps the content clear of the navigation bar and the display cutout sides; the top inset
     * is left to the content, whose collapsing toolbar takes it.
     */
    protected void setupWindowInsets() {
        View content = findViewById(android.R.id.content);
        // Replaces any earlier listener on content; returning windowInsets unchanged lets children
        // still receive them, the top inset included.
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()
                    | WindowInsetsCompat.Type.displayCutout());
            // Example: a 48px navigation bar at the bottom and no cutout give padding (0, 0, 0,
            // 48); the top padding is always 0.
            view.setPadding(insets.left, 0, insets.right, insets.bottom);
            return windowInsets;
        });
        // Asks for a fresh insets pass, so the listener runs even if insets were already
        // dispatched.
        ViewCompat.requestApplyInsets(content);
    }

    /**
     * The team colour as an int; in night mode every team gets the dark base colour. A colour
     * that does not parse throws IllegalArgumentException, as Color.parseColor does.
     */
    protected int getTeamBaseColor(String color) {
        // In night mode the argument is ignored, so a null or malformed team colour doesn't throw
        // there.
        return Color.parseColor(UIUtils.isNightModeOn(this) ? "#232425" : color);
    }

    /**
     * Shows or hides the small progress bar in the toolbar (R.id.toolbar_progress_bar), if the
     * layout has one.
     */
    public void setToolbarProgressBarVisibility(boolean visible) {
        ProgressBar progressBar = findViewById(R.id.toolbar_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so a subclass that overrides back, as BrowserActivity
            // does, handles up the same way.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
