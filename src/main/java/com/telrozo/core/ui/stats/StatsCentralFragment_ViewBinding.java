/*
 * Binds StatsCentralFragment's four views from the given root view and nulls them in unbind, so
 * the fragment drops its view references once the views are gone.
 */
package com.telrozo.core.ui.stats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of StatsCentralFragment and clears them again in unbind; a required view that is
 * missing, or of another type, throws at bind time.
 */
public class StatsCentralFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means unbind already ran.
   */
  private StatsCentralFragment target;

  public StatsCentralFragment_ViewBinding(StatsCentralFragment target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // Bound as a plain View, so unlike the other fields no type is checked for it.
    target.emptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.appStrip = Utils.findRequiredViewAsType(source, R.id.app_strip, "field 'appStrip'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    StatsCentralFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.emptyContainer = null;
    target.emptyImage = null;
    target.appStrip = null;
  }
}
