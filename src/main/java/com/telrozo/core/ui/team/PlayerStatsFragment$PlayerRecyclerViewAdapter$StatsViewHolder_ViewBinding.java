/*
 * Connects each view field of a stats row holder to the matching view in an inflated row, and
 * clears those fields again on unbind. The constructor looks up nine views by id. playerName, rank
 * and player are required lookups that fail at bind time when the row lacks them. The other six
 * may be absent and are then left null. unbind may run only once, since a second call finds target
 * already null and throws.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class PlayerStatsFragment$PlayerRecyclerViewAdapter$StatsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private PlayerStatsFragment.PlayerRecyclerViewAdapter.StatsViewHolder target;

  public PlayerStatsFragment$PlayerRecyclerViewAdapter$StatsViewHolder_ViewBinding(PlayerStatsFragment.PlayerRecyclerViewAdapter.StatsViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null when the id is not in the row layout, so a player row and a
    // team row can each carry only the views they use.
    target.teamFlag = Utils.findOptionalViewAsType(source, R.id.team_flag, "field 'teamFlag'", ImageView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'playerName'", TextView.class);
    target.teamName = Utils.findOptionalViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.statValue = Utils.findOptionalViewAsType(source, R.id.stat_value, "field 'statValue'", TextView.class);
    target.aveValue = Utils.findOptionalViewAsType(source, R.id.ave_value, "field 'aveValue'", TextView.class);
    target.teamRankContainer = Utils.findOptionalViewAsType(source, R.id.team_rank_container, "field 'teamRankContainer'", LinearLayout.class);
    target.playerRankContainer = Utils.findOptionalViewAsType(source, R.id.player_rank_container, "field 'playerRankContainer'", LinearLayout.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.rank, "field 'rank'", TextView.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player_image, "field 'player'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerStatsFragment.PlayerRecyclerViewAdapter.StatsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder is released even if nothing else touches this
    // binding again.
    this.target = null;

    target.teamFlag = null;
    target.playerName = null;
    target.teamName = null;
    target.statValue = null;
    target.aveValue = null;
    target.teamRankContainer = null;
    target.playerRankContainer = null;
    target.rank = null;
    target.player = null;
  }
}
