/*
 * Wires OneStreamPlayersFragment's list, toolbar and done button from its root view, and clears
 * them on unbind.
 */
package com.telrozo.core.ui.onestream;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds OneStreamPlayersFragment's views by id. Every view is required, so a layout that lacks one
 * fails at bind time.
 */
public class OneStreamPlayersFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding is already unbound.
   */
  private OneStreamPlayersFragment target;

  public OneStreamPlayersFragment_ViewBinding(final OneStreamPlayersFragment target, View source) {
    this.target = target;

    // Lookups throw, naming the field, when the id is missing or the view is not of the requested
    // class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
  }

  @Override
  public void unbind() {
    OneStreamPlayersFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.toolbar = null;
    target.btnDone = null;
  }
}
