/*
 * Finds the title text and top divider of a section header row and stores them on its view holder,
 * then nulls both on unbind. Both lookups are required, so a header layout missing either view
 * fails when the holder is bound instead of leaving a null field.
 */
package com.telrozo.core.ui.favorites;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class FavoritesRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FavoritesRecyclerAdapter.HeaderViewHolder target;

  public FavoritesRecyclerAdapter$HeaderViewHolder_ViewBinding(
      FavoritesRecyclerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'txtTitle'", TextView.class);
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
  }

  @Override
  public void unbind() {
    FavoritesRecyclerAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.dividerTop = null;
  }
}
