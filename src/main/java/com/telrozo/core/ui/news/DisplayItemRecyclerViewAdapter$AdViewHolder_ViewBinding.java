/*
 * Fills and clears the bannerParent field of an ad row holder: the constructor looks up
 * banner_parent in the row view, and unbind drops the reference.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class DisplayItemRecyclerViewAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private DisplayItemRecyclerViewAdapter.AdViewHolder target;

  public DisplayItemRecyclerViewAdapter$AdViewHolder_ViewBinding(
      DisplayItemRecyclerViewAdapter.AdViewHolder target, View source) {
    this.target = target;

    // An optional lookup, so a layout without banner_parent leaves the field null instead of
    // failing.
    target.bannerParent = Utils.findOptionalViewAsType(source, R.id.banner_parent, "field 'bannerParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.AdViewHolder target = this.target;
    // Only the first unbind succeeds, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerParent = null;
  }
}
