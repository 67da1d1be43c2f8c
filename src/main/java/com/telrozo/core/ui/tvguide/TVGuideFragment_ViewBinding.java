/*
 * Finds the sticky header list view by id in the fragment's inflated layout and assigns it to the
 * fragment's stickyList field. Unbind nulls that field again and throws IllegalStateException if
 * called a second time.
 */
package com.telrozo.core.ui.tvguide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TVGuideFragment_ViewBinding implements Unbinder {
  private TVGuideFragment target;

  public TVGuideFragment_ViewBinding(TVGuideFragment target, View source) {
    this.target = target;

    target.stickyList = Utils.findRequiredViewAsType(source, R.id.list, "field 'stickyList'", StickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    TVGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyList = null;
  }
}
