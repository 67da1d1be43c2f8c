/*
 * Fills the pager field of a HeadToHeadPagerFragment from an inflated root view. The constructor
 * needs that layout already inflated, and the target is dropped on unbind, so a second unbind
 * throws IllegalStateException.
 */
package com.telrozo.core.ui.headtohead;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of HeadToHeadPagerFragment and clears them again in unbind; a required view that
 * is missing, or of another type, throws at bind time.
 */
public class HeadToHeadPagerFragment_ViewBinding implements Unbinder {
  private HeadToHeadPagerFragment target;

  public HeadToHeadPagerFragment_ViewBinding(HeadToHeadPagerFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HeadToHeadPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
