/*
 * Wires NewsPagerFragment's pager field from its root view and clears it again on unbind.
 */
package com.telrozo.core.ui.news;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds NewsPagerFragment's views by id. Every view is required, so a layout that lacks one fails
 * at bind time.
 */
public class NewsPagerFragment_ViewBinding implements Unbinder {
  private NewsPagerFragment target;

  public NewsPagerFragment_ViewBinding(final NewsPagerFragment target, View source) {
    this.target = target;

    // Throws, naming 'pager', when the layout has no ViewPager with this id.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NewsPagerFragment target = this.target;
    // Only one unbind is allowed per binding; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
