/*
 * Contract for a match screen's presenter: lifecycle calls forwarded from the host with a Bundle
 * for saved state, plus steps that build the pager, headers, toolbar, title and empty views for
 * preview and live matches.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;

public interface  MatchPresenter<T> {

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void setupViewPager(final PagerAdapter adapter);

    void setupMatchData();

    void setupLiveMatchData();

    void setupHeader();

    void setupLiveMatchHeader();

    void setupActionBarToolbar();

    void setupTitle();

    void setTitle(final String title);

    void setMatchHeaderType(final String matchHeaderType);

    /**
     * T is the match type the presenter receives on each refresh.
     */
    void updateMatch(T t);

    void setupMatchPreviewEmptyView();

    void setupMatchLiveEmptyView();
}
