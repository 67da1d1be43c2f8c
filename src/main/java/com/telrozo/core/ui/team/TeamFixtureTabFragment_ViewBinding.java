/*
 * Binds the fragment's sticky list view from its inflated layout and clears it again when unbind
 * is called.
 */
package com.telrozo.core.ui.team;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TeamFixtureTabFragment_ViewBinding implements Unbinder {
  private TeamFixtureTabFragment target;

  @UiThread
  public TeamFixtureTabFragment_ViewBinding(TeamFixtureTabFragment target, View source) {
    this.target = target;

    // Throws if the layout has no R.id.list view or that view is of another type.
    target.stickyList = Utils.findRequiredViewAsType(source, R.id.list, "field 'stickyList'", StickyListHeadersListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFixtureTabFragment target = this.target;
    // Unbind is allowed only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyList = null;
  }
}
