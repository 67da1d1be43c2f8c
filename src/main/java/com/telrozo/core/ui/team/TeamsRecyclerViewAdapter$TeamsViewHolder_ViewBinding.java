/*
 * Connects a team grid row holder to the views of its inflated row: the constructor looks each
 * view up by id and stores it in the holder, and unbind releases them.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamsRecyclerViewAdapter$TeamsViewHolder_ViewBinding implements Unbinder {
  private TeamsRecyclerViewAdapter.TeamsViewHolder target;

  public TeamsRecyclerViewAdapter$TeamsViewHolder_ViewBinding(TeamsRecyclerViewAdapter.TeamsViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imageView'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'txtName'", TextView.class);
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.team_nickname, "field 'txtNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamsRecyclerViewAdapter.TeamsViewHolder target = this.target;
    // Clearing this.target before the fields makes unbind one-shot, so a second call finds null
    // and throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.txtName = null;
    target.txtNickname = null;
  }
}
