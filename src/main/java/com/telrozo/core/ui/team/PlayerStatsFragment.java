/*
 * Shows one ranked list of players or teams for a single statistic, and opens a player or team
 * screen when a row is tapped. newInstance packs the statistic, its stat items and a location
 * label into the arguments. onCreateView reads them and builds the adapter once, and
 * onActivityCreated wires the RecyclerView and gives the adapter resolved Player objects as a
 * search source. While the fragment is resumed it receives filter queries from the event bus and
 * hands them to the adapter's Filter, which replaces the adapter's StatData with one holding only
 * the matching ids. Row positions map to ids through that current StatData, so binding and taps
 * follow the filtered list.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.StatData;
import com.telrozo.core.data.StatItem;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.PlayerStatsFilterEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.player.PlayerContainer;
import com.telrozo.core.util.NavigationUtil;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerStatsFragment extends BaseFragmentV4 implements RecyclerItemClickListener.OnItemClickListener {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    /**
     * Number of ids in the statistic, or 0 when statData or its items are empty; getPositionType
     * uses it to spot the last position.
     */
    private int size = 0;
    /**
     * Taken from the container in onCreateView; startPlayerActivity also uses it to build the
     * Intent.
     */
    private Context context;
    private StatData statData;
    private PlayerRecyclerViewAdapter playerAdapter;
    /**
     * Tap location label that startPlayerActivity sends with each player view event.
     */
    private String fromLocation;



    /**
     * statItems is cast to Serializable here, and createIdArrayMap casts it back to ArrayList, so
     * callers must pass an ArrayList. No "stats_index" is stored here, and getPositionType reads
     * it with getInt, which yields 0 for a missing key.
     */
    public static PlayerStatsFragment newInstance(StatData statData, List<StatItem> statItems, String fromLocation) {
        PlayerStatsFragment fragment = new PlayerStatsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from_location",fromLocation);
        bundle.putSerializable("stats", statData);
        bundle.putSerializable("stat_items", (Serializable) statItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty public constructor lets the framework re-create the fragment; all state comes from
     * the arguments bundle.
     */
    public PlayerStatsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls getContext on container, so this fragment expects to be inflated into a parent
        // view.
        context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_team_player_stats, container, false);
        ButterKnife.bind(this, view);

        statData = (StatData) getArguments().getSerializable("stats");
        fromLocation = getArguments().getString("from_location");
        // Must follow the statData read, because getSize works on that field.
        size = getSize();
        // When the view is rebuilt, the existing adapter is kept along with any filter result it
        // holds, and the newly read statData is not passed to it.
        if(playerAdapter == null)
        playerAdapter = new PlayerRecyclerViewAdapter(context, statData, createIdArrayMap());
        // UIUtils receives the inflated view, the statistic's title and the position type from
        // getPositionType, and its result is the view shown.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, statData.getTitle(), getPositionType(), true);
    }

    private int getSize(){
        if(statData == null || Utils.isEmpty(statData.getItems()))
            return 0;
        return statData.getItems().size();

    }

    @Override
    public void onResume() {
        // Any exception from super.onResume or from register is only printed, so resume never
        // fails here.
        try {
            super.onResume();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so filter events reach the fragment only while it
        // is resumed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Android's Filter then does performFiltering on a worker thread and
     * publishResults back on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerStatsFilterEvent(final PlayerStatsFilterEvent event) {
        // Relies on playerAdapter, which onCreateView creates; the query becomes the filter
        // constraint.
        playerAdapter.getFilter().filter(event.getQuery());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
    }

    // 0 = first, 1 = last, 2 = any other position
    private int getPositionType() {
        // Index 0 is checked first, so a single-item list still counts as first. With size 5:
        // index 0 gives 0, index 4 gives 1, and index 2 gives 2.
        int statsIndex = getArguments().getInt("stats_index");
        if (statsIndex == 0) {
            return 0;
        } else if (statsIndex == size - 1) {
            return 1;
        } else {
            return 2;
        }
    }

    private void setupRecyclerView() {
        // The custom manager turns off predictive animations and keeps exceptions during layout
        // from propagating.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        // Routes row taps to onItemClick.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView,this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(playerAdapter);
        // Each id is resolved through the app core. An unknown id adds null to the list, and
        // performFiltering skips null entries.
        if(statData!=null &&! Utils.isEmpty(statData.getPlayers())){
            List<Player> players = new ArrayList<Player>();
            for(Integer playerId:statData.getPlayers()){
                Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));
                players.add(player);
            }
            // These players are only the search source for the filter; rows are still drawn from
            // the statData item ids.
            playerAdapter.setPlayers(players);
        }

    }

    /**
     * Maps each stat item id to its item, and a later duplicate id replaces an earlier one. The
     * stat_items argument must be present, since the loop iterates it directly.
     * startPlayerActivity also calls this on each tap, so the map is rebuilt every time.
     */
    private ArrayMap<Integer, StatItem> createIdArrayMap() {
        ArrayList<StatItem> statItems = (ArrayList<StatItem>) getArguments().getSerializable("stat_items");
        ArrayMap<Integer, StatItem> arrayMap = new ArrayMap<>();
        for (StatItem statItem : statItems) {
            arrayMap.put(statItem.getId(), statItem);
        }
        return arrayMap;
    }

    @Override
    public void onItemClick(RecyclerView parent, View childView, int position) {
        // Reads the id from the adapter's current StatData, which may be a filtered one, so the
        // tapped position matches what is shown.
        int id =((PlayerRecyclerViewAdapter)recyclerView.getAdapter()).getId(position);
        // isTeamData looks only at the statData flag, so the result is the same for every
        // position.
        boolean isTeamData =((PlayerRecyclerViewAdapter)recyclerView.getAdapter()).isTeamData(position);
        Player player = getPlayerBytId(id);
        // Three cases: no player and not team data ignores the tap; no player with team data opens
        // the team screen for the id; a found player opens the player profile, even in team data.
        if(player==null && ! isTeamData){
            return;
        }else if(player==null){
            NavigationUtil.startTeamActivity(getActivity(), String.valueOf(id),"stats");
        }else
            startPlayerActivity(player);
    }

    private void startPlayerActivity(Player player) {
        // A player with no team id gets one copied from the stat item for its id, and the Player
        // object itself is changed. A stat item must exist for that id.
        if (TextUtils.isEmpty(player.getTeamId())) {
            player.setTeamId(String.valueOf(createIdArrayMap().get(Integer.valueOf(player.getId())).getTeamId()));
        }
        Intent i = new Intent(context, SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
        i.putExtra("player", (Parcelable) player);
        // The jumper text color depends on the team id, which is why the team id is filled in
        // first.
        i.putExtra("team_jumper_text_color", UIUtils.getTeamJumperTextColor(player.getTeamId()));
        getActivity().startActivity(i);
        Bundle params = new Bundle();
        params.putString(AnalyticsBuilder.smParam_tap_location_key, fromLocation);
        if(player!=null)
            params.putString(AnalyticsBuilder.smParam_name,player.getFullName());
        // The analytics event is sent after the activity starts and carries the tap location and
        // the player's full name.
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, params);
    }

    private Player getPlayerBytId(int id) {
        String playerId = String.valueOf(id);
        Player player;
        // A hosting activity that implements PlayerContainer supplies the player; otherwise the
        // global app lookup is used.
        if (getActivity() instanceof PlayerContainer) {
            player = ((PlayerContainer) getActivity()).getPlayerBytId(playerId);
        } else {
            player = SMApplicationCore.getInstance().getPlayerById(playerId);
        }
        return player;
    }

    /**
     * Binds one row per id in statData.getItems. The statData team flags choose both the row
     * layout and how a row is filled. The Filter swaps statData for a narrowed copy while
     * filteredStatData keeps the unfiltered one.
     */
    public class PlayerRecyclerViewAdapter extends RecyclerView.Adapter implements Filterable {


        /**
         * The list currently shown; publishResults replaces it.
         */
        private StatData statData;
        private ArrayMap<Integer, StatItem> statItemsMap;
        private boolean isStatsSwap;
        private List<Player> playersList = new ArrayList<Player>();
        /**
         * The constructor points this at the same object as statData. It is returned for an empty
         * query, and supplies the key and title for filtered results.
         */
        private StatData filteredStatData = new StatData();

        public PlayerRecyclerViewAdapter(Context context, StatData statData, ArrayMap<Integer, StatItem> statItemsMap) {
            this.statData = statData;
            this.filteredStatData = statData ;
            this.statItemsMap = statItemsMap;
            // When the stats_swap_position resource is true, binding moves the rank and image
            // views into a rank container.
            this.isStatsSwap = context.getResources().getBoolean(R.bool.stats_swap_position);
        }

        /**
         * The position indexes the current statData item list, so after filtering the same
         * position can give a different id.
         */
        public Integer getId(int position){
            return statData.getItems().get(position);
        }

        public boolean isTeamData(int position){
            if(!statData.isTeamData())
                return  false;
             return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Player statistics use ranking_item, and statistics with either team flag set use
            // ranking_item_team. onBindViewHolder tests the same flags, so the layout and the
            // setup method stay in step.
            StatsViewHolder statsViewHolder =new StatsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    (!statData.isTeams() && !statData.isTeamData()) ? R.layout.ranking_item : R.layout.ranking_item_team, parent, false));
            return statsViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StatsViewHolder viewHolder = (StatsViewHolder) holder;
            // Three-digit ranks use a smaller size: position 98 shows 99 at 16, and position 99
            // shows 100 at 12. TextView reads these sizes as sp.
            viewHolder.rank.setTextSize((position + 1) >= 100 ? 12 : 16);
            viewHolder.rank.setText((position + 1) + "");
            if (statData.isTeams() || statData.isTeamData()) {
                setupTeam(viewHolder, position);
            } else {
                setupPlayer(viewHolder, position);
            }

        }

        private void setupTeam(final StatsViewHolder viewHolder, final int position) {

            // The same id is used for the team lookup, as a string, and for the stat item lookup,
            // as the map key.
            Integer id = getId(position);
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(getId(position)));

            if (team != null) {
                // Clearing the container first matters because recycled holders pass through here
                // again, and adding a view that already has a parent throws. The views are
                // re-added with rank before image.
                if (isStatsSwap) {
                    viewHolder.teamRankContainer.removeAllViews();
                    viewHolder.teamRankContainer.addView(viewHolder.rank);
                    viewHolder.teamRankContainer.addView(viewHolder.player);
                }

                // The team id is parsed to int for the image loader, so a non-numeric id would
                // throw NumberFormatException.
                TeamImageManager2.getInstance().loadMedium(viewHolder.player, Integer.parseInt(team.getId()));
                viewHolder.rank.setText(String.valueOf(position + 1));
                viewHolder.playerName.setText(team.getName());
                StatItem statItem = statItemsMap.get(id);
                if (statItem != null) {
                    // The statistic's key selects which entry of the item's text map is shown.
                    viewHolder.statValue.setText(statItem.getText().get(statData.getKey()));
                }

            }
        }

        private void setupPlayer(StatsViewHolder viewHolder, int position) {
            Integer id = getId(position);
            Player player = getPlayerBytId(getId(position));

            // Same re-parenting as for teams, with the rank also centred in the container.
            if (isStatsSwap) {
                viewHolder.playerRankContainer.removeAllViews();
                viewHolder.playerRankContainer.addView(viewHolder.rank);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.rank.getLayoutParams();
                params.gravity = Gravity.CENTER;
                viewHolder.rank.setLayoutParams(params);

                viewHolder.playerRankContainer.addView(viewHolder.player);
            }

            // An unknown player gets blank names here and a hidden image below.
            viewHolder.teamName.setText(player != null ? getTeamName(player, id) : "");
            viewHolder.playerName.setText(player != null ? player.getFullName() : "");
            if(player!=null) {
                // A recycled holder may have its image hidden from an earlier unknown player, so
                // it is shown again.
                if (viewHolder.player.getVisibility() == View.GONE) {
                    viewHolder.player.setVisibility(View.VISIBLE);
                }
                PlayerImageManager.getInstance().loadThumbnail(viewHolder.player, player == null ? null : player);
            }else{
                viewHolder.player.setVisibility(View.GONE);
            }


            StatItem statItem = statItemsMap.get(id);
            if (statItem != null) {
                viewHolder.statValue.setText(statItem.getText().get(statData.getKey()));
                // The second value also comes from the statistic's key, read from the item's
                // subText map.
                viewHolder.aveValue.setText(statItem.getSubText().get(statData.getKey()));
            }
        }

        /**
         * Uses the player's own team id, or falls back to the stat item stored under the given id,
         * which must then exist. Returns an empty string when no team matches.
         */
        private String getTeamName(Player player, Integer id) {
            String teamId = player.getTeamId();
            if (TextUtils.isEmpty(teamId)) {
                StatItem stat = statItemsMap.get(id);
                teamId = String.valueOf(stat.getTeamId());
            }
            Team team = SMApplicationCore.getInstance().getTeams().get(teamId);
            return team != null ? team.getName() : "";
        }

        /**
         * Also returns 0 after a filter with no matches, because the filtered StatData then has an
         * empty id list.
         */
        public int getItemCount() {

            if(( statData == null || Utils.isEmpty(statData.getItems())))
                return 0;
            return statData.getItems().size();

        }

        /**
         * Only the filter reads playersList; the redraw does not change which rows appear.
         */
        public void setPlayers( List<Player> playersList) {
            this.playersList = playersList;
            notifyDataSetChanged();
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        private Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // An empty query restores the unfiltered data.
                String query = constraint.toString();
                List<Player> playerSearchList = new ArrayList<>();
                StatData statData = new StatData();
                List<Integer> ids = new ArrayList<Integer>();
                if (TextUtils.isEmpty(query)) {
                    statData = filteredStatData;
                } else {
                    // Player names are folded with flattenToASCII and lowercased, while team names
                    // are only lowercased. For example, the query "north" matches a team name
                    // "North Side".
                    for (Player searchItem : playersList) {
                        if (searchItem != null) {
                            String playerName = searchItem.getFullName();
                            // The player's own id is the fallback key into the stat items for the
                            // team name.
                            String teamName = getTeamName(searchItem, Integer.parseInt(searchItem.getId()));

                            if ((!TextUtils.isEmpty(playerName) && Utils.flattenToASCII(playerName.toLowerCase()).contains(query.toLowerCase())) || (!TextUtils.isEmpty(teamName) && teamName.toLowerCase().contains(query.toLowerCase()))) {
                                playerSearchList.add(searchItem);
                            }
                        }
                    }
                    // Filtered ids follow playersList order, and the rank shown is position plus
                    // one within the filtered list, so a match ranked seventh overall can show as
                    // 1.
                    for(Player player:playerSearchList){
                        ids.add(Integer.parseInt(player.getId()));
                    }
                    // The original key and title are kept so that value lookups in the filtered
                    // rows use the same key.
                    statData = new StatData( filteredStatData.getKey(),  filteredStatData.getTitle(), ids, false);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = statData;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                PlayerRecyclerViewAdapter.this.statData = new StatData();
                PlayerRecyclerViewAdapter.this.statData = (StatData) results.values;
                // A full redraw, since the filtered list can differ from the old one in any row.
                notifyDataSetChanged();
            }
        };

        /**
         * Fields that the inflated row layout does not contain stay null. Team rows fill player,
         * rank, playerName, statValue and teamRankContainer; player rows also fill teamName,
         * aveValue and playerRankContainer.
         */
        class StatsViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.team_flag) ImageView teamFlag;
            @BindView(R.id.player_name) TextView playerName;
            @BindView(R.id.team_name) TextView teamName;
            @BindView(R.id.stat_value) TextView statValue;
            @BindView(R.id.ave_value) TextView aveValue;
            @BindView(R.id.team_rank_container)LinearLayout teamRankContainer;
            @BindView(R.id.player_rank_container)LinearLayout playerRankContainer;
            @BindView(R.id.rank)TextView rank;
            @BindView(R.id.player_image)ImageView player;

            public StatsViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Used by setupRecyclerView. It turns off predictive item animations and prints exceptions
     * raised while laying out children instead of rethrowing them.
     */
    public class MyLinearLayoutManager extends LinearLayoutManager {

        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }


        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                // If layout throws, the exception is printed and this pass ends without
                // rethrowing.
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
