/*
 * Shows a match's per-player stats table in a RecyclerView: a header row with team filter and sort
 * buttons, one row per player, and a footer. generatePlayerList filters the live match's stat rows
 * by the selected team, sorts them highest-first with MatchPlayerStatItemComparator and lifts
 * favourite players to the top. The row binders then read playerList and the cached column list.
 * The header buttons change displayTeams or currentSortColumn and call notifyDataChanged, which
 * drops the column cache, rebuilds the list and redraws. The constructor leaves playerList empty,
 * so no rows appear until generatePlayerList has run.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MatchPlayerStatItemAdapter extends RecyclerView.Adapter {

	/**
	 * Display columns cached by getColumns; null means they are reloaded on next use.
	 */
	private List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> columns;
	/**
	 * Rows in display order, favourites first; adapter position p shows playerList.get(p - 1),
	 * because position 0 is the header.
	 */
	private ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> playerList;
	/**
	 * Refilled on each rebuild; favourites wait here while they are sorted apart from the others.
	 */
	private ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> favouritePlayerList = new ArrayList<>();

	private Match match;
	private String homeTeamName;
	private String awayTeamName;

	/**
	 * Index into the display column list, not into the full column list; getValueIndex converts
	 * between the two.
	 */
	private int currentSortColumn = 0;

	public MatchPlayerStatItemAdapter(Match match, String shortHomeName, String shortAwayName) {
		this.match = match;
		this.homeTeamName = shortHomeName;
		this.awayTeamName = shortAwayName;
		playerList = new ArrayList<>();
	}

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_FOOTER = 2;

	public static final int BOTH = 0;
	public static final int HOME = 1;
	public static final int AWAY = 2;

	/**
	 * BOTH keeps every player, while HOME or AWAY keeps only that team's players on the next
	 * rebuild.
	 */
	private int displayTeams = BOTH;

	public void setCurrentSortColumn(int column) {
		this.currentSortColumn = column;
	}

	public int getCurrentSortColumn() {
		return currentSortColumn;
	}

	/**
	 * Clearing columns makes getColumns read settings again, so a column choice saved since the
	 * last load reaches the sort and the rows.
	 */
	public void notifyDataChanged(Context context) {
		columns = null;
		generatePlayerList(match, context);
		for (int i = 0; i < getItemCount(); i++) {
			notifyItemChanged(i);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Header and footer exist only when there is at least one player: 3 players give a count
		// of 5, with rows at positions 1 to 3 and the footer at 4. An empty list shows nothing,
		// not even the header.
		if (playerList.size() > 0) {
			return playerList.size() + 2; // heading + footer
		} else {
			return 0;
		}
	}

	/**
	 * Takes effect only when the list is rebuilt, as selectTeamMode does through
	 * notifyDataChanged.
	 */
	public void setTeamMode(int teams) {
		displayTeams = teams;
	}
	
	public int getTeamMode() {
		return displayTeams;
	}

	public void generatePlayerList(Match match, Context context) {
		// Without a stats table both lists are emptied, so getItemCount drops to 0.
		if (match == null || match.getLiveMatch() == null || match.getLiveMatch().getLineUpsStatsTable() == null) {
			playerList.clear();
			favouritePlayerList.clear();
			return;
		}

		ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> tempList = match.getLiveMatch().getLineUpsStatsTable().getPlayers();
		playerList.clear();
		favouritePlayerList.clear();

		// 0 means no team filter; it stays 0 in BOTH mode.
		int teamId = 0;

		if (displayTeams == HOME) {
			teamId = match.getH();
		} else if (displayTeams == AWAY) {
			teamId = match.getA();
		}

		// Matching with players list [ids,team,...]
		for (LiveMatchOld.LiveMatchLineUpsStatsTablePlayer lineupPlayer : tempList) { // List of player stats
			LiveMatchOld.LiveMatchTeamPlayer currentLivePlayer = match.getLiveMatch().getPlayerById(lineupPlayer.getPlayerId());
			// The && binds before ||, so with teamId 0 every stats row is kept, whether or not a
			// live player was found for it.
			if (currentLivePlayer != null && currentLivePlayer.getTeamId().intValue() == teamId || teamId == 0) {
				lineupPlayer.initPlayer(currentLivePlayer);
				playerList.add(lineupPlayer);
			}
		}

		// The sort key is the full-table index of the selected display column, so the sort order
		// and the highlighted cell use the same values.
		Collections.sort(playerList, new MatchPlayerStatItemComparator(getValueIndex(context, currentSortColumn)));

		// Favourite ids are stored as strings and matched to stat rows by integer value, so "7"
		// matches player id 7.
		Set<String> sharePref = SettingsManager.getFavoritePlayers(context);
		if (sharePref != null) {
			for (String fp : sharePref) {
				Player currentPlayer;
				currentPlayer = SMApplicationCore.getInstance().getPlayerById(fp);
				if (currentPlayer != null) {
					for (int i = 0; i < playerList.size(); i++) {
						LiveMatchOld.LiveMatchLineUpsStatsTablePlayer player = playerList.get(i);
						if (Integer.parseInt(currentPlayer.getId()) == player.getPlayerId()) {
							favouritePlayerList.add(player);
							playerList.remove(player);
						}
					}
				}
			}

			Collections.sort(favouritePlayerList, new MatchPlayerStatItemComparator(getValueIndex(context, currentSortColumn)));
			// Reversed because each favourite is then inserted at index 0: sorted [A, B, C]
			// becomes [C, B, A], and inserting C, then B, then A at the front gives [A, B, C,
			// others], so the favourites keep their sort order at the top.
			Collections.reverse(favouritePlayerList);

			for (int i = 0; i < favouritePlayerList.size(); i++) { // Mark favourites and move them to the top
				favouritePlayerList.get(i).setFavorite(true);
				// The first one inserted, C in that example, ends up lowest in the favourite
				// block, so it carries the last-favourite flag that draws the highlighted
				// separator under the block.
				if (i == 0) {
					favouritePlayerList.get(i).setLastFavItem(true);
				} else {
					favouritePlayerList.get(i).setLastFavItem(false);
				}
				playerList.add(0, favouritePlayerList.get(i));
			}
		}
	}

	@Override
	public long getItemId(int i) {
		// Ids are plain positions, so a row's id can change whenever the list is rebuilt.
		return i;
	}

	public Object getItem(int i) {
		// Takes an index into playerList, not an adapter position; adapter positions are offset by
		// one for the header.
		if (i < 0 || i >= playerList.size()) {
			return null;
		}

		return playerList.get(i);
	}

	@Override
	public int getItemViewType(int position) {
		// Apply different View based on position
		if (position == 0) {
			return TYPE_HEADER;
		}

		// The footer takes the last position, 4 when there are 3 players.
		if (position == getItemCount() - 1) {
			return TYPE_FOOTER;
		}

		return TYPE_ITEM;
	}

	private void selectTeamMode(Context context, int radioButtonId) {
		switch (radioButtonId) {
			case R.id.rdb_stats_all:
				setTeamMode(BOTH);
				break;
			case R.id.rdb_stats_away:
				setTeamMode(AWAY);
				break;
			case R.id.rdb_stats_home:
				setTeamMode(HOME);
				break;
		}

		notifyDataChanged(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER) {
			return createHeaderViewHeader(parent);
		} else if (viewType == TYPE_FOOTER) {
			return createFooterView(parent);
		} else {
			return createItemViewHolder(parent);
		}
	}

	private RecyclerView.ViewHolder createFooterView(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_player_stats_footer, parent, false);
		return new FooterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Header and footer have no per-position data, and the header is fully set up in
		// createHeaderViewHeader. Only item rows are cast to ItemViewHolder.
		if (getItemViewType(position) == TYPE_HEADER || getItemViewType(position) == TYPE_FOOTER) {
			bindHeaderViewHolder(null);
		} else {
			bindItemViewHolder((ItemViewHolder) holder, position);
		}

		View itemView = holder.itemView;

		// Every row gets SuperSLIM grid params whose first position is 0, which puts all rows into
		// the section that starts at position 0.
		GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());
		lp.setFirstPosition(0);
		itemView.setLayoutParams(lp);
	}
	
	private List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> getColumns(Context context) {
			// Loaded at most once per cache cycle: saved settings come first, then the match's
			// default columns. The result is written back to settings, so the defaults are saved
			// after their first use.
			if (columns == null) {
				List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> columns = SettingsManager.getMatchPlayerStatColumns(context);
				if (columns == null) {
					columns = getDefaultedColumns();
				}

				this.columns = columns;

				SettingsManager.setMatchPlayerStatColumns(context, this.columns);
			}
			// Returns the field that the block above has just filled.
			return columns;
	}

	/**
	 * Keeps the order of getColumnsFull, so the default columns appear in the same order as in the
	 * full table.
	 */
	private List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> getDefaultedColumns() {
		List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> cols = new ArrayList<>();

		for (LiveMatchOld.LiveMatchLineUpsStatsTableColumn col : match.getLiveMatch().getLineUpsStatsTable().getColumnsFull()) {
			if (col.isDefault()) {
				cols.add(col);
			}
		}
		return cols;
	}

	private int getValueIndex(Context context, int index) {
		List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> columns = this.getColumns(context);
		// Falls back to full column 0 when the display index is past the end or the column is
		// absent from the full list; with 4 display columns, index 4 maps to 0.
		if (columns.size() <= index) {
			return 0;
		}

		LiveMatchOld.LiveMatchLineUpsStatsTableColumn column = columns.get(index);
		ArrayList<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> columnsFull = match.getLiveMatch().getLineUpsStatsTable().getColumnsFull();
		for (int i = 0; i < columnsFull.size(); i++) {
			// Columns are matched with equals, not by identity.
			if (column.equals(columnsFull.get(i))) {
				return i;
			}
		}

		return 0;
	}

	// Header View holder ---

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.rdb_stats_all) RadioButton rdbTeamAll;
		@BindView(R.id.rdb_stats_home) RadioButton rdbTeamHome;
		@BindView(R.id.rdb_stats_away) RadioButton rdbTeamAway;
		@BindView(R.id.players_buttons) RadioGroup buttons;
		@BindView(R.id.player_favorite_image_header) ImageView playerFavHeader;

		public HeaderViewHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
		}
	}

	private RecyclerView.ViewHolder createHeaderViewHeader(ViewGroup parent) {
		final Context context = parent.getContext();

		final View view = LayoutInflater.from(context).inflate(R.layout.match_player_stats_header, parent, false);
		HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);

		// Get resources ids
		TypedArray sortButtonIds = context.getResources().obtainTypedArray(R.array.radio_group_ids);

		int index = 0;
		for (final LiveMatchOld.LiveMatchLineUpsStatsTableColumn column : getColumns(parent.getContext())) {

			RadioButton statsButton;
			// Inflating against the group gives the button RadioGroup.LayoutParams, which the
			// casts below rely on.
			statsButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sm_live_match_player_stats_radio_button, headerViewHolder.buttons, false);
			statsButton.setText(column.getTitle());
			statsButton.setVisibility(View.VISIBLE);
			headerViewHolder.buttons.addView(statsButton);
			statsButton.setId(sortButtonIds.getResourceId(index, -1));
			((RadioGroup.LayoutParams) statsButton.getLayoutParams()).width = 0;

			// RadioButton changes height based on device size
			((RadioGroup.LayoutParams) statsButton.getLayoutParams()).height = (int) (24 * SMApplicationCore.getScreenDensity());
			// The button is 24 dp tall, or 36 dp on large and xlarge screens; at density 2.0 that
			// is 48 or 72 pixels. Width 0 with weight 1 makes all buttons share the row equally.
			if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
					|| (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				((RadioGroup.LayoutParams) statsButton.getLayoutParams()).height = (int) (36 * SMApplicationCore.getScreenDensity());
			}
			((RadioGroup.LayoutParams) statsButton.getLayoutParams()).weight = 1;
			// Only the button of the current sort column starts checked, so a recreated header
			// shows the active sort.
			statsButton.setChecked(index == currentSortColumn);

			// The handler maps the clicked view's id back to its index in the same array; when no
			// id matches, column 0 is used.
			statsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int currentColumn = 0;

					// Get resources ids
					TypedArray sortButtonIds = context.getResources().obtainTypedArray(R.array.radio_group_ids);

					for (int i = 0; i < sortButtonIds.length(); i++) {
						if (v.getId() == sortButtonIds.getResourceId(i, -1)) {
							currentColumn = i;
						}
					}

					setCurrentSortColumn(currentColumn);
					notifyDataChanged(context);
					// Each click obtains its own TypedArray, which is released here after the
					// lookup.
					sortButtonIds.recycle();
				}
			});

			index++;
		}

		// Released once every button has its id; the click handlers obtain their own copy.
		sortButtonIds.recycle();

		headerViewHolder.buttons.setVisibility(View.VISIBLE);

		// When this boolean resource is true the favourite icon is hidden in the header, as it is
		// in every row.
		if (context.getResources().getBoolean(R.bool.player_stats_columns_values)) {
			headerViewHolder.playerFavHeader.setVisibility(View.GONE);
		}

		headerViewHolder.rdbTeamAway.setText(awayTeamName);
		headerViewHolder.rdbTeamHome.setText(homeTeamName);

		// One listener serves all three team buttons, and selectTeamMode tells them apart by view
		// id.
		RadioButton.OnClickListener onClickListener = new RadioButton.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTeamMode(context, v.getId());
			}
		};

		headerViewHolder.rdbTeamAway.setOnClickListener(onClickListener);
		headerViewHolder.rdbTeamHome.setOnClickListener(onClickListener);
		headerViewHolder.rdbTeamAll.setOnClickListener(onClickListener);

		// The checked state follows displayTeams, so a recreated header shows the active filter.
		headerViewHolder.rdbTeamAway.setChecked(getTeamMode() == AWAY);
		headerViewHolder.rdbTeamHome.setChecked(getTeamMode() == HOME);
		headerViewHolder.rdbTeamAll.setChecked(getTeamMode() == BOTH);

		return headerViewHolder;
	}

	private void bindHeaderViewHolder(HeaderViewHolder holder) {
	}

	// ---- ItemViewHolder -------
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.player_stat_item_container) LinearLayout statsContainer;
		@BindView(R.id.player_name) TextView playerName;
		@BindView(R.id.view_raiting) View viewRaiting;
		@BindView(R.id.player_team_flag) ImageView imgFlag;
		@BindView(R.id.player_favorite_image) ImageView favImgFlag;
		@BindView(R.id.bottom_separator) View bottomSeparator;

		/**
		 * One TextView per display column, in column order; bindItemViewHolder fills them by
		 * position.
		 */
		ArrayList<TextView> statViews;

		public ItemViewHolder(View v) {
			super(v);

			ButterKnife.bind(this, v);
		}

	}

	public class FooterViewHolder extends RecyclerView.ViewHolder {

		public FooterViewHolder(View v) {
			super(v);

			ButterKnife.bind(this, v);
		}
	}

	private RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		View v = layoutInflater.inflate(R.layout.sm_live_match_player_stats_list_item, parent, false);
		ItemViewHolder holder = new ItemViewHolder(v);

		// Add one stat view per column
		LinearLayout.LayoutParams children;
		ArrayList<TextView> statViews = new ArrayList<>();

		// The number of stat cells is fixed when the holder is created, from the columns cached at
		// that moment.
		for (int i = 0; i < getColumns(parent.getContext()).size(); i++) {
			// Width 0 with weight 1 gives each stat cell an equal share of the container.
			children = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			TextView stat = (TextView) layoutInflater.inflate(R.layout.sm_live_match_player_stats_list_item_text_view, holder.statsContainer, false);
			holder.statsContainer.addView(stat, children);
			statViews.add(stat);
		}

		holder.statViews = statViews;

		return holder;
	}

	private void bindItemViewHolder(ItemViewHolder holder, int index) {
		Context context = holder.playerName.getContext();

		// Offset by one for the header at position 0.
		LiveMatchOld.LiveMatchLineUpsStatsTablePlayer player = playerList.get(index - 1);
		// Set on every bind, so a recycled row never keeps another player's rating. If
		// getMaximumRating() is 0, the float division gives Infinity or NaN, not an exception.
		float rating = (float) player.getRating() / match.getLiveMatch().getMaximumRating().intValue();
		// A rating of 0.75 gives the spacer a weight of 0.25.
		((LinearLayout.LayoutParams) holder.viewRaiting.getLayoutParams()).weight = 1 - rating;

		// A known name is used when present, otherwise the last name when a first name exists,
		// else "-". In both name branches a shirt number above 0 formats number and name through
		// player_stat_name, and number 0 shows the last name alone.
		if (!TextUtils.isEmpty(player.getKnownName())) {
			holder.playerName.setText(player.getNum() > 0 ? context.getString(R.string.player_stat_name, player.getNum(), SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? UIUtils.swapLeftToRight(player.getKnownName()) : player.getKnownName()) : player.getLastName());
		} else if (!TextUtils.isEmpty(player.getFirstName())) {
			holder.playerName.setText(player.getNum() > 0 ? context.getString(R.string.player_stat_name, player.getNum(), SMApplicationCore.getInstance().isFlipHomeAwayTeams() ? UIUtils.swapLeftToRight(player.getLastName()) : player.getLastName()) : player.getLastName());
		} else {
			holder.playerName.setText("-");
		}

		int colIndex = 0;
		for (TextView view : holder.statViews) {
			// Every cell's background is set on each bind: the sort column is highlighted and the
			// rest are reset, since holders are reused.
			if (colIndex == currentSortColumn) {
				view.setBackgroundColor(context.getResources().getColor(R.color.player_highlighted_column));
			} else {
				view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
			}
			// Each display column's value is read from the player's full values at the index
			// getValueIndex returns.
			view.setText((CharSequence) player.getValuesFull().get(getValueIndex(context, colIndex)));
			colIndex++;
		}

		if (context.getResources().getBoolean(R.bool.player_stats_columns_values)) {
			holder.favImgFlag.setVisibility(View.GONE);
		} else {
			// INVISIBLE keeps the icon's space, so non-favourite rows stay aligned with favourite
			// rows.
			int visibility = player.isFavorite() ? View.VISIBLE : View.INVISIBLE;
			holder.favImgFlag.setVisibility(visibility);
		}

		// The team id is a string here; the flag is loaded by its integer value and left as it was
		// when the id is empty.
		if (!TextUtils.isEmpty(player.getTeamId())) {
			TeamImageManager2.getInstance().loadSmall(holder.imgFlag, Integer.parseInt(player.getTeamId()));
		}
		
		// The highlighted divider marks the end of the favourites block at the top.
		if (player.isLastFavItem()) {
			holder.bottomSeparator.setBackgroundColor(context.getResources().getColor(R.color.divider_highlighted));
		} else {
			holder.bottomSeparator.setBackgroundColor(context.getResources().getColor(R.color.divider));
		}

	}
}
