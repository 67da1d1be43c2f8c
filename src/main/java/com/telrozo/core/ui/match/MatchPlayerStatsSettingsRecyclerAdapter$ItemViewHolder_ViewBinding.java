/*
 * Binds the five views of a stats-settings row holder through ButterKnife: the constructor looks
 * each one up by resource id in the source view and assigns it to the holder's field, and unbind
 * sets them all back to null.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchPlayerStatsSettingsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MatchPlayerStatsSettingsRecyclerAdapter.ItemViewHolder target;

  public MatchPlayerStatsSettingsRecyclerAdapter$ItemViewHolder_ViewBinding(MatchPlayerStatsSettingsRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view has another
    // type, so the row layout must contain all five views.
    target.imgActionIcon = Utils.findRequiredViewAsType(source, R.id.img_action_icon, "field 'imgActionIcon'", ImageView.class);
    target.imgReorder = Utils.findRequiredViewAsType(source, R.id.img_reorder, "field 'imgReorder'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.panelAction = Utils.findRequiredViewAsType(source, R.id.panel_action, "field 'panelAction'", LinearLayout.class);
    target.panelReorder = Utils.findRequiredViewAsType(source, R.id.panel_reorder, "field 'panelReorder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MatchPlayerStatsSettingsRecyclerAdapter.ItemViewHolder target = this.target;
    // A second unbind call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActionIcon = null;
    target.imgReorder = null;
    target.txtTitle = null;
    target.panelAction = null;
    target.panelReorder = null;
  }
}
