/*
 * Attaches a PlayerListViewHolder's six view fields to child views of a list row and later
 * detaches them. The constructor looks up each field by resource id inside the given row view and
 * casts it to the field's declared type. unbind clears the same fields and drops the holder
 * reference, so it can succeed only once per binding.
 */
package com.telrozo.core.ui.onestream;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class PlayerListRecyclerAdapter$PlayerListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private PlayerListRecyclerAdapter.PlayerListViewHolder target;

  public PlayerListRecyclerAdapter$PlayerListViewHolder_ViewBinding(
      PlayerListRecyclerAdapter.PlayerListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing from the
    // row or the view has another type, so every id here must exist in the item layout.
    target.imgItem = Utils.findRequiredViewAsType(source, R.id.img_player, "field 'imgItem'", ImageView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.txtNameNumber = Utils.findRequiredViewAsType(source, R.id.player_name_number, "field 'txtNameNumber'", TextView.class);
    target.txtTeam = Utils.findRequiredViewAsType(source, R.id.txt_team, "field 'txtTeam'", TextView.class);
    target.txtUnfollow = Utils.findRequiredViewAsType(source, R.id.txt_unfollow, "field 'txtUnfollow'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PlayerListRecyclerAdapter.PlayerListViewHolder target = this.target;
    // A second unbind throws here instead of clearing an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.imgTeam = null;
    target.txtNameNumber = null;
    target.txtTeam = null;
    target.txtUnfollow = null;
    target.checkBox = null;
  }
}
