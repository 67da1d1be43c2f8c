/*
 * Shows a vertical list of news display items passed in as a serialized argument, and opens
 * whichever entry is tapped. newInstance stores the list under "items". onCreateView binds rv, and
 * onActivityCreated then calls setupViews, which reads the list back and gives it to the adapter.
 * Taps reach onItemClick through RecyclerItemClickListener, which looks up the item by position
 * and starts a news screen or a video screen, depending on the item's type string.
 */
package com.telrozo.core.ui.video;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.news.DisplayItemRecyclerViewAdapter;
import com.telrozo.core.ui.news.NewsFragment;

import java.io.Serializable;
import java.util.List;

public class NewsFilteredListFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView rv;

    List<NewsDisplayItem> displayItems;
    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * or the cast throws; getDisplayItems reads it back under the same "items" key.
     */
    public static Fragment newInstance(List<NewsDisplayItem> displayItems) {
        NewsFilteredListFragment fragment = new NewsFilteredListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (Serializable)displayItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_filtered_list, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must run after ButterKnife.bind in onCreateView, because it uses rv and needs
        // the attached activity for the layout manager and adapter.
        setupViews();
    }

    private List<NewsDisplayItem> getDisplayItems() {
        return (List<NewsDisplayItem>) getArguments().getSerializable("items");
    }

    private void setupViews() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv.addOnItemTouchListener(new RecyclerItemClickListener(rv, this));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        rv.setAdapter(new DisplayItemRecyclerViewAdapter(getActivity(), getDisplayItems()));
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        DisplayItemRecyclerViewAdapter adapter = (DisplayItemRecyclerViewAdapter) parent.getAdapter();
        NewsDisplayItem item = adapter.getItem(position);
        // Types other than "news" and "video" do nothing, and a null type throws
        // NullPointerException from the string switch.
        switch (item.getType()) {
            case "news":
                NewsFragment.startNewsActivity(getActivity(), item.getNewsItem(), view);
                break;
            case "video":
                // The video screen gets the clicked position along with the adapter's whole news
                // item list, so the position indexes into that list; an analytics event then
                // records the id, the headline and the tap location.
                NewsFragment.startBrightcoveVideoActivity(getActivity(), position, adapter.getNewsItemList());
                Bundle bundle = new Bundle();
                bundle.putString(AnalyticsBuilder.smParam_video_id, item.getNewsItem().getId());
                bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "video list");
                bundle.putString(AnalyticsBuilder.smParam_title_key, item.getNewsItem().getHeadline());
                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, bundle);
                break;
        }
    }
}
