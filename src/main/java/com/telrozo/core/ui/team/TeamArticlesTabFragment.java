/*
 * Card that lists the team's articles on the tablet team screen. The articles come from the
 * hosting screen's loaded team profile through TeamFragmentTablet, and a tap on a row or on the
 * card's link starts the matching news screen.
 */
package com.telrozo.core.ui.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.util.UIUtils;

import java.util.List;

/**
 * Articles card of the tablet team screen; tapping a row opens that article, and the card's link
 * opens the full list.
 */
public class TeamArticlesTabFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener, View.OnClickListener {

    /**
     * Bound by ButterKnife in onCreateView, before onActivityCreated uses it.
     */
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    /**
     * Stays null until articles are present, because setupRecyclerView is its only assignment.
     */
    private TeamArticlesRecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, contentView);
        // The content view is wrapped on tablets in a card with a title and an "all articles"
        // link, and this fragment receives that link's clicks through onClick.
        return UIUtils.inflateCardViewWrapperIfTablet(container, contentView, getString(R.string.title_latest_news), getString(R.string.all_articles), this, 1, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the profile or its articles are not loaded, the list gets no adapter and the card
        // stays empty.
        MyTeam myTeam = TeamFragmentTablet.getMyTeamData(getActivity());
        if(myTeam != null && myTeam.getArticles() != null) {
            setupRecyclerView(myTeam.getArticles());
        }
    }

    private void setupRecyclerView(List<NewsItem> articles) {
        adapter = new TeamArticlesRecyclerViewAdapter(articles);
        recyclerView.setAdapter(adapter);
        // The layout manager is set only together with the adapter, so the list is never given an
        // adapter without it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // Row taps reach onItemClick only through this listener, which is added together with the
        // adapter, so adapter is never null there.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The tapped row's view is handed on along with the article it shows.
        NewsFragment.startNewsActivity(getActivity(), adapter.getItem(position), view);
    }

    @Override
    public void onClick(View v) {
        // Opens TeamNewsActivity with the articles type for the team the host screen shows.
        TeamFragment.startNewsActivity(getActivity(), TeamNewsActivity.ARTICLES, TeamFragmentTablet.getTeam(getActivity()));
    }

}
