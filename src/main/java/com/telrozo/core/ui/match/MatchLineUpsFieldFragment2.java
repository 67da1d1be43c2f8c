/*
 * Draws one team's lineup for a match on a scaled pitch. Starters are placed at absolute positions
 * worked out from fractional coordinates, and bench players fill two substitution rows. The
 * "match_type" argument picks either the preview or the live data of the host's MatchContainer.
 * Redraws go through updateView, which is called from onActivityCreated, from onResume, from a
 * MatchLiveLoadedEvent, and from a tap on the home or away panel that changes currentTeam. Each
 * redraw first removes every player view, so repeated calls never stack duplicates.
 */
package com.telrozo.core.ui.match;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Shows the team line up for a particular match.
 */

public class MatchLineUpsFieldFragment2 extends BaseFragment {
    /**
     * Values of the "match_type" argument. Each branch in this class tests only for LIVE, so any
     * other value is handled as preview.
     */
    static final int PREVIEW = 0;
    static final int LIVE = 1;

    @BindView(R.id.field_layout)
    AbsoluteLayout fieldLayout;

    @BindView(R.id.home_panel)
    View homePanel;
    @BindView(R.id.away_panel)
    View awayPanel;

    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.img_away)
    ImageView imgAway;
    @BindView(R.id.txt_away)
    TextView txtAway;
    @BindView(R.id.txt_home)
    TextView txtHome;

    /**
     * All four dimensions are filled in pixels by the generated binding before onCreateView
     * returns.
     */
    @BindDimen(R.dimen.match_lineup_player_size)
    int playerViewSize;
    @BindDimen(R.dimen.match_lineups_margin)
    int sideFieldMargin;
    @BindDimen(R.dimen.match_lineups_player_margin)
    int playerMargin;
    /**
     * Width given to the name label of bench players so it fits the substitution rows.
     */
    @BindDimen(R.dimen.dp52)
    int dp52;

    @BindView(R.id.substitutions_row1)
    LinearLayout subsRow1;

    @BindView(R.id.substitutions_row2)
    LinearLayout subsRow2;



    /**
     * Re-read from the host activity on every resume and load event, so it always points at the
     * container's current Match object.
     */
    private Match match;
    private int matchType;
    private int currentTeam;  // Used to flip between team layouts.

    /**
     * isVisibleToUser is a one-shot request to track the screen on the next resume. isStillVisible
     * records that the page has been shown, so that each later pause re-arms that request.
     */
    private boolean isVisibleToUser = false;
    private boolean isStillVisible = false;

    /**
     * pagerPosition is only passed on to the tablet card wrapper as its position.
     */
    public static MatchLineUpsFieldFragment2 newInstance(int matchType, int pagerPosition) {
        MatchLineUpsFieldFragment2 fragment = new MatchLineUpsFieldFragment2();
        Bundle args = new Bundle();
        args.putInt("match_type", matchType);
        args.putInt("pager_position_type", pagerPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_line_ups_field2, container, false);
        // Views and dimensions must be bound before anything touches them, including the click
        // listeners set up later in setupViews.
        ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);

        // On tablets the root may be wrapped in a card. updateView reveals that card_view only
        // once data is drawn.
        return UIUtils.inflateCardViewWrapperIfTablet(container, rootView, R.string.match_title_lineups, getArguments().getInt("pager_position_type"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement MatchContainer, and later TeamContainer too, or the
        // casts throw ClassCastException.
        match = ((MatchContainer) getActivity()).getMatch();
        matchType = getArguments().getInt("match_type");
        // Starts on the home team, which matches the home panel being activated in setupViews.
        currentTeam = match.getH();

        setupViews();

        // If the data is not loaded yet, drawing waits for the load event or the next resume.
        if (isMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = isVisibleToUser;
            this.isStillVisible = isVisibleToUser;
            // Tracks immediately, then clears the request so the following onResume does not count
            // the same view twice. isStillVisible stays set.
            trackViewScreen();
            this.isVisibleToUser = false;
        }
    }

    private void trackViewScreen() {
        String screenName = matchType == LIVE ? "Live Match" : "Pre Match";
        SMApplicationCore.getInstance().trackScreen(screenName + "/Field/Lineup List");
    }

    @Override
    public void onPause() {
        // Once the page has been shown, every pause sets the request again, so returning to the
        // screen is tracked as a new view.
        if (isStillVisible) {
            isVisibleToUser = true;
        }
        // Unregistering here pairs with the register in onResume, so events reach only a resumed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (isVisibleToUser) {
            trackViewScreen();
        }
        EventBus.getDefault().register(this);
        // Data that finished loading while paused is drawn here, as its event was not delivered.
        match = ((MatchContainer) getActivity()).getMatch();
        if (isMatchLoaded()) {
            updateView();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. It redraws without checking isMatchLoaded; updateView's null
     * checks stop the draw when the data for this mode is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        match = ((MatchContainer) getActivity()).getMatch();
        updateView();
    }

    /**
     * Asks the Match whether data for the current mode has loaded. isMatchDataEmpty, by contrast,
     * checks that the data object itself exists.
     */
    private boolean isMatchLoaded() {
        if (matchType == LIVE) {
            return match.isLiveMatchLoaded();
        } else {
            return match.isPreviewMatchLoaded();
        }
    }

    private boolean isMatchDataEmpty() {
        if (match == null) {
            return true;
        }
        if (matchType == LIVE) {
            return match.getLiveMatch() == null;
        } else {
            return match.getPreviewMatch() == null;
        }
    }

    /**
     * Both getters dereference the live or preview match directly, so callers must first confirm
     * isMatchDataEmpty() is false, as updateView does.
     */
    private LiveMatchOld.LiveMatchLineUpsField getLineUpsField() {
        if (matchType == LIVE) {
            return match.getLiveMatch().getLineUpsField();
        } else {
            return match.getPreviewMatch().getLineUpsField();
        }
    }

    private SparseArray<LiveMatchOld.LiveMatchTeamPlayer> getPlayers() {
        if (matchType == LIVE) {
            return match.getLiveMatch().getPlayers();
        } else {
            return match.getPreviewMatch().getPlayers();
        }
    }

    /**
     * Pitch width is the screen width minus the side margin on both edges. Example: 1080 px screen
     * with a 24 px margin gives 1032 px.
     */
    private int getFieldWidth() {
        return SMApplicationCore.getScreenWidth() - (sideFieldMargin * 2);
    }

    private void setupViews() {
        // With no match, the pitch keeps its layout size and the panels get no click listeners.
        if (match == null) return;
        fieldLayout.getLayoutParams().width = getFieldWidth();
        // Height is the width times 1.6384. For a width of 1032 that is 1690 px after the int cast
        // truncates 1690.8.
        fieldLayout.getLayoutParams().height = (int) (getFieldWidth() * 1.6384);

        homePanel.setActivated(true);
        awayPanel.setActivated(false);

        homePanel.setOnClickListener(v -> switchTeam(true));

        awayPanel.setOnClickListener(v -> switchTeam(false));
    }

    /**
     * Text colours change only here. Before the first tap they come from the layout.
     */
    private void switchTeam(boolean homeActive) {
        homePanel.setActivated(homeActive);
        awayPanel.setActivated(!homeActive);

        txtHome.setTextColor(getResources().getColor(homeActive ? R.color.team_lineup_text_on : R.color.team_lineup_text_off));
        txtAway.setTextColor(getResources().getColor(homeActive ? R.color.team_lineup_text_off : R.color.team_lineup_text_on));

        // The selected team is stored as a team id and compared with each player's getTeamId()
        // during the redraw.
        currentTeam = homeActive ? match.getH() : match.getA();
        updateView();
    }

    private void updateView() {
        // Events and resumes can arrive while the activity is finishing or detached; drawing then
        // would touch dead views.
        if (getActivity() == null || getActivity().isFinishing()) return;

        // Missing data is logged with a stack trace, and the views from the previous draw stay as
        // they are.
        if (isMatchDataEmpty() || getLineUpsField() == null || getPlayers() == null) {
            Timber.e(new Exception("Data is null"), "");
            return;
        }

        View cardView = getView().findViewById(R.id.card_view);
        if (cardView != null) cardView.setVisibility(View.VISIBLE);

        Team h = ((TeamContainer) getActivity()).getTeamHome();
        Team a = ((TeamContainer) getActivity()).getTeamAway();

        if (h != null) {
            txtHome.setText(h.getAbbreviation());
        }
        if (a != null) {
            txtAway.setText(a.getAbbreviation());
        }

        // Badges load from the match's team ids, so they appear even when the TeamContainer teams
        // are null.
        TeamImageManager2.getInstance().loadSmall(imgHome, match.getH());
        TeamImageManager2.getInstance().loadSmall(imgAway, match.getA());

        ArrayList<LiveMatchOld.LiveMatchLineUpsFieldPlayer> fieldPlayers = getLineUpsField().getPlayers();

        // Clearing all three containers first is what keeps repeated redraws and team switches
        // from piling up views.
        removeFieldViews();
        for (LiveMatchOld.LiveMatchLineUpsFieldPlayer fieldPlayer : fieldPlayers) {
            // Players are looked up by id in the SparseArray. Entries missing from it, or
            // belonging to the other team, are skipped.
            LiveMatchOld.LiveMatchTeamPlayer player = getPlayers().get(fieldPlayer.getPlayerId());

            if (player == null || player.getTeamId() != currentTeam) {
                continue;
            }

            View playerView = createPlayerView(player, fieldPlayer.getOnField());
            // Flags are added for both starters and bench players. Only starters get an absolute
            // position.
            setupFlagsIgAvailable(playerView, fieldPlayer);
            if (fieldPlayer.getOnField()) {
                setupPlayerViewPosition(playerView, fieldPlayer);
                fieldLayout.addView(playerView);
            } else {
                addSubstitution(playerView);
            }
        }
    }

    private void removeFieldViews() {
        fieldLayout.removeAllViews();
        subsRow1.removeAllViews();
        subsRow2.removeAllViews();
    }

    private void addSubstitution(View playerView) {
        // The first four bench players go in row one and every later one in row two, with no cap.
        // Example: 7 substitutes become 4 + 3.
        if (subsRow1.getChildCount() < 4) {
            subsRow1.addView(playerView);
        } else {
            subsRow2.addView(playerView);
        }
    }

    /**
     * Prefers the app's cached Player. If none is cached, it builds one from the lineup entry,
     * using its team id and an empty third argument.
     */
    public Player getPlayer(LiveMatchOld.LiveMatchTeamPlayer teamPlayer)
    {
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(teamPlayer.getPlayerId()));
        return player != null ? player : Player.newInstance(teamPlayer, String.valueOf(teamPlayer.getTeamId()),"");
    }

    private View createPlayerView(LiveMatchOld.LiveMatchTeamPlayer player, Boolean active) {
        // Inflating against fieldLayout without attaching gives the view
        // AbsoluteLayout.LayoutParams, which setupPlayerViewPosition casts to.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.match_lineup_player, fieldLayout, false);
        PlayerImageManager.getInstance().loadThumbnail((ImageView) v.findViewById(R.id.img_player), getPlayer(player));

        Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(player.getTeamId()));

        TextView playerNumber = v.findViewById(R.id.txt_player_number);
        ImageView jumperBackground = v.findViewById(R.id.img_player_number);
        TextView txtSurname = v.findViewById(R.id.txt_surname);
        txtSurname.setText(player.getName());
        playerNumber.setText(String.valueOf(player.getNumber()));

        if (null != team) {
            // Color.parseColor throws IllegalArgumentException if the team's colour string is
            // malformed.
            playerNumber.setTextColor(Color.parseColor(team.getJumperTextColor()));
            jumperBackground.setColorFilter(Color.parseColor(team.getTeamIconColor()));
        }

        // Bench players get dark text and a fixed label width so they line up in the substitution
        // rows.
        if (!active) {
            txtSurname.setTextColor(ContextCompat.getColor(getActivity(), R.color.dark_text));
            txtSurname.setWidth(dp52);
        }

        v.setOnClickListener(v1 -> startPlayer(player));
        return v;
    }

    private void startPlayer(LiveMatchOld.LiveMatchTeamPlayer player) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
        // The cast requires Player to be Parcelable for the profile activity extra.
        intent.putExtra("player", (Parcelable) getPlayer(player));
        // The match id is passed only when live data is attached to the match.
        if (match.isLiveDataAttached()) {
            intent.putExtra("match_id", match.getId());
        }
        getActivity().startActivity(intent);

        Bundle param = new Bundle();
        String tapLocation = matchType == LIVE ? "live match" : "pre match";
        param.putString(AnalyticsBuilder.smParam_tap_location_key, tapLocation);
        if (player != null){
            param.putString(AnalyticsBuilder.smParam_name, player.getFullName());
        }
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, param);
    }

    /**
     * Turns the fractional position into the top-left corner of the player view. Example: x 0.5,
     * width 1032, size 60, margin 4 gives 516 − 30 − 4 = 482. Note that playerViewSize / 2 is
     * integer division.
     */
    private void setupPlayerViewPosition(View playerView, LiveMatchOld.LiveMatchLineUpsFieldPlayer player) {
        int featureWidth = fieldLayout.getLayoutParams().width;
        int featureHeight = fieldLayout.getLayoutParams().height;

        // The params are changed in place. This works without setLayoutParams because the view is
        // added to fieldLayout only after this call.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) playerView.getLayoutParams();
        params.x = (int) (player.getPositionX() * featureWidth - playerViewSize / 2) - playerMargin;
        params.y = (int) (player.getPositionY() * featureHeight - playerViewSize / 2) - playerMargin;
    }

    private void setupFlagsIgAvailable(View playerView, LiveMatchOld.LiveMatchLineUpsFieldPlayer player) {
        ViewGroup flagsContainer = playerView.findViewById(R.id.flags_container);
        // The flag box is the player size plus the margin on each side, which is the same box the
        // position offset centres.
        flagsContainer.getLayoutParams().width = playerViewSize + playerMargin * 2;
        flagsContainer.getLayoutParams().height = playerViewSize + playerMargin * 2;

        // Without flags the box is still sized, so every player view has the same footprint.
        if (player.getFlags() == null) {
            return;
        }

        for (LiveMatchOld.LineUpsFlag flag : player.getFlags()) {
            ImageView flagImage = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.match_lineup_flag, flagsContainer, false);
            String url = ImageUtils.createVersionedImageUrl(getActivity(), flag.getImage(), "36x36");
            Picasso.get().load(url).into(flagImage);

            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) flagImage.getLayoutParams();

            // Each flag's fraction places it within the free space of the box. Example: a 68 px
            // box and an 18 px flag with x = 1 gives 50, so the flag's right edge meets the box
            // edge.
            params.x = (int)((flagsContainer.getLayoutParams().width - flagImage.getLayoutParams().width) * flag.getX());
            params.y = (int)((flagsContainer.getLayoutParams().height - flagImage.getLayoutParams().height) * flag.getY());

            flagsContainer.addView(flagImage);
        }
    }
}
