/*
 * Feeds a RecyclerView with teams and players, each list under its own header row, plus an ad
 * banner row after the teams outside search mode. A flat position maps into two lists, teams and
 * players, through getItemViewType and getItem. getItemCount adds one header for each non-empty
 * list. loadData rebuilds the lists from stored favourites, while updateData replaces them with
 * name matches for a search string. Long-pressing a row starts an action mode: its callback sets
 * multiSelect and menuMode, collects rows in toRemove, and on any action removes them from the
 * stored favourites and reloads.
 */
package com.telrozo.core.ui.favorites;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.FavoritesUpdatedEvent;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.NavigationUtil;
import com.telrozo.core.util.PlayerComparator;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.TeamComparator;
import com.telrozo.core.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class FavoritesRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. TEAM and
     * PLAYER rows share ItemViewHolder but inflate different layouts.
     */
    private static final int TEAM = 0;
    private static final int PLAYER = 1;
    private static final int HEADER_PLAYER = 3;
    private static final int HEADER_TEAM = 4;
    private static final int TEAM_FOOTER=5;


    /**
     * Outside search mode, teams holds the stored my-team (if it resolves) first, then the sorted
     * favourites, then a placeholder Team with id footer that stands for the ad row.
     */
    private List<Player> players = new ArrayList<>();
    private List<Team> teams = new ArrayList<>();
    /**
     * In search mode, the lists stay empty until updateData fills them, no footer is added, and
     * long-press selection is not offered.
     */
    private boolean searchMode=false;
    /**
     * Set from the parent when an item or ad holder is created. The banner and fixture-status code
     * read it, so it is null until such a holder exists.
     */
    private Context context;

    /**
     * Fixture entries matched to team rows by id, ignoring case. They are set only through
     * setIdAndMatch, which redraws every row.
     */
    private List<FavouriteTeamsData> favTeamIdAndMatch;

    /**
     * True only between onCreateActionMode and onDestroyActionMode. It shows checkboxes and makes
     * a tap toggle selection instead of opening the item.
     */
    private boolean multiSelect;
    /**
     * Player and Team objects queued for removal, matched with equals and cleared when the action
     * mode ends.
     */
    private ArrayList<Object> toRemove = new ArrayList<>();
    /**
     * The running action mode. selectItem writes the selection count into its title, so it must be
     * set before any selection.
     */
    private ActionMode menuMode;
    /**
     * Ids read from SettingsManager on each reload. The add button state and addSelectedItem use
     * them.
     */
    private Set<String> selectedPlayers, selectedTeams;
    private BaseBannerView bannerView;


    public void setIdAndMatch(List<FavouriteTeamsData> favTeamIdAndMatch) {
        this.favTeamIdAndMatch = favTeamIdAndMatch;
        notifyDataSetChanged();
    }

    /**
     * With only a context, the adapter starts in search mode, so it shows no rows until updateData
     * runs.
     */
    public FavoritesRecyclerAdapter(Context ctx) {
        this(ctx, true);
    }

    /**
     * Teams are rebuilt before players, then a full redraw follows. Both rebuilds refresh the
     * selected-id sets even in search mode.
     */
    public void loadData(Context ctx) {
        updateTeams(ctx);
        updatePlayers(ctx);
        notifyDataSetChanged();
    }

    /**
     * Example outside search mode: favourites B and A plus a stored my-team C that resolves.
     * TeamComparator orders B and A, C is inserted at index 0, and the footer is appended, leaving
     * four entries.
     */
    public void updateTeams(Context ctx){
        teams.clear();
        selectedTeams = SettingsManager.getFavoriteTeams(ctx);
        // Returning here leaves teams empty in search mode but still refreshes selectedTeams,
        // which bindTeamView checks for the add button.
        if (searchMode) return;
        for(String teamId : selectedTeams){
            teams.add(SMApplicationCore.getInstance().getTeamById(teamId));
        }
        Collections.sort(teams, new TeamComparator());
        attachMyTeamIfAvailable(ctx, teams);
        attachTeamFooter(ctx,teams);
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void updatePlayers(Context ctx){
        players.clear();
        selectedPlayers = SettingsManager.getFavoritePlayers(ctx);
        if (searchMode) return;
        for(String playerId : selectedPlayers){
            players.add(SMApplicationCore.getInstance().getPlayerById(playerId));
        }
        Collections.sort(players, new PlayerComparator());
    }


    /**
     * Inserting at index 0 after sorting keeps the my-team ahead of the sorted favourites. Nothing
     * is added when the stored id does not resolve to a team.
     */
    private void attachMyTeamIfAvailable(Context ctx, List<Team> teams) {
        String myTeamId = SettingsManager.getMyTeamId(ctx);
        Team myTeam =  SMApplicationCore.getInstance().getTeamById(myTeamId);
        if (myTeam != null)  teams.add(0, myTeam);
    }

    /**
     * Both branches of the ternary give the list size, so the footer always goes last. Because it
     * is always added, teams is never empty outside search mode, and the team header always shows.
     */
    private void attachTeamFooter(Context ctx, List<Team> teams) {
        Team teamFooter = new Team() ;
        int position = Utils.isEmpty(teams) ? 0 : teams.size();
        teamFooter.setId("footer" );
        teams.add(position, teamFooter);
    }



    /**
     * loadData runs here, so SettingsManager and SMApplicationCore data must be readable when the
     * adapter is built.
     */
    public FavoritesRecyclerAdapter(Context ctx, boolean searchMode) {
        this.searchMode = searchMode;
        loadData(ctx);
    }


    /**
     * Example with teams [C, A, footer] and two players: 0 is the team header, 1 and 2 are team
     * rows, 3 is the footer, 4 is the player header, and 5 and 6 are players. With no teams,
     * position 0 is the player header. Outside search mode, position teams.size() is always the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0 && teams.size() > 0){
            return HEADER_TEAM;
        }
        if(players.size() > 0 && position == teams.size() + getTeamTitleCount()){
            return HEADER_PLAYER;
        }

        if(position <= teams.size()){
            if(position == teams.size() && teams.size()>0 && !searchMode)
            {
                return TEAM_FOOTER;
            }else return TEAM;
        }
        else return PLAYER;
    }

    /**
     * Titles depend on searchMode. Only the player header shows its top divider, which separates
     * it from the team rows above.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_PLAYER:
                return createHeaderViewHolder(parent,
                        searchMode ? R.string .players : R.string.saved_players, true);
            case HEADER_TEAM:
                return createHeaderViewHolder(parent,
                        searchMode ? R.string.teams : R.string.my_favorites_teams, false);
            case TEAM_FOOTER:
                return createAdViewHolder(parent);
            default :
                return createItemHolder(parent, viewType);
        }

    }

    /**
     * Remembers the parent context for later binding. The layout follows viewType, so team and
     * player rows get different views in the same holder class.
     */
    private ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                viewType == PLAYER ? R.layout.favorites_search_player_item
                        : R.layout.favorites_search_team_item, parent, false));

    }

    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int resTitle,
                                                           boolean hasTopDivider) {
        HeaderViewHolder holder = new HeaderViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.section_header_xlarge, parent, false));
        holder.txtTitle.setText(resTitle);
        holder.dividerTop.setVisibility(hasTopDivider ? View.VISIBLE : View.GONE);
        return holder;
    }

    private AdsViewHolder createAdViewHolder(ViewGroup parent) {
        context = parent.getContext();
        return new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                 R.layout.ads_item_stub2, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // getItem returns null for header rows, whose title was already set at creation, so
        // binding stops here for them.
        Object obj = getItem(position);
        if (obj == null) {return;}
        boolean isTeam = (obj instanceof Team);

        // The footer placeholder gets a new banner from BannerViewFactory on every bind. The
        // container is emptied first so a recycled holder never shows two banners. A null banner
        // leaves the container untouched.
        if(isTeam && ((Team) obj).getId().equalsIgnoreCase("footer")){
            BaseBannerView bannerView= BannerViewFactory.create(context,context.getResources()
                    .getString(R.string.ads_favourites));
            if (bannerView != null) {
                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                AdsViewHolder vh = (AdsViewHolder) viewHolder;
                vh.bannerParent.removeAllViews();
                vh.bannerParent.setLayoutParams(layoutParams);
                vh.bannerParent.setBackgroundResource(bannerView.getPlaceholderResource());
                // Failures while adding the banner view or loading the ad are logged, and the row
                // keeps its placeholder background.
                try {
                    ((AdsViewHolder) viewHolder).bannerParent.addView(bannerView.getView());
                    bannerView.loadAd();

                } catch (Exception ex) {
                    Timber.e("@@ ads loading failed -- " + ex);
                }
            }

        }else {
            // Listeners are set on every bind because the lambdas capture this row's obj. A
            // recycled holder would otherwise act on its previous item.
            final ItemViewHolder itemView  = (ItemViewHolder)viewHolder ;
            itemView.checkBox.setVisibility(isCheckboxVisible(viewHolder, obj) ?
                    View.VISIBLE : View.GONE);
            // The checkbox mirrors toRemove, so a selection survives scrolling and rebinding.
            itemView.checkBox.setChecked(toRemove.contains(obj));
            itemView.btnAdd.setOnClickListener(v -> addSelectedItem(viewHolder, obj));
            if(itemView.favouriteItem!=null) itemView.favouriteItem.setOnClickListener(v -> onClickMatchItem(viewHolder, obj));
            itemView.itemView.setOnClickListener(v -> onClickItem(viewHolder, obj));

            if (obj instanceof Player) {
                bindPlayerView((Player) obj, itemView);
            } else if (isTeam){
                bindTeamView((Team) obj, itemView);
            }

            // Long-press selection exists only outside search mode. It vibrates, starts the action
            // mode (which sets menuMode), then toggles this row.
            if(!searchMode){
                itemView.itemView.setOnLongClickListener(v -> {
                    vibrate(v.getContext());
                    startActionMode(v.getContext());
                    selectItem(viewHolder, obj);
                    return true;
                });
            }

        }
    }

    /**
     * The stored my-team never shows a checkbox, so it cannot be queued for removal this way.
     * Other rows show it only while multiSelect is on.
     */
    private boolean isCheckboxVisible(RecyclerView.ViewHolder viewHolder, Object obj) {
        return obj instanceof Team ?
                multiSelect && !isMyTeam(viewHolder.itemView.getContext(), ((Team) obj).getId())
                : multiSelect ;
    }

    /**
     * Vibrates for 50 milliseconds as long-press feedback.
     */
    private void vibrate(Context ctx) {
        Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(50);
    }


    /**
     * The context must be an AppCompatActivity. The mode's callbacks go to a new
     * ActionModeCallback.
     */
    public void startActionMode(Context ctx) {
        ((AppCompatActivity) ctx).startSupportActionMode(new ActionModeCallback(ctx));
    }

    /**
     * Finishing the mode triggers onDestroyActionMode, which clears the selection and reloads.
     * Nothing happens while menuMode is null.
     */
    public void stopActionMode() {
        if(menuMode != null){
            menuMode.finish();
        }
    }

    /**
     * In multi-select, a tap toggles the row. Otherwise it opens the player or team screen.
     */
    private void onClickItem(RecyclerView.ViewHolder viewHolder, Object obj) {
        if(multiSelect){
            selectItem(viewHolder, obj);
        }else{
            startActivity(viewHolder.itemView.getContext(), obj);
        }
    }

    /**
     * Opens the match screen for every fixture entry whose id equals the team id, ignoring case.
     * obj is cast to Team, and favTeamIdAndMatch must be non-null here.
     */
    private void onClickMatchItem(RecyclerView.ViewHolder viewHolder, Object obj) {
        for(FavouriteTeamsData favouriteTeamIdAndMatch:  favTeamIdAndMatch)
        {
            if(((Team)obj).getId().equalsIgnoreCase(favouriteTeamIdAndMatch.getId()))
            {
                NavigationUtil.startMatchActivity(viewHolder.itemView.getContext(), favouriteTeamIdAndMatch.getMatch());
            }

        }
    }


    /**
     * The my-team only shows a toast. Any other row toggles membership in toRemove. For example,
     * with A and B queued, tapping B unchecks it and the title reads 1 selected. Requires menuMode
     * from onCreateActionMode.
     */
    void selectItem(RecyclerView.ViewHolder viewHolder, Object obj) {
        if (obj instanceof Team && isMyTeam(viewHolder.itemView.getContext(), ((Team) obj).getId())) {
            Toast.makeText(viewHolder.itemView.getContext(), R.string.msg_my_team_in_settings, Toast.LENGTH_SHORT).show();
        } else {
            if (toRemove.contains(obj)) {
                toRemove.remove(obj);
                ((ItemViewHolder) viewHolder).checkBox.setChecked(false);
            } else {
                toRemove.add(obj);
                ((ItemViewHolder) viewHolder).checkBox.setChecked(true);
            }
            menuMode.setTitle(toRemove.size() + " selected");
        }
    }

    /**
     * Any non-null object that is not a Player is treated as a Team.
     */
    private void startActivity(Context context, Object obj) {
        if(obj == null){return;}
        if(obj instanceof Player){
            NavigationUtil.startPlayerActivity(context, (Player)obj);
        }else{
            NavigationUtil.startTeamActivity(context, ((Team)obj).getId(),"favourite");
        }
    }

    /**
     * Plays the add animation and adds the id to the matching selected set. For a team, the set is
     * also saved through SettingsManager, and a team-favourite analytics event is sent with the
     * team name.
     */
    private boolean addSelectedItem(RecyclerView.ViewHolder viewHolder, Object obj) {
        ItemViewHolder viewHolder1 = (ItemViewHolder) viewHolder;
        playCheckedAnimation(viewHolder1);
        if (obj instanceof Player) {
            selectedPlayers.add(((Player) obj).getId());
        } else if (obj instanceof Team)  {
            selectedTeams.add(((Team) obj).getId());
            SettingsManager.setFavoriteTeams(viewHolder.itemView.getContext(), selectedTeams);
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsBuilder.smParam_team_name, ((Team) obj).getName());

            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_team_favourite, bundle);

        }
        return false;
    }

    /**
     * Hides the keyboard, then makes the add button unclickable and removes its background so it
     * cannot fire twice, then starts the drawable animation. The cast needs imgAdd to hold an
     * Animatable drawable.
     */
    public static void playCheckedAnimation(ItemViewHolder holder) {
        Context ctx = holder.itemView.getContext();
        //close keyboard
        Utils.hideKeyboard(ctx, holder.itemView.getWindowToken());
        Animatable checkPlusAnim = (Animatable)holder.imgAdd.getDrawable();
        holder.btnAdd.setClickable(false);
        holder.btnAdd.setBackground(null);
        checkPlusAnim.start();
        Toast.makeText(ctx, R.string.item_added, Toast.LENGTH_SHORT).show();
    }

    /**
     * The add button is hidden when the player id is already in selectedPlayers.
     */
    private void bindPlayerView(Player player, ItemViewHolder viewHolder) {
        viewHolder.title.setText(player.getLongName());

        String teamName = SMApplicationCore.getInstance().getTeamName( player.getTeamId());
        viewHolder.subTitle.setText(teamName);
        PlayerImageManager.getInstance().loadThumbnail(viewHolder.image, player);
        setupAddButtonState(viewHolder, selectedPlayers.contains(player.getId()));
    }

    /**
     * Team ids are parsed as integers for image loading, so they must be numeric. The footer
     * placeholder never reaches here. Outside search mode every team counts as in the list, so its
     * add button stays hidden.
     */
    private void bindTeamView(Team team, ItemViewHolder viewHolder) {
        viewHolder.title.setText(team.getName());

        if (TextUtils.isEmpty(team.getPrimaryCompetitionName())) {
            viewHolder.subTitle.setVisibility(View.GONE);
        }
        else {
            viewHolder.subTitle.setText(team.getPrimaryCompetitionName());
        }
        TeamImageManager2.getInstance().loadMedium(viewHolder.image, Integer.parseInt(team.getId()));
        setupAddButtonState(viewHolder,
                selectedTeams.contains(team.getId()) || !searchMode || isMyTeam(viewHolder.itemView.getContext(), team.getId()));
        setUpFavourites(viewHolder, team);
    }

    /**
     * The panel is hidden first, then shown only when a matching entry has a match, so a recycled
     * row never keeps another team's fixture.
     */
    private void setUpFavourites(ItemViewHolder viewHolder, Team team) {
        if(!Utils.isEmpty(favTeamIdAndMatch)){
            viewHolder.favouriteItem.setVisibility(View.GONE);

            for(FavouriteTeamsData favouriteTeamIdAndMatch:  favTeamIdAndMatch)
            {
                if(team.getId().equalsIgnoreCase(favouriteTeamIdAndMatch.getId()) && favouriteTeamIdAndMatch.getMatch()!=null)
                {
                    viewHolder.favouriteItem.setVisibility(View.VISIBLE);

                    TeamImageManager2.getInstance().loadMedium(viewHolder.favInvImage, Integer.parseInt(team.getId()));
                    // A match status of s shows the formatted date and hides the scores and
                    // divider. Any other status shows the scores instead.
                    if(favouriteTeamIdAndMatch.getMatch().getMs().equalsIgnoreCase("s")) {
                        viewHolder.favouriteTeamMatchDate.setVisibility(View.VISIBLE);
                        viewHolder.favouriteHomeTeamScore.setVisibility(View.GONE);
                        viewHolder.favouriteAwayTeamScore.setVisibility(View.GONE);
                        viewHolder.favouriteTeamScoreDivider.setVisibility(View.GONE);
                        viewHolder.favouriteTeamMatchDate.setText(DateUtils.createStringFromDate(favouriteTeamIdAndMatch.getMatch().getDateTime(),"d MMM, hh:mm a"));
                    }
                    else {
                        try {
                            if (context != null) {
                                // Status l picks the live background, and other statuses the
                                // normal one. A null context skips only this background step.
                                if(favouriteTeamIdAndMatch.getMatch().getMs().equalsIgnoreCase("l"))
                                    viewHolder.favouriteItemContainer.setBackground(context.getResources().getDrawable(R.drawable.favourite_item_status_live));
                                else viewHolder.favouriteItemContainer.setBackground(context.getResources().getDrawable(R.drawable.favourite_item_status));
                            }
                            viewHolder.favouriteHomeTeamScore.setVisibility(View.VISIBLE);
                            viewHolder.favouriteAwayTeamScore.setVisibility(View.VISIBLE);
                            viewHolder.favouriteTeamScoreDivider.setVisibility(View.VISIBLE);
                            viewHolder.favouriteTeamMatchDate.setVisibility(View.GONE);

                            // The score strings are shown as given. The integers below come from
                            // the text Utils.getStringWithinParentheses extracts, and they only
                            // decide colours.
                            viewHolder.favouriteHomeTeamScore.setText(favouriteTeamIdAndMatch.getMatch().getHs());
                            viewHolder.favouriteAwayTeamScore.setText(favouriteTeamIdAndMatch.getMatch().getAs());

                            int homeScore = Integer.parseInt(Utils.getStringWithinParentheses(
                                    favouriteTeamIdAndMatch.getMatch().getHs()));
                            int awayScore = Integer.parseInt(Utils.getStringWithinParentheses(
                                    favouriteTeamIdAndMatch.getMatch().getAs()));
                            // Example: 2 and 1 gives margin 1, so only the home score gets the win
                            // colour. 1 and 1 gives margin 0, so neither does. 0 and 3 colours
                            // only the away score. A parse failure is caught and logged, leaving
                            // the colours unchanged.
                            int margin = homeScore - awayScore;
                            boolean homeTeamScore = homeScore > awayScore;

                            Resources resources = context.getResources();
                            viewHolder.favouriteHomeTeamScore.setTextColor(resources.getColor(homeTeamScore && margin != 0 ? R.color.match_list_score_win_text : R.color.match_list_score_text));
                            viewHolder.favouriteAwayTeamScore.setTextColor(resources.getColor(!homeTeamScore && margin != 0 ? R.color.match_list_score_win_text : R.color.match_list_score_text));
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }

                // Crests load from the match's home and away ids. Abbreviations are filled only
                // when the team map exists and each id resolves to a team.
                TeamImageManager2.getInstance().loadSmall(viewHolder.favouriteTeamImgHome , favouriteTeamIdAndMatch.getMatch().getH());
                TeamImageManager2.getInstance().loadSmall(viewHolder.favouriteTeamImgAway, favouriteTeamIdAndMatch.getMatch().getA());
                        if(SMApplicationCore.getInstance().getTeams()!=null)
                        {
                            Team favTeamHome=SMApplicationCore.getInstance().getTeamById(String.valueOf(favouriteTeamIdAndMatch.getMatch().getH()));
                            Team favTeamAway=SMApplicationCore.getInstance().getTeamById(String.valueOf(favouriteTeamIdAndMatch.getMatch().getA()));
                            if(favTeamHome!=null) viewHolder.favouriteTeamNameHome.setText(favTeamHome.getAbbreviation());
                            if(favTeamAway!=null) viewHolder.favouriteTeamNameAway.setText(favTeamAway.getAbbreviation());
                        }
                }
            }
        }else {

            viewHolder.favouriteItem.setVisibility(View.GONE);

        }

    }
    /**
     * teamId must be non-null, since equals is called on it. A missing stored my-team never
     * matches.
     */
    private boolean isMyTeam(Context ct, String teamId) {
        String myTeam = SettingsManager.getMyTeamId(ct);
        return teamId.equals(myTeam);
    }

    /**
     * An item not yet in the list gets the plus-animation icon, shown. An item already in the list
     * gets an unclickable button and a hidden icon.
     */
    private void setupAddButtonState(RecyclerView.ViewHolder vh, boolean isInList){
        if (isInList == false) {
            ((ItemViewHolder) vh).imgAdd.setImageResource(R.drawable.plus_animation);
        }
        else {
            ((ItemViewHolder) vh).btnAdd.setClickable(false);
        }
        ((ItemViewHolder) vh).imgAdd.setVisibility(isInList ? View.GONE  : View.VISIBLE);
    }

    /**
     * Example with teams [X, Y, footer] and players [P, Q]: position 2 gives teams index 1, which
     * is Y. Position 5 gives players index 5 - 1 - 3 - 1 = 0, which is P. The minus-one terms skip
     * the header rows.
     */
    public Object getItem(int position) {
        int type = getItemViewType(position);
        if(type==HEADER_TEAM || type==HEADER_PLAYER) return null;
        if(position < teams.size() + getTeamTitleCount()){
            return teams.get(position - 1);
        }else{
            return players.get(position - 1 - teams.size() - getTeamTitleCount());
        }
    }

    private int getPlayerTitleCount(){
        return players.size() > 0 ? 1 : 0;
    }

    private int getTeamTitleCount(){
        return teams.size() > 0 ? 1 : 0;
    }

    /**
     * Example: three team entries and two players give 3 + 2 + 1 + 1 = 7 rows.
     */
    @Override
    public int getItemCount() {
        return teams.size() + players.size() + getTeamTitleCount() + getPlayerTitleCount();
    }

    /**
     * An empty search leaves both lists empty. Matching is a case-insensitive substring test on
     * the player's full name and the team name. Players are searched only when
     * player_search_enabled is true, and the results get no my-team entry or footer.
     */
    public void updateData(Context ctx, String searchText){

        teams.clear();
        players.clear();

        if(TextUtils.isEmpty(searchText)){
            notifyDataSetChanged();
            return;
        }

        if (ctx.getResources().getBoolean(R.bool.player_search_enabled)) {
          for (Player player : SMApplicationCore.getInstance().getPlayers().values()) {
                String name = player.getFullName();
                if(!TextUtils.isEmpty(name) && name.toLowerCase().contains(searchText.toLowerCase())){
                    players.add(player);
                }
            }
        }
        for (Team team : SMApplicationCore.getInstance().getTeams().values()) {
            if(!TextUtils.isEmpty(team.getName()) && team.getName().toLowerCase().contains(searchText.toLowerCase())){
                teams.add(team);
            }
        }

        Collections.sort(teams, new TeamComparator());
        Collections.sort(players, new PlayerComparator());
        notifyDataSetChanged();
    }

    public Set<String> getSelectedPlayers() {
        return selectedPlayers;
    }

    public Set<String> getSelectedTeams() {
        return selectedTeams;
    }

    /**
     * Holds one team or player row. Fields are filled by ButterKnife.bind in the constructor.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title) TextView title;
        @BindView(R.id.txt_sub_title) TextView subTitle;
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.btn_add) View btnAdd;
        @BindView(R.id.img_add) ImageView imgAdd;
        @BindView(R.id.check_box)CheckBox checkBox;
        @BindView(R.id.favourite_item)View favouriteItem;
        @BindView(R.id.favourite_item_container) RelativeLayout favouriteItemContainer;
        @BindView(R.id.txt_favourite_team_fixture_home) TextView favouriteTeamNameHome;
        @BindView(R.id.txt_favourite_team_fixture_away) TextView favouriteTeamNameAway;
        @BindView(R.id.txt_favourite_team_fixture_home_score) TextView favouriteHomeTeamScore;
        @BindView(R.id.txt_favourite_team_fixture_divider) TextView favouriteTeamScoreDivider;
        @BindView(R.id.txt_favourite_team_fixture_away_score) TextView favouriteAwayTeamScore;
        @BindView(R.id.txt_favourite_team_fixture_date) TextView favouriteTeamMatchDate;
        @BindView(R.id.img_favourite_team_fixture_home) ImageView favouriteTeamImgHome;
        @BindView(R.id.img_favourite_team_fixture_away) ImageView favouriteTeamImgAway;
        @BindView(R.id.favourite_invisible_image) ImageView favInvImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.text_title) TextView txtTitle;
        @BindView(R.id.divider_top) View dividerTop;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the container into which onBindViewHolder places the banner view.
     */
    public static class AdsViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.banner_parent) ViewGroup bannerParent;
        public AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Creation turns on multiSelect and redraws with checkboxes. An action removes the queued rows
     * and finishes the mode. Destruction clears the selection and reloads from settings. The
     * context is held weakly, so an action click after it is gone returns without changes.
     */
    public class ActionModeCallback implements ActionMode.Callback {
        WeakReference<Context> weakCtx;
        public ActionModeCallback(Context ctx) {
            weakCtx = new WeakReference<Context>(ctx);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.favorites_actionmode, menu);
            multiSelect = true;
            menuMode = mode;
            notifyDataSetChanged();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the action mode that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            Context context = weakCtx.get();
            if(context == null){return true;}
            // Every action item performs the removal, because the clicked item is not checked.
            updateItems(context);
            notifyDataSetChanged();
            mode.finish();
            return true;
        }

        /**
         * Reads the stored sets again from SettingsManager, removes each queued id, writes both
         * sets back, and posts FavoritesUpdatedEvent so subscribers can refresh.
         */
        private void updateItems(Context context) {
            Set<String> favTeams = SettingsManager.getFavoriteTeams(context);
            Set<String> favPlayers = SettingsManager.getFavoritePlayers(context);
            for (Object obj : toRemove) {
                if(obj instanceof Player){
                    favPlayers.remove(((Player) obj).getId());
                }
                if(obj instanceof Team){
                    favTeams.remove(((Team) obj).getId());
                }
            }
            SettingsManager.setFavoriteTeams(context, favTeams);
            SettingsManager.setFavoritePlayers(context, favPlayers);
            EventBus.getDefault().post(new FavoritesUpdatedEvent());
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Reset before loadData so the redraw shows no checkboxes and no stale selection.
            multiSelect = false;
            toRemove.clear();
            loadData(weakCtx.get());
        }
    }
}
