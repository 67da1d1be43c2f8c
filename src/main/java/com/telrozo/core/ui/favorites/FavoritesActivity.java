/*
 * Lists the user's favourite teams and players through FavoritesRecyclerAdapter and reloads them
 * on every resume, so additions made in FavoritesSearchActivity appear on return. onResume decides
 * whether the list is empty and shows the empty footer if so. It then invalidates the menu so
 * onCreateOptionsMenu hides the edit action while the footer is visible. onPause ends any
 * selection mode that is running.
 */
package com.telrozo.core.ui.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.util.Utils;

/**
 * The user's favourite teams and players on a screen of their own: a search action adds more, an
 * edit action starts the multi-select removal of the list.
 */
public class FavoritesActivity extends BaseActivity {

    private FavoritesRecyclerAdapter adapter;
    private View emptyFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.favorites);

        if (savedInstanceState == null) {
            // Tracked only on first creation, not when the activity is recreated.
            SMApplicationCore.getInstance().trackScreen("Favourites");
        }

        emptyFooter = findViewById(R.id.empty_footer);
        adapter = new FavoritesRecyclerAdapter(this, false);
        RecyclerView rv = findViewById(R.id.recycler_view_favorites);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data must be reloaded before the check that follows, which reads getTeams and
        // getPlayers.
        adapter.loadData(this);
        // The list always holds the ad footer, so it is empty with at most that one team.
        boolean empty = adapter.getTeams().size() <= 1 && Utils.isEmpty(adapter.getPlayers());
        // For example, one team entry and no players shows the footer; two team entries hide it.
        emptyFooter.setVisibility(empty ? View.VISIBLE : View.GONE);
        // This rebuilds the menu so the edit action follows the footer state just set.
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ending selection mode here keeps a selection from surviving after the user leaves the
        // screen.
        adapter.stopActionMode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_favorites, menu);
        MenuItem edit = menu.findItem(R.id.action_edit);
        if (edit != null) {
            // The footer's visibility serves as the empty flag; onResume sets it before
            // invalidating the menu.
            edit.setVisible(emptyFooter.getVisibility() != View.VISIBLE);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, FavoritesSearchActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_edit) {
            adapter.startActionMode(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
