/*
 * Binds the banner container of an ad row to its view holder and clears it on unbind. The lookup
 * is optional, so a layout without banner_parent leaves bannerParent null instead of failing.
 */
package com.telrozo.core.ui.favorites;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class FavoritesRecyclerAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  private FavoritesRecyclerAdapter.AdsViewHolder target;

  public FavoritesRecyclerAdapter$AdsViewHolder_ViewBinding(FavoritesRecyclerAdapter.AdsViewHolder target,
      View source) {
    this.target = target;

    target.bannerParent = Utils.findOptionalViewAsType(source, R.id.banner_parent, "field 'bannerParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FavoritesRecyclerAdapter.AdsViewHolder target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerParent = null;
  }
}
