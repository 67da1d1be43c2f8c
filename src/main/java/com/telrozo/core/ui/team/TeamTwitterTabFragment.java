/*
 * Shows the current team's tweets in a vertical RecyclerView, taking the team data from the
 * hosting activity through TeamFragmentTablet. onCreateView hands the list to
 * UIUtils.inflateCardViewWrapperIfTablet with a Twitter title and an all-tweets label, passing
 * this fragment as its click listener. Tapping a row opens that tweet through NewsFragment, and
 * the wrapper's click opens the team's news screen through TeamFragment.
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

public class TeamTwitterTabFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    private TeamTwitterRecyclerViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // Fields are bound before the view is handed to the wrapper, so recyclerView points at the
        // list inside whatever view is returned.
        ButterKnife.bind(this, contentView);
        super.onCreateView(inflater, container, savedInstanceState);
        return UIUtils.inflateCardViewWrapperIfTablet(container, contentView, getString(R.string.title_twitter), getString(R.string.all_tweets), this, 2, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MyTeam myTeam = TeamFragmentTablet.getMyTeamData(getActivity());
        // Without team data or tweets the list gets no adapter and no touch listener, so
        // onItemClick never runs with a null adapter.
        if(myTeam != null && myTeam.getTweets() != null) {
            setupRecyclerView(myTeam.getTweets());
        }
    }

    private void setupRecyclerView(List<NewsItem> tweets) {
        adapter = new TeamTwitterRecyclerViewAdapter(tweets);
        recyclerView.setAdapter(adapter);
        // A vertical linear list, with dividers between rows and taps reported to onItemClick.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The position comes from the same adapter, so getItem returns the tapped tweet.
        NewsFragment.startNewsActivity(getActivity(), adapter.getItem(position), view);
    }

    @Override
    public void onClick(View v) {
        // Reached through the listener passed to the wrapper in onCreateView; the team is read
        // from the hosting activity.
        TeamFragment.startNewsActivity(getActivity(), 2, TeamFragmentTablet.getTeam(getActivity()));
    }

}
