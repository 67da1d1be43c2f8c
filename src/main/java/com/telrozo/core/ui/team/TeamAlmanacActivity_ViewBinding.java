/*
 * Binds TeamAlmanacActivity's loading, empty-message, tab and pager views, either from the
 * activity's own window or from a given root view, and nulls them all again in unbind.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;

/**
 * Binds the views of TeamAlmanacActivity and clears them again in unbind; a required view that is
 * missing, or of another type, throws at bind time.
 */
public class TeamAlmanacActivity_ViewBinding implements Unbinder {
  private TeamAlmanacActivity target;

  /**
   * Looks the views up under the window's decor view, so the activity's content view must already
   * be set when this runs.
   */
  public TeamAlmanacActivity_ViewBinding(TeamAlmanacActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeamAlmanacActivity_ViewBinding(TeamAlmanacActivity target, View source) {
    this.target = target;

    // The loading layout id is bound to the field progressView, and it must be a LinearLayout.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressView'", LinearLayout.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeamAlmanacActivity target = this.target;
    // Unbinding twice throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.emptyMessage = null;
    target.tabs = null;
    target.pager = null;
  }
}
