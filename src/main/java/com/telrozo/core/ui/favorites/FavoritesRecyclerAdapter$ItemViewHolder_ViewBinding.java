/*
 * Connects each view of a team or player row layout to its field on ItemViewHolder, and nulls
 * every field again on unbind. The constructor runs when ItemViewHolder binds itself. The adapter
 * then reads these fields to fill titles, images, the add button, the removal checkbox and the
 * fixture panel. The row widgets are required lookups. The fixture-panel views may be absent, so
 * the adapter has to null-check favouriteItem before using it.
 */
package com.telrozo.core.ui.favorites;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class FavoritesRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FavoritesRecyclerAdapter.ItemViewHolder target;

  public FavoritesRecyclerAdapter$ItemViewHolder_ViewBinding(
      FavoritesRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The first six views are required: if any is missing from the inflated layout, binding fails
    // at once, so every row layout must contain them.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'subTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.btnAdd = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // favouriteItem uses a plain findViewById, so it is null rather than an error when absent. The
    // adapter checks it for null before attaching its click listener.
    target.favouriteItem = source.findViewById(R.id.favourite_item);
    // The remaining fixture views are optional typed lookups and stay null in a layout that lacks
    // them.
    target.favouriteItemContainer = Utils.findOptionalViewAsType(source, R.id.favourite_item_container, "field 'favouriteItemContainer'", RelativeLayout.class);
    target.favouriteTeamNameHome = Utils.findOptionalViewAsType(source, R.id.txt_favourite_team_fixture_home, "field 'favouriteTeamNameHome'", TextView.class);
    target.favouriteTeamNameAway = Utils.findOptionalViewAsType(source, R.id.txt_favourite_team_fixture_away, "field 'favouriteTeamNameAway'", TextView.class);
    target.favouriteHomeTeamScore = Utils.findOptionalViewAsType(source, R.id.txt_favourite_team_fixture_home_score, "field 'favouriteHomeTeamScore'", TextView.class);
    target.favouriteTeamScoreDivider = Utils.findOptionalViewAsType(source, R.id.txt_favourite_team_fixture_divider, "field 'favouriteTeamScoreDivider'", TextView.class);
    target.favouriteAwayTeamScore = Utils.findOptionalViewAsType(source, R.id.txt_favourite_team_fixture_away_score, "field 'favouriteAwayTeamScore'", TextView.class);
    target.favouriteTeamMatchDate = Utils.findOptionalViewAsType(source, R.id.txt_favourite_team_fixture_date, "field 'favouriteTeamMatchDate'", TextView.class);
    target.favouriteTeamImgHome = Utils.findOptionalViewAsType(source, R.id.img_favourite_team_fixture_home, "field 'favouriteTeamImgHome'", ImageView.class);
    target.favouriteTeamImgAway = Utils.findOptionalViewAsType(source, R.id.img_favourite_team_fixture_away, "field 'favouriteTeamImgAway'", ImageView.class);
    target.favInvImage = Utils.findOptionalViewAsType(source, R.id.favourite_invisible_image, "field 'favInvImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoritesRecyclerAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling every field a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.image = null;
    target.btnAdd = null;
    target.imgAdd = null;
    target.checkBox = null;
    target.favouriteItem = null;
    target.favouriteItemContainer = null;
    target.favouriteTeamNameHome = null;
    target.favouriteTeamNameAway = null;
    target.favouriteHomeTeamScore = null;
    target.favouriteTeamScoreDivider = null;
    target.favouriteAwayTeamScore = null;
    target.favouriteTeamMatchDate = null;
    target.favouriteTeamImgHome = null;
    target.favouriteTeamImgAway = null;
    target.favInvImage = null;
  }
}
