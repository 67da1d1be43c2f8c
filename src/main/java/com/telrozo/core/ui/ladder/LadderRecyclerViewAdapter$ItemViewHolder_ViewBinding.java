/*
 * Looks up six views in an inflated ladder row and stores them in the item holder's fields. unbind
 * sets all six back to null and drops the holder reference, after which a second unbind throws
 * IllegalStateException.
 */
package com.telrozo.core.ui.ladder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class LadderRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LadderRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public LadderRecyclerViewAdapter$ItemViewHolder_ViewBinding(LadderRecyclerViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails at bind time with an exception naming the field if the id is absent
    // from the layout.
    target.legendaBox = Utils.findRequiredView(source, R.id.ladder_legenda_box, "field 'legendaBox'");
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.ladder_position, "field 'txtNumber'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    // The flag is the one optional view: if the layout lacks it, imgTeamFlag stays null instead of
    // failing.
    target.imgTeamFlag = Utils.findOptionalViewAsType(source, R.id.ladder_flag, "field 'imgTeamFlag'", ImageView.class);
    target.rowContainer = Utils.findRequiredViewAsType(source, R.id.id_ladder_row_text, "field 'rowContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LadderRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legendaBox = null;
    target.txtNumber = null;
    target.txtTeamName = null;
    target.separator = null;
    target.imgTeamFlag = null;
    target.rowContainer = null;
  }
}
