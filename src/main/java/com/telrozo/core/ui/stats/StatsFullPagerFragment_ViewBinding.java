/*
 * Binds StatsFullPagerFragment's pager and loading views from the given root view and nulls them
 * again in unbind, so the fragment holds no views after they are destroyed.
 */
package com.telrozo.core.ui.stats;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of StatsFullPagerFragment and clears them again in unbind; a required view that
 * is missing, or of another type, throws at bind time.
 */
public class StatsFullPagerFragment_ViewBinding implements Unbinder {
  private StatsFullPagerFragment target;

  public StatsFullPagerFragment_ViewBinding(StatsFullPagerFragment target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StatsFullPagerFragment target = this.target;
    // Unbinding twice throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.loading = null;
  }
}
