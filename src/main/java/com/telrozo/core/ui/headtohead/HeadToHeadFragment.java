/*
 * Hosts a head-to-head stats screen, with a collapsible header above a vertical RecyclerView list,
 * for subclasses that supply the header contents, the sync start and the loader. onActivityCreated
 * restores the two item ids and the two side colors, reads the header collapse distance, and then
 * calls setupHeader, setupListView, setupLoader and startSyncService in that order. A loader
 * starts only when both ids are non-empty. Subclasses are expected to hand the loaded list to
 * setupAdapter, which paints rows with the stored colors. Scroll callbacks slide the header up by
 * at most headerHeightDelta pixels.
 */
package com.telrozo.core.ui.headtohead;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telrozo.core.R;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;

import java.util.ArrayList;

public abstract class HeadToHeadFragment extends BaseFragmentV4 implements ObservableScrollViewCallbacks {
    /**
     * Bound by ButterKnife in onCreateView, so every view field is null until then.
     */
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.header) View headerView;
    @BindView(R.id.header_top) View headerTop;
    @BindView(R.id.header_divider) View headerDivider;
    @BindView(R.id.img_header_home) ImageView imgHome;
    @BindView(R.id.img_header_away) ImageView imgAway;
    @BindView(R.id.txt_home_top) TextView txtHomeTop;
    @BindView(R.id.txt_home_bottom) TextView txtHomeBottom;
    @BindView(R.id.txt_away_top) TextView txtAwayTop;
    @BindView(R.id.txt_away_bottom) TextView txtAwayBottom;
    @BindView(R.id.txt_head_to_head_empty_line1) TextView txtEmptyLine1;
    @BindView(R.id.txt_head_to_head_empty_line2) TextView txtEmptyLine2;
    @BindView(android.R.id.empty) View emptyView;
    @BindView(R.id.loading) View progressView;

    private String adsKey;

    protected String itemId1;
    protected String itemId2;

    protected String leftColor;
    protected String rightColor;

    /**
     * Maximum upward slide of the header in pixels, read from a dimension resource in
     * onActivityCreated.
     */
    int headerHeightDelta;
    /**
     * Scroll offset taken as the point where the header starts to collapse; the local of the same
     * name in onScrollChanged shadows it.
     */
    int headerTranslationY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_head_to_head, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved ids and colors replace whatever was set before a re-creation, so setupLoader below
        // sees the restored ids.
        if (savedInstanceState != null) {
            itemId1 = savedInstanceState.getString("itemId1");
            itemId2 = savedInstanceState.getString("itemId2");

            leftColor = savedInstanceState.getString("leftColor");
            rightColor = savedInstanceState.getString("rightColor");
        }

        headerHeightDelta = getResources().getDimensionPixelSize(R.dimen.head_to_head_header_height_delta);

        // setupListView gives the RecyclerView its layout manager before setupLoader can start any
        // data loading.
        setupHeader();
        setupListView();
        setupLoader();

        startSyncService();
    }

    public String getLeftColor() {
        return leftColor;
    }

    /**
     * In night mode the argument is ignored: the left side gets the app-specific color, unless the
     * flip_home_away_teams flag is false, in which case it gets the fixed color string instead.
     */
    public void setLeftColor(String leftColor) {
        if (UIUtils.isNightModeOn(getActivity())) {
            String color = UIUtils.getAppSpecificColor(getActivity());
            Resources res = getActivity().getResources();
            if (!res.getBoolean(R.bool.flip_home_away_teams)) {
                color = "#5E97FF";
            }
            this.leftColor = color;
        } else {
            this.leftColor = leftColor;
        }
    }

    public String getRightColor() {
        return rightColor;
    }

    /**
     * Mirrors setLeftColor with the flag test reversed, so in night mode one side has the fixed
     * color string and the other the app-specific color. For example, with the flag false, left
     * gets the fixed string and right gets the app color.
     */
    public void setRightColor(String rightColor) {
        if (UIUtils.isNightModeOn(getActivity())) {
            String color = UIUtils.getAppSpecificColor(getActivity());
            Resources res = getActivity().getResources();
            if (res.getBoolean(R.bool.flip_home_away_teams)) {
                this.rightColor = "#5E97FF";
            } else {
                this.rightColor = color;
            }
        } else {
            this.rightColor = rightColor;
        }
    }

    protected abstract void setupHeader();

    protected abstract void startSyncService();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("itemId1", itemId1);
        outState.putString("itemId2", itemId2);
        outState.putString("leftColor", leftColor);
        outState.putString("rightColor", rightColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        FeedItemDisplayFragment.getInstance().resumeAdView(adsKey);
    }

    @Override
    public void onPause() {
        FeedItemDisplayFragment.getInstance().pauseAdView(adsKey);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // On the first scroll event, a scrollY beyond the collapse distance, while the header is
        // not fully hidden, becomes the new baseline. For example, with a delta of 100 and a first
        // scroll at 300, the baseline becomes 300.
        if (firstScroll) {
            float tempHeaderTranslationY = ViewHelper.getTranslationY(headerView);
            if (-headerHeightDelta < tempHeaderTranslationY && headerHeightDelta < scrollY) {
                headerTranslationY = scrollY;
            }
        }
        // Translation is -(scrollY - baseline), clamped to [-delta, 0]. With a delta of 100 and a
        // baseline of 0, scrollY 40 gives -40 and scrollY 250 gives -100. With a baseline of 300,
        // scrollY 350 gives -50.
        float headerTranslationY = ScrollUtils.getFloat(-(scrollY - this.headerTranslationY), -headerHeightDelta, 0);
        // Any running header animation is cancelled so it cannot overwrite the position set next.
        ViewPropertyAnimator.animate(headerView).cancel();
        ViewHelper.setTranslationY(headerView, headerTranslationY);
    }

    @Override
    public void onDownMotionEvent() {
        //Nothing
    }

    private void setupListView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
    }

    protected void setupAdapter(ArrayList<VisualStatStyles.BaseFeedItem> list) {
        // Hides the progress view, then attaches a new adapter built from the list and the current
        // left and right colors, and shows the divider under the header.
        setupProgressView(false);
        HeadToHeadRecyclerAdapter adapter = new HeadToHeadRecyclerAdapter(list, getLeftColor(), getRightColor());
        recyclerView.setAdapter(adapter);

        headerDivider.setVisibility(View.VISIBLE);
    }

    protected void setupProgressView(boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void setupLoader() {
        // Without both ids no loader runs, and the header divider is hidden. An existing loader
        // with this subclass's id is restarted so it reloads with the current callbacks.
        if (!TextUtils.isEmpty(itemId1) && !TextUtils.isEmpty(itemId2)) {
            Loader<?> loader = getLoaderManager().getLoader(getLoaderId());
            if (loader == null) {
                getLoaderManager().initLoader(getLoaderId(), null, createLoaderCallback());
            } else {
                getLoaderManager().restartLoader(getLoaderId(), null, createLoaderCallback());
            }
            // Hides the empty view once loading has been started.
            emptyView.setVisibility(View.GONE);
        } else {
            headerDivider.setVisibility(View.GONE);
        }
    }

    protected abstract int getLoaderId();

    protected abstract LoaderManager.LoaderCallbacks createLoaderCallback();
}
