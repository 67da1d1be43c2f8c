/*
 * Binds the header holder's container and group-header fields to views found in the row view, and
 * unbind sets both back to null so the holder no longer references those views.
 */
package com.telrozo.core.ui.ladder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class LadderRecyclerViewAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LadderRecyclerViewAdapter.HeaderViewHolder target;

  @UiThread
  public LadderRecyclerViewAdapter$HeaderViewHolder_ViewBinding(LadderRecyclerViewAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.id_ladder_header_layouts, "field 'container'", ViewGroup.class);
    target.groupHeader = Utils.findRequiredView(source, R.id.group_header, "field 'groupHeader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LadderRecyclerViewAdapter.HeaderViewHolder target = this.target;
    // Each binding can be released only once: the target reference is cleared first, so a second
    // unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.groupHeader = null;
  }
}
