/*
 * Connects NewsFilteredListFragment to its layout: the constructor fills the fragment's rv field,
 * and unbind empties it again, once only.
 */
package com.telrozo.core.ui.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds NewsFilteredListFragment's views by id. Every view is required, so a layout that lacks one
 * fails at bind time.
 */
public class NewsFilteredListFragment_ViewBinding implements Unbinder {
  private NewsFilteredListFragment target;

  public NewsFilteredListFragment_ViewBinding(final NewsFilteredListFragment target, View source) {
    this.target = target;

    // The field rv takes the view with id recyclerView, which must be a RecyclerView; the quoted
    // field name appears in the error otherwise.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsFilteredListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
