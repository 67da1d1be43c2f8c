/*
 * Feeds every change of the search text into a FavoritesRecyclerAdapter built with true as its
 * second argument, and the adapter keeps the rows the user adds. The query listener reaches the
 * adapter through the field that onCreate sets, so onCreate must run before the menu is built.
 * Each pause writes the adapter's selected players to SettingsManager and posts a
 * SelectedTeamsUpdatedEvent on the default EventBus.
 */
package com.telrozo.core.ui.favorites;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.event.SelectedTeamsUpdatedEvent;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.util.SettingsManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Searches teams (and players, when player search is on) by name as the user types; the add
 * button of a row makes it a favourite. The added players are saved when the screen is left, and
 * the result tells the favourites screen to reload.
 */
public class FavoritesSearchActivity extends BaseActivity {

    private FavoritesRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_search);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.favorites);

        // Tracked only on first creation; a restore after rotation passes a non-null bundle, so
        // the screen is counted once.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Favourites Search");
        }

        adapter = new FavoritesRecyclerAdapter(this, true);
        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
        // Set up front, so every way of leaving the screen, including back and up, returns OK to
        // the caller.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_favorites_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        // Opened and focused at once so the user can type without tapping the search icon first.
        searchView.setIconified(false);
        searchView.requestFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's own handling, since filtering
                // already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, clearing the text included, filters the adapter again at once,
                // with no delay between keystrokes.
                adapter.updateData(FavoritesSearchActivity.this, newText);
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teams are saved by the adapter as they are added; players only in its set.
        SettingsManager.setFavoritePlayers(this, adapter.getSelectedPlayers());
        // Posted on every pause, even when nothing was added, so subscribers must cope with
        // repeated events.
        EventBus.getDefault().post(new SelectedTeamsUpdatedEvent());
    }
}
