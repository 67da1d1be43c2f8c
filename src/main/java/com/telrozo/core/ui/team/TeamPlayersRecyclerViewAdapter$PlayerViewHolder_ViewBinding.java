/*
 * Connects a player row's views to the fields of TeamPlayersRecyclerViewAdapter.PlayerViewHolder,
 * and later releases them again.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamPlayersRecyclerViewAdapter$PlayerViewHolder_ViewBinding implements Unbinder {
  private TeamPlayersRecyclerViewAdapter.PlayerViewHolder target;

  public TeamPlayersRecyclerViewAdapter$PlayerViewHolder_ViewBinding(
      TeamPlayersRecyclerViewAdapter.PlayerViewHolder target, View source) {
    this.target = target;

    // Required lookups throw if the view is missing or of the wrong type. The optional lookups,
    // and the plain findViewById for the number container, leave the field null when the layout
    // lacks that id, so a layout may omit those views.
    target.imgPlayer = Utils.findRequiredViewAsType(source, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    target.playerNumberContainer = source.findViewById(R.id.player_number_container);
    target.imgPlayerNumber = Utils.findOptionalViewAsType(source, R.id.img_player_number, "field 'imgPlayerNumber'", ImageView.class);
    target.txtPlayerNumber = Utils.findRequiredViewAsType(source, R.id.txt_player_number, "field 'txtPlayerNumber'", TextView.class);
    target.txtFirstName = Utils.findRequiredViewAsType(source, R.id.txt_player_first_name, "field 'txtFirstName'", TextView.class);
    target.txtLastName = Utils.findRequiredViewAsType(source, R.id.txt_player_last_name, "field 'txtLastName'", TextView.class);
    target.txtPosition = Utils.findOptionalViewAsType(source, R.id.txt_player_position, "field 'txtPosition'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamPlayersRecyclerViewAdapter.PlayerViewHolder target = this.target;
    // A second unbind is an error rather than a no-op, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.imgPlayer = null;
    target.playerNumberContainer = null;
    target.imgPlayerNumber = null;
    target.txtPlayerNumber = null;
    target.txtFirstName = null;
    target.txtLastName = null;
    target.txtPosition = null;
  }
}
