/*
 * Wires NewsSearchFragment's toolbar, progress view, result list and count label from its root
 * view. unbind nulls them so the fragment holds no views after its view is gone.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds NewsSearchFragment's views by id. Every view is required, so a layout that lacks one fails
 * at bind time.
 */
public class NewsSearchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null value is how a second unbind is rejected.
   */
  private NewsSearchFragment target;

  public NewsSearchFragment_ViewBinding(final NewsSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name, when the id is missing. The typed lookups
    // also throw when the view is of another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // progressView is held as a plain View, so any view type with this id is accepted.
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.recycler_view_search, "field 'rvSearch'", RecyclerView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_items_count, "field 'txtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressView = null;
    target.rvSearch = null;
    target.txtCount = null;
  }
}
