/*
 * Takes the preview fragment and its root view, then assigns the container layout and the scroll
 * view. unbind sets both to null and drops the fragment reference, so each binder can be unbound
 * only once.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of MatchPreviewFragment and clears them again in unbind; a required view that is
 * missing, or of another type, throws at bind time.
 */
public class MatchPreviewFragment_ViewBinding implements Unbinder {
  private MatchPreviewFragment target;

  public MatchPreviewFragment_ViewBinding(MatchPreviewFragment target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.match_preview_container, "field 'layout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MatchPreviewFragment target = this.target;
    // A repeated unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.scrollView = null;
  }
}
