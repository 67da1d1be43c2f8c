/*
 * Fills in the player side of HeadToHeadFragment, using its views, its itemId1/itemId2 fields and
 * its loader and adapter setup. The settings hold the chosen pair: setupViews copies them into the
 * fields on each resume and after each pick, then redraws both sides. Only a changed or incomplete
 * pair restarts the loader and the sync service. The loader's callback reads the stored row keyed
 * by both ids and passes its stat tables to the base adapter.
 */
package com.telrozo.core.ui.headtohead;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.HeadToHeadPlayer;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.service.HeadToHeadPlayerSyncService;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Head to head screen for two players, kept in the settings (player 1 and player 2). A tap on a
 * side's picture offers the list of players to put there; once both sides are chosen the
 * comparison is fetched and shown.
 */
public class HeadToHeadPlayerFragment extends HeadToHeadFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the shared layout; only the player texts and placeholder
        // pictures are set here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        txtEmptyLine1.setText(R.string.msg_head_to_head_empty_players1);
        txtEmptyLine2.setText(R.string.msg_head_to_head_empty_players2);
        imgHome.setImageResource(R.drawable.placeholder_player_head_to_head_100);
        imgAway.setImageResource(R.drawable.placeholder_player_head_to_head_100);
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, getResources().getString(R.string.players), 2, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counted only when the page becomes visible, not when it is created, and logged under the
        // same name by all three trackers.
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Head to Head/Players");
            SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Head to Head/Players");
            AnalyticsBuilder.trackFBScreenViewEvent("Head to Head/Players");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a pair changed while the fragment was away is picked up.
        setupViews();
    }

    /**
     * Shows the chosen players and fetches the comparison again when the pair changed.
     */
    private void setupViews() {
        // Compares the fields, which still hold the last shown pair, with the settings before the
        // fields are overwritten. Example: fields 10 and 20, settings 10 and 30 gives true. A null
        // or empty field also gives true, so a side not yet known always forces a sync.
        boolean doSync = TextUtils.isEmpty(itemId1) || !itemId1.equals(SettingsManager.getHeadToHeadPlayer1(getActivity()))
                || TextUtils.isEmpty(itemId2) || !itemId2.equals(SettingsManager.getHeadToHeadPlayer2(getActivity()));

        itemId1 = SettingsManager.getHeadToHeadPlayer1(getActivity());
        itemId2 = SettingsManager.getHeadToHeadPlayer2(getActivity());

        setupPlayers();

        // An unchanged pair skips both steps, so a plain resume doesn't fetch the comparison
        // again.
        if (doSync) {
            setupLoader();
            startSyncService();
        }
    }

    @Override
    protected void setupHeader() {
        // The home picture chooses player 1 and the away picture chooses player 2.
        imgHome.setOnClickListener(v -> showPlayerPicker(true));
        imgAway.setOnClickListener(v -> showPlayerPicker(false));
    }

    /**
     * Every known player but the one on the other side, by last name.
     */
    private void showPlayerPicker(final boolean left) {
        // Only the other side's player is left out, so the player already on this side is offered
        // again.
        String otherId = left ? itemId2 : itemId1;
        final List<Player> players = new ArrayList<>();
        for (Player player : SMApplicationCore.getInstance().getPlayers().values()) {
            if (!player.getId().equals(otherId)) {
                players.add(player);
            }
        }
        // String.valueOf turns a null last name into the text "null", so such players sort among
        // the N names instead of throwing.
        Collections.sort(players, (p1, p2) -> String.valueOf(p1.getLastName()).compareToIgnoreCase(String.valueOf(p2.getLastName())));

        String[] names = new String[players.size()];
        for (int i = 0; i < players.size(); i++) {
            Team team = SMApplicationCore.getInstance().getTeamById(players.get(i).getTeamId());
            // The team's abbreviation is appended in brackets when the team is found; otherwise
            // the full name stands alone.
            names[i] = players.get(i).getFullName() + (team != null ? " (" + team.getAbbreviation() + ")" : "");
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_players)
                .setItems(names, (dialog, which) -> {
                    // which indexes names and players alike, since both were filled from the same
                    // sorted list.
                    String playerId = players.get(which).getId();
                    if (left) {
                        SettingsManager.setHeadToHeadPlayer1(getActivity(), playerId);
                    } else {
                        SettingsManager.setHeadToHeadPlayer2(getActivity(), playerId);
                    }
                    // Reads back the setting just written, so the new pair differs from the fields
                    // and triggers a sync.
                    setupViews();
                })
                .show();
    }

    private void setupPlayers() {
        // An empty id or an unknown player leaves that side's views as they were.
        Player player1 = TextUtils.isEmpty(itemId1) ? null : SMApplicationCore.getInstance().getPlayerById(itemId1);
        if (player1 != null) {
            setLeftColor(getTeamColor(player1));
            PlayerImageManager.getInstance().loadThumbnailLarge(imgHome, player1);
            txtHomeTop.setText(player1.getFirstName());
            txtHomeBottom.setText(player1.getLastName());
        }

        Player player2 = TextUtils.isEmpty(itemId2) ? null : SMApplicationCore.getInstance().getPlayerById(itemId2);
        if (player2 != null) {
            setRightColor(getTeamColor(player2));
            PlayerImageManager.getInstance().loadThumbnailLarge(imgAway, player2);
            txtAwayTop.setText(player2.getFirstName());
            txtAwayBottom.setText(player2.getLastName());
        }
    }

    private static String getTeamColor(Player player) {
        Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
        // An unknown team gives a null colour to setLeftColor or setRightColor.
        return team != null ? team.getTeamSecondaryColor() : null;
    }

    @Override
    protected void startSyncService() {
        // With either side missing nothing is started, and the progress view is not switched on.
        if (!TextUtils.isEmpty(itemId1) && !TextUtils.isEmpty(itemId2)) {
            setupProgressView(true);
            Intent syncIntent = new Intent(getActivity(), HeadToHeadPlayerSyncService.class);
            // The service reads the pair from the "player1" and "player2" extras, in side order.
            syncIntent.putExtra("player1", itemId1);
            syncIntent.putExtra("player2", itemId2);
            getActivity().startService(syncIntent);
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    protected int getLoaderId() {
        // Ids on one LoaderManager must be distinct, so this one must differ from any other loader
        // the fragment uses.
        return 12;
    }

    @Override
    protected LoaderManager.LoaderCallbacks createLoaderCallback() {
        return new HeadToHeadPlayerCursorLoaderCallback();
    }

    class HeadToHeadPlayerCursorLoaderCallback implements LoaderManager.LoaderCallbacks<HeadToHeadPlayer> {

        @Override
        public Loader<HeadToHeadPlayer> onCreateLoader(int id, Bundle args) {
            // The row key joins both ids with '-' in side order, so swapping the players looks up
            // another row: 10-20 and 20-10 are different keys.
            return CursorLoaderBuilder.forUri(HeadToHeadPlayer.Db.CONTENT_URI)
                    .where("playersIds=?", new String[]{itemId1 + '-' + itemId2})
                    .transform(HeadToHeadPlayer.WRAP_CURSOR)
                    .build(getActivity());
        }

        @Override
        public void onLoadFinished(Loader<HeadToHeadPlayer> loader, HeadToHeadPlayer headToHeadPlayer) {
            // A row with no JSON yet leaves the tables as they are until a later load.
            if (!TextUtils.isEmpty(headToHeadPlayer.getJson()))
                setupAdapter(headToHeadPlayer.getStatTables());
        }

        @Override
        public void onLoaderReset(Loader<HeadToHeadPlayer> loader) {
        }
    }
}
