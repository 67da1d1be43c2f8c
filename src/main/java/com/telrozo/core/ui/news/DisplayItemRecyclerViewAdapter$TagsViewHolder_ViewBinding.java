/*
 * Gives the tags row holder its container view from the item view, and sets it back to null on
 * unbind.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds TagsViewHolder's views by id. Every view is required, so a layout that lacks one fails at
 * bind time.
 */
public class DisplayItemRecyclerViewAdapter$TagsViewHolder_ViewBinding implements Unbinder {
  private DisplayItemRecyclerViewAdapter.TagsViewHolder target;

  public DisplayItemRecyclerViewAdapter$TagsViewHolder_ViewBinding(final DisplayItemRecyclerViewAdapter.TagsViewHolder target, View source) {
    this.target = target;

    // The view is typed only as ViewGroup, so any layout class with this id binds.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.TagsViewHolder target = this.target;
    // target is cleared first, so calling unbind again throws instead of repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
