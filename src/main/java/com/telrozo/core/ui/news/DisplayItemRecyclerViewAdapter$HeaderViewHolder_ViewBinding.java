/*
 * Looks up the title and subtitle text views within a header row's item view and stores them on
 * the holder. unbind releases both views and the holder itself.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds HeaderViewHolder's views by id. Every view is required, so a layout that lacks one fails
 * at bind time.
 */
public class DisplayItemRecyclerViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DisplayItemRecyclerViewAdapter.HeaderViewHolder target;

  public DisplayItemRecyclerViewAdapter$HeaderViewHolder_ViewBinding(final DisplayItemRecyclerViewAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Both ids are searched only under the passed source, so they must be in this row's own
    // layout.
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'txtSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.HeaderViewHolder target = this.target;
    // The holder reference is dropped before the fields are cleared, so a binder cannot be unbound
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSubTitle = null;
  }
}
