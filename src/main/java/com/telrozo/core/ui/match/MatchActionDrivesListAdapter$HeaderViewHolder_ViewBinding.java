/*
 * Wires a HeaderViewHolder to the six views of a drive header row. The constructor finds each view
 * by id inside the source view and stores it in the holder's field. Unbind later releases them,
 * and the holder is kept only until that single unbind call.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchActionDrivesListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MatchActionDrivesListAdapter.HeaderViewHolder target;

  public MatchActionDrivesListAdapter$HeaderViewHolder_ViewBinding(
      MatchActionDrivesListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // topPanel is looked up as a plain View with no type check; the adapter only sets its
    // background colour.
    target.topPanel = Utils.findRequiredView(source, R.id.top_panel, "field 'topPanel'");
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDetails = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'txtDetails'", TextView.class);
    target.txtSubDetails = Utils.findRequiredViewAsType(source, R.id.txt_sub_details, "field 'txtSubDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchActionDrivesListAdapter.HeaderViewHolder target = this.target;
    // Calling unbind twice fails here, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes the holder drop its references to the row's views.
    target.topPanel = null;
    target.imgTeam = null;
    target.txtTeamName = null;
    target.txtTitle = null;
    target.txtDetails = null;
    target.txtSubDetails = null;
  }
}
