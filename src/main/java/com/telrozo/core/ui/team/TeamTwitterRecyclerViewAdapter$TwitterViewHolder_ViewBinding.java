/*
 * Looks up a tweet row's avatar image and three text views by id and stores them on a
 * TwitterViewHolder, then clears them on unbind.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamTwitterRecyclerViewAdapter$TwitterViewHolder_ViewBinding implements Unbinder {
  private TeamTwitterRecyclerViewAdapter.TwitterViewHolder target;

  public TeamTwitterRecyclerViewAdapter$TwitterViewHolder_ViewBinding(
      TeamTwitterRecyclerViewAdapter.TwitterViewHolder target, View source) {
    this.target = target;

    // All four views are required; a row layout without one of these ids, or with a view of the
    // wrong class, makes the lookup fail with a message naming the field.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_twitter_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtHeadline = Utils.findRequiredViewAsType(source, R.id.txt_twitter_headline, "field 'txtHeadline'", TextView.class);
    target.txtSubHeadline = Utils.findRequiredViewAsType(source, R.id.txt_twitter_sub_headline, "field 'txtSubHeadline'", TextView.class);
    target.txtText = Utils.findRequiredViewAsType(source, R.id.txt_twitter_text, "field 'txtText'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamTwitterRecyclerViewAdapter.TwitterViewHolder target = this.target;
    // A second unbind throws because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtHeadline = null;
    target.txtSubHeadline = null;
    target.txtText = null;
  }
}
