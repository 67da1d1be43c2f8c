/*
 * Shows the team version of the head-to-head screen: two team badges, and below them stat tables
 * loaded from a local content provider and refreshed by a background sync service. The two
 * selected team ids live in SettingsManager, and itemId1 and itemId2 are the copies this fragment
 * last rendered. On resume, and after each TeamSelectedEvent, setupViews compares the two pairs;
 * only when they differ, or a copy is empty, does it restart the loader and the sync service. A
 * badge tap opens a bottom sheet carrying the badge's tag, and the event that comes back under
 * that tag is written to settings before the view refreshes.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.HeadToHeadTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.TeamSelectedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.HeadToHeadTeamSyncService;
import com.telrozo.core.ui.TeamSelectBottomSheetDialog;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeadToHeadTeamFragment extends HeadToHeadFragment {

    //---------------------------------------------------------------------------------------------
    // Fragment implementation
    //---------------------------------------------------------------------------------------------


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment creates the empty-state text views and badge images, so they are
        // filled only after super returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        txtEmptyLine1.setText(R.string.msg_head_to_head_empty_teams1);
        txtEmptyLine2.setText(R.string.msg_head_to_head_empty_teams2);
        imgHome.setImageResource(R.drawable.placeholder_team_head_to_head_100);
        imgAway.setImageResource(R.drawable.placeholder_team_head_to_head_100);
        // On tablets the view is wrapped in a card titled "Teams"; otherwise the view itself is
        // returned.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getResources().getString(R.string.teams), 2, true);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Analytics fire each time the page becomes visible, so swiping back to it logs the screen
     * again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Head to Head/Teams");
            SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Head to Head/Teams");
            AnalyticsBuilder.trackFBScreenViewEvent("Head to Head/Teams");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregistering in onPause, so team selections are handled
        // only while the fragment is resumed.
        EventBus.getDefault().register(this);
        setupViews();
    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }



    //---------------------------------------------------------------------------------------------
    // Private
    //---------------------------------------------------------------------------------------------


    private void setupViews() {
        // Decides on a reload before the copies are overwritten. On the first resume itemId1 is
        // empty, so doSync is true. On a later resume with unchanged settings, both ids match and
        // the data is not reloaded.
        boolean doSync = TextUtils.isEmpty(itemId1) || !itemId1.equals(SettingsManager.getHeadToHeadTeam1(getActivity()))
                || TextUtils.isEmpty(itemId2) || !itemId2.equals(SettingsManager.getHeadToHeadTeam2(getActivity()));

        // This gets whichever teams are selected (isn't necessarily the same as that in the SettingsManager).
        itemId1 = SettingsManager.getHeadToHeadTeam1(getActivity());
        itemId2 = SettingsManager.getHeadToHeadTeam2(getActivity());

        // Badges and names are redrawn on every call, even when no sync follows.
        setupTeams();

        if (doSync) {
            setupLoader();
            startSyncService();
        }
    }


    @Override
    protected void setupHeader() {

        // One listener serves both badges and tells them apart by the view tag. The tag is passed
        // as team_tag together with both current ids so the dialog knows which side is being
        // replaced.
        View.OnClickListener teamClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                extras.putString("team_tag", (String)v.getTag());
                extras.putString("itemId1", itemId1);
                extras.putString("itemId2", itemId2);
                BottomSheetDialogFragment dialog = TeamSelectBottomSheetDialog.createInstance(extras);
                dialog.show(getFragmentManager(), dialog.getTag());
            }
        };
        imgHome.setOnClickListener(teamClickListener);
        // The tags "team1" and "team2" are the same strings onTeamSelectedEvent switches on, so
        // they must stay in step.
        imgHome.setTag("team1");
        imgAway.setOnClickListener(teamClickListener);
        imgAway.setTag("team2");
    }


    /**
     * The left side uses itemId1 and the right side uses itemId2. A team id must parse as an int
     * for the image load.
     */
    private void setupTeams() {
        if (!TextUtils.isEmpty(itemId1)) {
            Team team = SMApplicationCore.getInstance().getTeamById(itemId1);
            // Returning here also skips the second team, so an unknown first team leaves both
            // right-side views unchanged.
            if (team == null) return;
            setLeftColor(team.getTeamSecondaryColor());
            // Non-official logos get an 8dp top margin. The margin is never reset, so it stays if
            // a later team does use an official logo.
            if (! team.isUseOfficialLogo())
                ((LinearLayout.LayoutParams)imgHome.getLayoutParams()).setMargins(0, UIUtils.getPixelsForDip(getActivity(), 8), 0, 0);
            TeamImageManager2.getInstance().loadLarge(imgHome, Integer.parseInt(team.getId()));
            UIUtils.setupTwoLineTeamName(team, txtHomeTop, txtHomeBottom);
        }

        if (!TextUtils.isEmpty(itemId2)) {
            Team team = SMApplicationCore.getInstance().getTeamById(itemId2);
            if (team == null) return;
            setRightColor(team.getTeamSecondaryColor());
            if (! team.isUseOfficialLogo())
                ((LinearLayout.LayoutParams)imgAway.getLayoutParams()).setMargins(0, UIUtils.getPixelsForDip(getActivity(), 8), 0, 0);
            TeamImageManager2.getInstance().loadLarge(imgAway, Integer.parseInt(team.getId()));
            UIUtils.setupTwoLineTeamName(team, txtAwayTop, txtAwayBottom);
        }
    }


    @Override
    protected void startSyncService() {
        // A sync needs both teams; with only one chosen, the progress view is not shown and
        // nothing is requested.
        if (!TextUtils.isEmpty(itemId1) && !TextUtils.isEmpty(itemId2)) {
            setupProgressView(true);
            Intent syncIntent = new Intent(getActivity(), HeadToHeadTeamSyncService.class);
            syncIntent.putExtra("team1", itemId1);
            syncIntent.putExtra("team2", itemId2);
            // The service receives the same ids that the loader's teamsId key is built from.
            getActivity().startService(syncIntent);
        }
    }


    /**
     * Handled on the main thread because setupViews touches views. Tags other than "team1" and
     * "team2" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamSelectedEvent(TeamSelectedEvent event) {
        switch (event.getTeamTag()) {
            case "team1" :
                // Saving to settings first makes the id differ from itemId1, so setupViews sees
                // doSync as true and reloads.
                SettingsManager.setHeadToHeadTeam1(getActivity(), event.getTeamId());
                setupViews(); // These two lines can probably be refactored into one
                break;
            case "team2" :
                SettingsManager.setHeadToHeadTeam2(getActivity(), event.getTeamId());
                setupViews(); // These two lines can probably be refactored into one
                break;
        }
    }


    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Nothing to do
    }


    //---------------------------------------------------------------------------------------------
    // Loader handling
    //---------------------------------------------------------------------------------------------


    @Override
    protected int getLoaderId() {
        // The id under which the base class registers this loader with the LoaderManager; it must
        // not clash with other loaders in the same manager.
        return 11;
    }


    @Override
    protected LoaderManager.LoaderCallbacks createLoaderCallback() {
        return new HeadToHeadTeamCursorLoaderCallback();
    }


    class HeadToHeadTeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<HeadToHeadTeam> {

        @Override
        public Loader<HeadToHeadTeam> onCreateLoader(int id, Bundle args) {
            // Rows are keyed by the ordered pair, so teams 12 and 34 query "12-34". Swapping the
            // sides queries "34-12", which is a different row.
            return CursorLoaderBuilder.forUri(HeadToHeadTeam.Db.CONTENT_URI)
                    .where("teamsId=?", new String[]{itemId1 + '-' + itemId2})
                    .transform(HeadToHeadTeam.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<HeadToHeadTeam> loader, HeadToHeadTeam headToHeadTeam) {
            // An empty JSON payload, as before the sync has stored data, leaves the current
            // adapter in place.
            if (!TextUtils.isEmpty(headToHeadTeam.getJson()))
                setupAdapter(headToHeadTeam.getStatTables());
        }

        @Override
        public void onLoaderReset(Loader<HeadToHeadTeam> loader) {
            // Nothing to do
        }
    }

}
