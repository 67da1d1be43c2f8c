/*
 * Connects an EventViewHolder to the four views of its event row and later detaches them. The
 * constructor finds each view by id inside the source view and stores it in the holder's field.
 * Unbind clears both this link and those fields, and it may run only once.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchActionDrivesListAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private MatchActionDrivesListAdapter.EventViewHolder target;

  public MatchActionDrivesListAdapter$EventViewHolder_ViewBinding(
      MatchActionDrivesListAdapter.EventViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
    target.txtHeaderText = Utils.findRequiredViewAsType(source, R.id.txt_header_text, "field 'txtHeaderText'", TextView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txt_text, "field 'txtText'", TextView.class);
    target.txtSecondaryText = Utils.findRequiredViewAsType(source, R.id.txt_secondary_text, "field 'txtSecondaryText'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchActionDrivesListAdapter.EventViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgComment = null;
    target.txtHeaderText = null;
    target.txtText = null;
    target.txtSecondaryText = null;
  }
}
