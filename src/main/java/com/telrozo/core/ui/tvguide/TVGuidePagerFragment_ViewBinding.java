/*
 * Connects TVGuidePagerFragment to its layout: the constructor fills the fragment's pager field,
 * and unbind empties it again, once only.
 */
package com.telrozo.core.ui.tvguide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds TVGuidePagerFragment's views by id. Every view is required, so a layout that lacks one
 * fails at bind time.
 */
public class TVGuidePagerFragment_ViewBinding implements Unbinder {
  private TVGuidePagerFragment target;

  public TVGuidePagerFragment_ViewBinding(final TVGuidePagerFragment target, View source) {
    this.target = target;

    // The view with id pager must also be a ViewPager; the quoted field name appears in the error
    // when it is missing or of another type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TVGuidePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
