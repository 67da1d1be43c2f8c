/*
 * Assigns CollectionGridFragment's toolbar and rv fields from its layout by id. unbind sets them
 * to null again, so the fragment keeps no views after its layout is gone.
 */
package com.telrozo.core.ui.collections;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds CollectionGridFragment's views by id. Every view is required, so a layout that lacks one
 * fails at bind time.
 */
public class CollectionGridFragment_ViewBinding implements Unbinder {
  private CollectionGridFragment target;

  public CollectionGridFragment_ViewBinding(final CollectionGridFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectionGridFragment target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv = null;
  }
}
