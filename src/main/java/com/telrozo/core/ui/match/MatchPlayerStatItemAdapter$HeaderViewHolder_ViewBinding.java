/*
 * Wires the header row's three team radio buttons, the sort button group and the favourite header
 * icon into a MatchPlayerStatItemAdapter.HeaderViewHolder, and clears those fields again in
 * unbind. The constructor fills every field before it returns, so the holder's views are ready at
 * once, and unbind can run only once after that.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchPlayerStatItemAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MatchPlayerStatItemAdapter.HeaderViewHolder target;

  public MatchPlayerStatItemAdapter$HeaderViewHolder_ViewBinding(
      MatchPlayerStatItemAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view's tree by id and casts the result to the given widget
    // type. The quoted field name is used in the error raised when the view is absent or of
    // another type.
    target.rdbTeamAll = Utils.findRequiredViewAsType(source, R.id.rdb_stats_all, "field 'rdbTeamAll'", RadioButton.class);
    target.rdbTeamHome = Utils.findRequiredViewAsType(source, R.id.rdb_stats_home, "field 'rdbTeamHome'", RadioButton.class);
    target.rdbTeamAway = Utils.findRequiredViewAsType(source, R.id.rdb_stats_away, "field 'rdbTeamAway'", RadioButton.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.players_buttons, "field 'buttons'", RadioGroup.class);
    target.playerFavHeader = Utils.findRequiredViewAsType(source, R.id.player_favorite_image_header, "field 'playerFavHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchPlayerStatItemAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdbTeamAll = null;
    target.rdbTeamHome = null;
    target.rdbTeamAway = null;
    target.buttons = null;
    target.playerFavHeader = null;
  }
}
