/*
 * Two loaders feed the screen. LOADER_PROFILE reads the newest stored profile for the player, and
 * LOADER_PROFILE_LIVE reads the stored game profile for liveMatchId; sync services started on
 * first creation refresh those rows. Each load is stored in a field, and setupViewPager rebuilds
 * the tab pages from whatever getPlayerProfile and getPlayerProfileLive return. The pages reach
 * that data through the PlayerProfileContainer methods. Picking a history row switches
 * liveMatchId, clears the game profile and restarts the live loader; leaveTimeMachine restores the
 * intent's match id. Back first closes the history list, then leaves the time machine, then closes
 * the screen.
 */
package com.telrozo.core.ui.player;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.PlayerProfileDataOld;
import com.telrozo.core.event.PlayerLoaded;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.PlayerProfileLiveSyncService;
import com.telrozo.core.service.PlayerProfileSyncService;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's profile (extra "player"): a collapsing header with picture, number, name and team,
 * and one tab per profile tab. With a "match_id" the tabs of the player's game in that match come
 * first. The time machine lists the player's past matches; picking one shows the profile of that
 * game alone until the revert panel is tapped.
 */
public class PlayerProfileActivity extends AppCompatActivity implements PlayerProfileContainer<Player>,
        RecyclerItemClickListener.OnItemClickListener {

    /**
     * Loader ids. They must differ because both loaders can run at the same time.
     */
    private static final int LOADER_PROFILE = 30;
    private static final int LOADER_PROFILE_LIVE = 31;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.header_player_profile_panel)
    View headerPanel;
    @BindView(R.id.player_number_container)
    View playerNumberContainer;
    @BindView(R.id.img_player_number)
    ImageView imgPlayerNumber;
    @BindView(R.id.txt_player_number)
    TextView txtPlayerNumber;
    @BindView(R.id.img_player_container)
    View imgPlayerContainer;
    @BindView(R.id.img_player)
    ImageView imgPlayer;
    @BindView(R.id.img_team)
    ImageView imgTeam;
    @BindView(R.id.img_player_title)
    ImageView imgPlayerTitle;
    @BindView(R.id.txt_player_name)
    TextView txtPlayerName;
    @BindView(R.id.txt_player_name_title)
    TextView txtPlayerNameTitle;
    @BindView(R.id.txt_team_name)
    TextView txtTeamName;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.header_gradient)
    ImageView headerGradient;
    @BindView(R.id.loading)
    View progressView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view_history)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.time_machine)
    View timeMachineView;
    @BindView(R.id.revert_panel)
    View revertPanel;
    @BindView(R.id.txt_vs_match)
    TextView txtVsMatch;
    @BindView(R.id.header_background)
    View headerBackground;
    @BindView(R.id.app_strip)
    ViewGroup appStrip;

    private Player player;
    /**
     * Null when the player's team id is unknown; the header then skips the team parts.
     */
    private Team team;
    /**
     * Newest stored profile. It is kept while in the time machine but hidden there by
     * getPlayerProfile.
     */
    private PlayerProfile playerProfile;
    /**
     * Game profile for liveMatchId. It is reset to null whenever the match changes, so tabs from
     * another match are not shown.
     */
    private PlayerProfileLive playerProfileLive;
    /** The match whose game profile is shown: the "match_id" extra, or a past match picked. */
    private String liveMatchId;
    /**
     * True while a past match picked from the history is shown. It changes what getPlayerProfile
     * returns and what Back does.
     */
    private boolean isTimeMachine;
    /**
     * Flat rows for the history list: String titles and HistoryMatch items, in list order.
     */
    private final List<Object> historyRows = new ArrayList<>();
    private BaseBannerView appStripView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);
        ButterKnife.bind(this);

        // The team, header, syncs and loaders all read player, so the screen depends on this extra
        // being present.
        player = getIntent().getParcelableExtra("player");
        team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
        liveMatchId = getIntent().getStringExtra("match_id");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        setupHeader();
        setupHistory();
        setupAppStrip();
        revertPanel.setOnClickListener(v -> leaveTimeMachine());

        // Syncs start only on first creation. After recreation the loaders reconnect to data that
        // is already stored.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Player Profile");
            startProfileSync();
            if (liveMatchId != null) {
                startLiveProfileSync(liveMatchId);
            }
        }

        // The spinner shows until setupViewPager has at least one profile to display.
        progressView.setVisibility(View.VISIBLE);
        // initLoader reuses an existing loader after recreation and delivers its last result
        // again.
        LoaderManager.getInstance(this).initLoader(LOADER_PROFILE, null, new ProfileLoaderCallback());
        if (liveMatchId != null) {
            LoaderManager.getInstance(this).initLoader(LOADER_PROFILE_LIVE, null, new ProfileLiveLoaderCallback());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it also closes the history list or leaves the time
            // machine first.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (recyclerViewHistory.getVisibility() == View.VISIBLE) {
            recyclerViewHistory.setVisibility(View.GONE);
        } else if (isTimeMachine) {
            leaveTimeMachine();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appStripView != null) appStripView.resume();
    }

    @Override
    protected void onPause() {
        if (appStripView != null) appStripView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (appStripView != null) appStripView.destroy();
        super.onDestroy();
    }

    //---------------------------------------------------------------------------------------------
    // Header
    //---------------------------------------------------------------------------------------------

    private void setupHeader() {
        txtPlayerName.setText(player.getFullName());
        txtPlayerNameTitle.setText(player.getFullName());
        PlayerImageManager.getInstance().loadThumbnailLarge(imgPlayer, player);
        PlayerImageManager.getInstance().loadThumbnail(imgPlayerTitle, player);

        // The number shows only when the player has one and the resource flag enables numbers.
        if (!player.isNumberEmpty() && getResources().getBoolean(R.bool.player_number_enabled)) {
            playerNumberContainer.setVisibility(View.VISIBLE);
            txtPlayerNumber.setText(player.getNumber(this));
            // The colour extra is parsed with Color.parseColor, for example "#FFFFFF". An empty or
            // missing extra keeps the layout's colour.
            String jumperTextColor = getIntent().getStringExtra("team_jumper_text_color");
            if (!TextUtils.isEmpty(jumperTextColor)) {
                txtPlayerNumber.setTextColor(Color.parseColor(jumperTextColor));
            }
        } else {
            playerNumberContainer.setVisibility(View.GONE);
        }

        if (team != null) {
            txtTeamName.setText(team.getName());
            // Team images are looked up by numeric id, so the team id string must hold a number.
            TeamImageManager2.getInstance().loadSmall(imgTeam, Integer.parseInt(team.getId()));
            if (!TextUtils.isEmpty(team.getTeamIconColor())) {
                imgPlayerNumber.setColorFilter(Color.parseColor(team.getTeamIconColor()));
            }
            // Night mode uses a fixed dark colour instead of the team base colour, for both the
            // gradient and the background.
            String color = UIUtils.isNightModeOn(this) ? "#232425" : team.getTeamBaseColor();
            GradientDrawable gradient = UIUtils.createHeaderGradientDrawable(color, color);
            headerGradient.setImageBitmap(UIUtils.createHeaderPatternBitmap(getResources(), gradient,
                    getResources().getDimensionPixelSize(R.dimen.header_team_height2)));
            // Black is used if the team colour is missing or malformed.
            try {
                headerBackground.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                headerBackground.setBackgroundColor(Color.BLACK);
            }
        }

        // The big header fades out as the bar collapses and the small title fades in.
        final int scrollRange = getResources().getDimensionPixelSize(R.dimen.header_team_scrollable_height2);
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // progress is how far the bar has collapsed, from 0 to 1. With a 200 px scroll range
            // and an offset of −50, progress is 0.25: the big header is drawn at 0.75 alpha and
            // the small title at 0.25.
            float progress = UIUtils.clamp((float) -verticalOffset / scrollRange, 0, 1);
            headerPanel.setAlpha(1 - progress);
            imgPlayerContainer.setAlpha(1 - progress);
            txtPlayerNameTitle.setAlpha(progress);
            imgPlayerTitle.setAlpha(progress);
        });
        // The bar starts fully expanded, so the small title stays hidden until the first offset
        // change.
        txtPlayerNameTitle.setAlpha(0);
        imgPlayerTitle.setAlpha(0);
    }

    private void setupAppStrip() {
        // The factory may return no banner, or one without a view; in either case the strip
        // container is hidden.
        appStripView = BannerViewFactory.create(this, getString(R.string.player_strip));
        if (appStripView == null || appStripView.getView() == null) {
            appStrip.setVisibility(View.GONE);
            return;
        }
        appStrip.setVisibility(View.VISIBLE);
        appStrip.addView(appStripView.getView());
        appStripView.loadAd();
    }

    //---------------------------------------------------------------------------------------------
    // Profile data
    //---------------------------------------------------------------------------------------------

    private void startProfileSync() {
        Intent intent = new Intent(this, PlayerProfileSyncService.class);
        // Results come back through LOADER_PROFILE; the service returns nothing here.
        intent.putExtra("player_id", player.getId());
        startService(intent);
    }

    private void startLiveProfileSync(String matchId) {
        Intent intent = new Intent(this, PlayerProfileLiveSyncService.class);
        intent.putExtra("player_id", player.getId());
        intent.putExtra("match_id", matchId);
        startService(intent);
    }

    /**
     * Builds the pages again when the set of tabs changed, else lets the shown pages redraw.
     */
    private void setupViewPager() {
        // Reads through the container getters, so in the time machine only the picked game is
        // shown.
        PlayerProfile shownProfile = getPlayerProfile();
        PlayerProfileLive shownLive = getPlayerProfileLive();
        // With nothing to show yet, the spinner stays up.
        if (shownProfile == null && shownLive == null) {
            return;
        }
        progressView.setVisibility(View.GONE);

        PlayerFragmentAdapter adapter = new PlayerFragmentAdapter(getFragmentManager(), shownProfile, shownLive);
        // Pages are replaced only when the tab count changes, for example from the profile tabs
        // alone to game tabs plus profile tabs once the live profile arrives. When the count is
        // the same, the old adapter is kept.
        if (pager.getAdapter() == null || pager.getAdapter().getCount() != adapter.getCount()) {
            pager.setAdapter(adapter);
            tabs.setupWithViewPager(pager);
            // Up to three tabs share the width; with more, the tab strip scrolls.
            tabs.setTabMode(adapter.getCount() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        }
        // Posted on every load, whether or not the pages were rebuilt.
        EventBus.getDefault().post(new PlayerLoaded());
    }

    private void onProfileLoaded(PlayerProfile profile) {
        // Rows without stored JSON or parsed data are ignored, so an empty first load keeps the
        // spinner showing.
        if (TextUtils.isEmpty(profile.getProfileJson()) || profile.getPlayerProfileData() == null) {
            return;
        }
        playerProfile = profile;
        // History rows come only from the full profile, never from the game profile.
        setupHistoryRows(profile.getPlayerProfileData().getHistoryMatchLists());
        setupViewPager();
    }

    private void onLiveProfileLoaded(PlayerProfileLive profileLive) {
        // Empty game rows are ignored in the same way.
        if (TextUtils.isEmpty(profileLive.getProfileJson()) || profileLive.getPlayerProfileData() == null) {
            return;
        }
        playerProfileLive = profileLive;
        setupViewPager();
    }

    //---------------------------------------------------------------------------------------------
    // Time machine
    //---------------------------------------------------------------------------------------------

    private void setupHistory() {
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewHistory.setAdapter(new HistoryAdapter());
        recyclerViewHistory.addOnItemTouchListener(new RecyclerItemClickListener(recyclerViewHistory, this));
        // All time machine views start hidden; timeMachineView appears once history rows exist.
        recyclerViewHistory.setVisibility(View.GONE);
        timeMachineView.setVisibility(View.GONE);
        revertPanel.setVisibility(View.GONE);
        // The time machine view toggles the history list open and closed.
        timeMachineView.setOnClickListener(v -> recyclerViewHistory.setVisibility(
                recyclerViewHistory.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    /**
     * Rows are the list titles followed by their matches.
     */
    private void setupHistoryRows(List<PlayerProfileDataOld.HistoryMatchList> lists) {
        historyRows.clear();
        if (lists != null) {
            for (PlayerProfileDataOld.HistoryMatchList list : lists) {
                historyRows.add(list.getTitle());
                // Two lists with 2 and 3 matches give 7 rows: title, 2 matches, title, 3 matches.
                historyRows.addAll(list.getMatches());
            }
        }
        timeMachineView.setVisibility(historyRows.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerViewHistory.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Taps on title rows are ignored.
        Object row = historyRows.get(position);
        if (!(row instanceof PlayerProfileDataOld.HistoryMatch)) {
            return;
        }
        PlayerProfileDataOld.HistoryMatch match = (PlayerProfileDataOld.HistoryMatch) row;
        recyclerViewHistory.setVisibility(View.GONE);

        isTimeMachine = true;
        // The match id is held as a string, which is the form the loader query and the sync extra
        // use.
        liveMatchId = String.valueOf(match.getMatchId());
        playerProfileLive = null;
        txtVsMatch.setText(match.getVsMatchString());
        revertPanel.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        // Clears the pages at once, so the previous tabs do not stay visible while the picked game
        // loads.
        pager.setAdapter(null);

        startLiveProfileSync(liveMatchId);
        // restartLoader builds a new callback that captures the new liveMatchId; initLoader would
        // keep the old query.
        LoaderManager.getInstance(this).restartLoader(LOADER_PROFILE_LIVE, null, new ProfileLiveLoaderCallback());
    }

    /**
     * Back to the profile as it was opened: the "match_id" game (if any) and the whole profile.
     */
    private void leaveTimeMachine() {
        isTimeMachine = false;
        revertPanel.setVisibility(View.GONE);
        playerProfileLive = null;
        // Restores the intent's match id, which is null when the screen was opened without one.
        liveMatchId = getIntent().getStringExtra("match_id");
        pager.setAdapter(null);
        if (liveMatchId != null) {
            LoaderManager.getInstance(this).restartLoader(LOADER_PROFILE_LIVE, null, new ProfileLiveLoaderCallback());
        } else {
            // Without a match there is no game profile to load, so the live loader is dropped.
            LoaderManager.getInstance(this).destroyLoader(LOADER_PROFILE_LIVE);
        }
        // Rebuilds from the stored full profile right away. Game tabs are added when the restarted
        // loader delivers.
        setupViewPager();
    }

    private class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // View type 0 is a list title (a String) and 1 is a match.
            return historyRows.get(position) instanceof String ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return historyRows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.player_history_header : R.layout.player_history_item;
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. Rows are
            // filled by id lookups in onBindViewHolder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = historyRows.get(position);
            TextView title = holder.itemView.findViewById(R.id.txt_title);
            if (row instanceof String) {
                title.setText((String) row);
                return;
            }
            PlayerProfileDataOld.HistoryMatch match = (PlayerProfileDataOld.HistoryMatch) row;
            // Match rows show the opponent line, then the score prefixed by the result when there
            // is one, then the rating. For example, result W with score 2-1 shows W 2-1.
            title.setText(match.getVsMatchString());
            ((TextView) holder.itemView.findViewById(R.id.txt_score)).setText(
                    TextUtils.isEmpty(match.getMatchResult()) ? match.getScore() : match.getMatchResult() + " " + match.getScore());
            ((TextView) holder.itemView.findViewById(R.id.txt_rating)).setText(String.valueOf(match.getRating()));
        }
    }

    //---------------------------------------------------------------------------------------------
    // PlayerProfileContainer
    //---------------------------------------------------------------------------------------------

    @Override
    public Player getPlayer() {
        return player;
    }

    /**
     * Null in the time machine, which shows only the game picked.
     */
    @Override
    public PlayerProfile getPlayerProfile() {
        return isTimeMachine ? null : playerProfile;
    }

    @Override
    public PlayerProfileLive getPlayerProfileLive() {
        return playerProfileLive;
    }

    @Override
    public String getTeamId() {
        // Taken from the player rather than the looked-up team, so it is available even when the
        // team is unknown.
        return player.getTeamId();
    }

    //---------------------------------------------------------------------------------------------
    // Loaders
    //---------------------------------------------------------------------------------------------

    class ProfileLoaderCallback implements LoaderManager.LoaderCallbacks<PlayerProfile> {
        @Override
        public Loader<PlayerProfile> onCreateLoader(int id, Bundle args) {
            // Several rows may exist for the player; _id DESC puts the highest _id first, and
            // WRAP_CURSOR turns the cursor into the delivered profile.
            return CursorLoaderBuilder.forUri(PlayerProfile.Db.CONTENT_URI)
                    .where("playerId=?", new String[]{player.getId()})
                    .orderBy("_id DESC")
                    .transform(PlayerProfile.WRAP_CURSOR)
                    .build(PlayerProfileActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<PlayerProfile> loader, PlayerProfile data) {
            onProfileLoaded(data);
        }

        @Override
        public void onLoaderReset(Loader<PlayerProfile> loader) {
        }
    }

    class ProfileLiveLoaderCallback implements LoaderManager.LoaderCallbacks<PlayerProfileLive> {
        /**
         * Captured when the callback is created, so each restart queries the match that was
         * current at that moment.
         */
        private final String matchId = liveMatchId;

        @Override
        public Loader<PlayerProfileLive> onCreateLoader(int id, Bundle args) {
            return CursorLoaderBuilder.forUri(PlayerProfileLive.Db.CONTENT_URI)
                    .where("playerId=? AND matchId=?", new String[]{player.getId(), matchId})
                    .transform(PlayerProfileLive.WRAP_CURSOR)
                    .build(PlayerProfileActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<PlayerProfileLive> loader, PlayerProfileLive data) {
            // Drops results for a match that is no longer current, such as a late delivery for
            // match 5 after the user picked match 7. A null match id never delivers.
            if (matchId != null && matchId.equals(liveMatchId)) {
                onLiveProfileLoaded(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<PlayerProfileLive> loader) {
        }
    }
}
