/*
 * Gives the see-all row holder its single text view from the item view, and sets it back to null
 * on unbind.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds SeeAllViewHolder's views by id. Every view is required, so a layout that lacks one fails
 * at bind time.
 */
public class DisplayItemRecyclerViewAdapter$SeeAllViewHolder_ViewBinding implements Unbinder {
  private DisplayItemRecyclerViewAdapter.SeeAllViewHolder target;

  public DisplayItemRecyclerViewAdapter$SeeAllViewHolder_ViewBinding(final DisplayItemRecyclerViewAdapter.SeeAllViewHolder target, View source) {
    this.target = target;

    // Any TextView subclass with this id passes the type check, a Button for example.
    target.text = Utils.findRequiredViewAsType(source, R.id.txt_see_all, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.SeeAllViewHolder target = this.target;
    // A binder that has already been unbound throws here on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
