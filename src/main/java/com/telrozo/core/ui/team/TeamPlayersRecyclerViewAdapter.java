/*
 * Renders a list of Player objects as rows, in either a card layout or a compact list layout
 * chosen at construction. Each row shows the player's first and last names. Card rows add a
 * team-colored image background and a tinted number badge, while list rows add the position and a
 * thumbnail. Both kinds show the player's number when the player_number_enabled resource is true.
 * Team colors come from the application's team lookup by the player's team id.
 */
package com.telrozo.core.ui.team;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.PlayerImageManager;

import java.util.List;

import timber.log.Timber;

public class TeamPlayersRecyclerViewAdapter
    extends RecyclerView.Adapter {

  private List<Player> players;
  /**
   * Defaults to true, so the one-argument constructor produces card rows.
   */
  private boolean isCard = true;

  public TeamPlayersRecyclerViewAdapter(List<Player> players) {

    this.players = players;
  }

  /**
   * Indexes the list directly, so a position outside 0 to size minus 1 throws.
   */
  public Player getItem(int position) {
    return players.get(position);
  }

  public TeamPlayersRecyclerViewAdapter(List<Player> players, boolean isCard) {
    this(players);
    this.isCard = isCard;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View vh =
        LayoutInflater.from(parent.getContext())
            .inflate(isCard ? R.layout.team_player_card_item : R.layout.team_player_item, parent, false);

    return new PlayerViewHolder(vh);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
    Player player = players.get(position);
    PlayerViewHolder holder = (PlayerViewHolder) h;
    holder.txtFirstName.setText(player.getFirstName());
    holder.txtLastName.setText(player.getLastName());


    try {
      Team team = SMApplicationCore.getInstance().getTeamById(player.getTeamId());
      if (isCard) {
        // Color.parseColor throws on an unparseable color string, and a null team makes its
        // getters throw; the catch below logs either case and leaves the rest of the row unbound.
        holder.imgPlayer.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
        PlayerImageManager.getInstance().loadImage(holder.imgPlayer,player);

        // In card mode, a disabled number feature ends binding here, so the number container keeps
        // the visibility set in the layout.
        if (!holder.txtFirstName.getResources().getBoolean(R.bool.player_number_enabled)) return;

        holder.playerNumberContainer.setVisibility(View.VISIBLE);
        holder.imgPlayerNumber.setColorFilter(Color.parseColor(team.getTeamIconColor()));
        holder.txtPlayerNumber.setTextColor(Color.parseColor(team.getJumperTextColor()));
      } else {
        holder.txtPosition.setText(player.getP());
        PlayerImageManager.getInstance().loadThumbnail(holder.imgPlayer,player);
      }
      // List rows, and card rows with numbers enabled, reach this check; when it passes, both get
      // the player's number text.
      if (!holder.txtFirstName.getResources().getBoolean(R.bool.player_number_enabled)) return;
      String playerNumber =  player.getNumber(holder.txtPlayerNumber.getContext());
      holder.txtPlayerNumber.setText(playerNumber);
    } catch (Exception localException) {
      Timber.e(localException, "fff");
    }
  }

  @Override
  public int getItemCount() {
    return players.size();
  }

  public static class PlayerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_player)
    ImageView imgPlayer;

    @BindView(R.id.txt_player_first_name)
    TextView txtFirstName;

    @BindView(R.id.txt_player_last_name)
    TextView txtLastName;

    @BindView(R.id.player_number_container)
    View playerNumberContainer;

    @BindView(R.id.img_player_number)
    ImageView imgPlayerNumber;

    @BindView(R.id.txt_player_number)
    TextView txtPlayerNumber;

    @BindView(R.id.txt_player_position)
    TextView txtPosition;

    public PlayerViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }
}
