/*
 * Lists a team's players and opens a player's profile on tap. newInstance stores the team in the
 * arguments. onActivityCreated reads it back, configures the RecyclerView and starts a loader that
 * re-reads the team row and its players from the content provider. When the loaded team has an id,
 * its players are shown through a TeamPlayersRecyclerViewAdapter in the non-card layout. Clicks on
 * the fragment's own view open the full players list.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.getbase.android.db.provider.ProviderAction;
import com.google.common.base.Function;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;

public class TeamPlayersListTabFragment extends BaseFragment
    implements View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

  @BindView(R.id.recycler_view)
  protected RecyclerView recyclerView;

  private Team team;

  /**
   * The team travels under the "team" key, which onActivityCreated reads back, so both places must
   * use the same key.
   */
  public static TeamPlayersListTabFragment newInstance(Team team) {

    Bundle args = new Bundle();
    args.putParcelable("team", team);
    TeamPlayersListTabFragment fragment = new TeamPlayersListTabFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Fields are bound before UIUtils wraps the root, so recyclerView is already set when
    // onActivityCreated uses it; this fragment is passed as the wrapper's click listener, which
    // leads to onClick.
    View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
    ButterKnife.bind(this, rootView);
    super.onCreateView(inflater, container, savedInstanceState);
    return UIUtils.inflateCardViewWrapperIfTablet(container, rootView,
        getString(R.string.players), getString(R.string.all_players), this,
        1, true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // This must run before initLoader, because onCreateLoader builds its query from this team's
    // id.
    team = getArguments().getParcelable("team");

    setupRecyclerView();
    ((AppCompatActivity) getActivity()).getSupportLoaderManager().initLoader(8, null,
        new TeamCursorLoaderCallback());
  }

  private void setupRecyclerView() {

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView
        .addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

    // Clears a recycled row's image so a reused holder does not show the previous player's
    // picture; the cast expects every holder to be a PlayerViewHolder.
    recyclerView.setRecyclerListener(
        (RecyclerView.ViewHolder holder) -> {
          ((TeamPlayersRecyclerViewAdapter.PlayerViewHolder) holder).imgPlayer.setImageBitmap(null);
        });
  }

  private void setupPlayersList(Team team) {

    // With no players no adapter is set, and the list stays empty.
    if (Utils.isEmpty(team.getPlayers())) return;
    TeamPlayersRecyclerViewAdapter adapter = new TeamPlayersRecyclerViewAdapter(team.getPlayers(), false);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onClick(View view) {
    // Opens the full players list for this team, passing null as the third argument.
    TeamFragment.startPlayersListActivity(getActivity(), team, null);
  }

  @Override
  public void onItemClick(RecyclerView parent, View view, int position) {
    // The clicked position indexes the adapter's player list, and that Player goes as the "player"
    // extra to the profile activity class supplied by the app module.
    Intent i = new Intent(getActivity(), SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());
    i.putExtra("player",
        (Parcelable) ((TeamPlayersRecyclerViewAdapter) recyclerView.getAdapter()).getItem(
            position));
    startActivity(i);
  }

  class TeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Team> {

    @Override
    public Loader<Team> onCreateLoader(int id, Bundle args) {

      // Builds the team from its row and attaches its players ordered by last name
      Function<Cursor, Team> cursorToTeam = new Function<Cursor, Team>() {
        @Override
        public Team apply(Cursor input) {
          // Only the first row is read, since the query filters by a single id; an empty cursor
          // yields a blank Team instead.
          if (input.moveToFirst()) {
            Team team = Team.parseCursorFull(input);
            ArrayList<Player> playerList = new ArrayList<>();

            // Players come from a second query inside the transform, so the callback receives the
            // team and its players as one object.
            FluentCursor playersCursor = ProviderAction.query(Player.Db.CONTENT_URI)
                .where("teamId=?", new String[]{team.getId()})
                .orderBy("lastName")
                .perform(getActivity().getContentResolver());

            // The finally block closes the players cursor even when parsing a row throws.
            try {
              while (playersCursor.moveToNext()) {
                playerList.add(Player.parseCursor(playersCursor));
              }
            } finally {
              playersCursor.close();
            }
            team.setPlayers(playerList);

            return team;
          }
          return new Team();
        }
      };

      return CursorLoaderBuilder
          .forUri(Team.Db.CONTENT_URI)
          .where("id=?", new String[]{TeamPlayersListTabFragment.this.team.getId()})
          .transform(cursorToTeam)
          .build(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Team> loader, Team team) {
        // Teams without an id are ignored, so the list keeps whatever adapter it already had.
        if(team.getId() != null) {
            TeamPlayersListTabFragment.this.setupPlayersList(team);
        }
    }

    @Override
    public void onLoaderReset(Loader<Team> loader) {

    }
  }

}
