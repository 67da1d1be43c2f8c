/*
 * Searches news as the user types. Text of two or more characters is passed to NewsFindViewModel
 * and the results fill a RecyclerView along with a count label, while shorter text shows an empty
 * list. The current query is saved under "search_param" when the fragment is re-created and is
 * written back into the SearchView when the options menu is built. Tapping a result opens that
 * item through NewsFragment and logs an article-view analytics event with tap location "news
 * search".
 */
package com.telrozo.core.ui.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.util.Utils;
import com.telrozo.core.viewmodel.NewsFindViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives taps on result rows through the RecyclerItemClickListener that is attached in
 * setupRecyclerView.
 */
public class NewsSearchFragment extends BaseLifecycleFragment implements RecyclerItemClickListener.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.loading) View progressView;
    @BindView(R.id.recycler_view_search) RecyclerView rvSearch;
    @BindView(R.id.txt_items_count) TextView txtCount;

    private SearchView searchView;
    /**
     * Query restored from saved state; it is used only to prefill the SearchView when the menu is
     * created.
     */
    private String query;
    private SearchView.OnQueryTextListener searchTextListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView =  inflater.inflate(R.layout.fragment_search, container, false);

        ButterKnife.bind(this, fragView);

        return fragView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The screen is tracked every time the activity is created, including after a
        // configuration change.
        SMApplicationCore.getInstance().trackScreen("News Search");

        // savedInstanceState is null on first launch, so query stays null and the search field
        // starts empty.
        if(savedInstanceState != null)
            query = savedInstanceState.getString("search_param");

        // The menu is requested here, so onCreateOptionsMenu, which needs the search view, runs
        // after the view and toolbar are bound.
        setHasOptionsMenu(true);
        setupActionBarMode();
        setupRecyclerView(rvSearch);
    }

    /**
     * Makes the layout's toolbar the activity's action bar and shows the Up arrow on it.
     */
    public void setupActionBarMode() {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_favorites_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        searchView.requestFocus();
        // Expanding the SearchView opens the screen with the text field ready for typing instead
        // of showing only a search icon.
        searchView.setIconified(false);

        // The listener is set before the query is restored, so setQuery fires onQueryTextChange
        // and the saved search runs again.
        searchView.setOnQueryTextListener(new TextChangeListener());

        if(!TextUtils.isEmpty(query))
            searchView.setQuery(query, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // If the menu was never built, searchView is null and no query is saved.
        if(searchView != null)
            outState.putString("search_param", searchView.getQuery().toString());
    }

    private void setupRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Row taps are detected by a touch listener on the RecyclerView and passed on to
        // onItemClick.
        rv.addOnItemTouchListener(new RecyclerItemClickListener(rv, this));
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The cast relies on updateRecyclerView being the only place that sets this RecyclerView's
        // adapter.
        DisplayItemRecyclerViewAdapter adapter = (DisplayItemRecyclerViewAdapter) parent.getAdapter();
        NewsDisplayItem item = adapter.getItem(position);
        // The tapped row view is passed along with the news item to
        // NewsFragment.startNewsActivity.
        NewsFragment.startNewsActivity(getActivity(), item.getNewsItem(), view);

        //put screen tracker analytics for clicking on article
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsBuilder.smParam_title_key, item.getNewsItem().getHeadline());
        bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "news search");
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_article_view, bundle);
    }

    private void doSearchRequest(String query) {
        showProgressView(true);

        // ViewModelProviders returns the same NewsFindViewModel for this fragment on every
        // keystroke; each call observes the LiveData from findNewsItems, and that observer is tied
        // to the fragment's lifecycle.
        ViewModelProviders.of(this).get(NewsFindViewModel.class).findNewsItems(query).observe(this, result -> updateRecyclerView(result));
    }

    private void showProgressView(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateRecyclerView(List<NewsItem> result) {
        showProgressView(false);

        // The count label is hidden when the result is null or empty, and it is shown for one or
        // more items.
        txtCount.setVisibility(Utils.isEmpty(result) ? View.GONE : View.VISIBLE);
        // The formatted count is the result size, or "0" for null; seven results pass "7" into
        // items_count.
        txtCount.setText(getString(R.string.items_count, "" + (result != null ? result.size() : 0)));

        // A null result leaves the previous adapter and its rows in place.
        if(result == null)
            return;

        // Each update builds a new adapter, which replaces the earlier results instead of adding
        // to them.
        DisplayItemRecyclerViewAdapter adapter = new DisplayItemRecyclerViewAdapter(getActivity(), NewsDisplayItem.asDisplayItemsList(result));
        rvSearch.setAdapter(adapter);

    }

    private class TextChangeListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String newText) {
            // A single character such as "a" clears the list, while "ab" starts a search.
            if(newText.length() < 2) {
                updateRecyclerView(new ArrayList<>(0));
                // Returning false leaves SearchView's default handling of the text change in
                // place.
                return false;
            }
            doSearchRequest(newText);
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submit does nothing extra, because the search already ran as the text changed.
            return false;
        }
    }
}
