/*
 * Wires a player row's stat container, name text, rating bar, team flag, favourite icon and bottom
 * separator into a MatchPlayerStatItemAdapter.ItemViewHolder, and nulls those fields again in
 * unbind.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchPlayerStatItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MatchPlayerStatItemAdapter.ItemViewHolder target;

  public MatchPlayerStatItemAdapter$ItemViewHolder_ViewBinding(
      MatchPlayerStatItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.statsContainer = Utils.findRequiredViewAsType(source, R.id.player_stat_item_container, "field 'statsContainer'", LinearLayout.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'playerName'", TextView.class);
    // viewRaiting and bottomSeparator are looked up without a type cast and stay plain View
    // fields; the adapter only changes their layout params and background.
    target.viewRaiting = Utils.findRequiredView(source, R.id.view_raiting, "field 'viewRaiting'");
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.player_team_flag, "field 'imgFlag'", ImageView.class);
    target.favImgFlag = Utils.findRequiredViewAsType(source, R.id.player_favorite_image, "field 'favImgFlag'", ImageView.class);
    target.bottomSeparator = Utils.findRequiredView(source, R.id.bottom_separator, "field 'bottomSeparator'");
  }

  @Override
  public void unbind() {
    MatchPlayerStatItemAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released at most
    // once. Clearing this.target before the fields also stops this binding from keeping the holder
    // alive.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statsContainer = null;
    target.playerName = null;
    target.viewRaiting = null;
    target.imgFlag = null;
    target.favImgFlag = null;
    target.bottomSeparator = null;
  }
}
