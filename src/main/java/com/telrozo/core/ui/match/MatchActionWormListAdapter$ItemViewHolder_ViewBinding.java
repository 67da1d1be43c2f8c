/*
 * Binds a commentary row's child views into the ItemViewHolder fields and clears them again on
 * unbind. The row view must come from the matching list item layout, because each required lookup
 * fails when its view is missing or has another type. Only the short-play image may be absent, in
 * which case its field stays null.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchActionWormListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MatchActionWormListAdapter.ItemViewHolder target;

  public MatchActionWormListAdapter$ItemViewHolder_ViewBinding(MatchActionWormListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field names appear only in the error message of a failed lookup.
    target.commentaryTextView = Utils.findRequiredViewAsType(source, R.id.comm_item_body, "field 'commentaryTextView'", TextView.class);
    target.commentarySubText = Utils.findRequiredViewAsType(source, R.id.comm_item_clock, "field 'commentarySubText'", TextView.class);
    target.teamIcon = Utils.findRequiredViewAsType(source, R.id.comm_item_team_image, "field 'teamIcon'", ImageView.class);
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.comm_item_icon, "field 'commentIcon'", ImageView.class);
    target.shotFieldArea = Utils.findRequiredViewAsType(source, R.id.shot_field_area, "field 'shotFieldArea'", ViewGroup.class);
    target.shotContainer = Utils.findRequiredViewAsType(source, R.id.shot_container, "field 'shotContainer'", ViewGroup.class);
    target.imgShotField = Utils.findRequiredViewAsType(source, R.id.img_shot_field, "field 'imgShotField'", ImageView.class);
    // Optional lookup: a layout without img_short_play leaves this field null.
    target.imgShortPlay = Utils.findOptionalViewAsType(source, R.id.img_short_play, "field 'imgShortPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchActionWormListAdapter.ItemViewHolder target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentaryTextView = null;
    target.commentarySubText = null;
    target.teamIcon = null;
    target.commentIcon = null;
    target.shotFieldArea = null;
    target.shotContainer = null;
    target.imgShotField = null;
    target.imgShortPlay = null;
  }
}
