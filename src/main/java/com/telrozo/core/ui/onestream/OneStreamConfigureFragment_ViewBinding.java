/*
 * Wires the configure screen's list, add button, toolbar, progress view, empty view and header
 * views from the fragment's root view, and nulls them all on unbind.
 */
package com.telrozo.core.ui.onestream;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrozo.core.R;

/**
 * Binds OneStreamConfigureFragment's views by id. Every view is required, so a layout that lacks
 * one fails at bind time.
 */
public class OneStreamConfigureFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; a second unbind then throws.
   */
  private OneStreamConfigureFragment target;

  public OneStreamConfigureFragment_ViewBinding(final OneStreamConfigureFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name, when the id is absent. The typed lookups
    // also throw when the view has another class.
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'", RecyclerView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // progressView, emptyView and headerView are plain Views, so any widget type with these ids is
    // accepted.
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.headerView = Utils.findRequiredView(source, R.id.section_header, "field 'headerView'");
    // Looked up by the generic id text anywhere under the root view. findViewById returns the
    // first view it finds with that id.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    OneStreamConfigureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.fabAdd = null;
    target.toolbar = null;
    target.progressView = null;
    target.emptyView = null;
    target.headerView = null;
    target.txtHeader = null;
  }
}
